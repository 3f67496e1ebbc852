/*
 * Gives typed access to the four TextViews of the layout_live_room_notification tree, keeping its
 * LinearLayout root behind getRoot. Both inflate overloads build the tree and pass it to bind.
 * bind resolves the notification time, host, subtitle and title in that order and builds the
 * binding only when all four are found. Otherwise it throws a NullPointerException naming the
 * first absent id.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class LayoutLiveRoomNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four TextViews are only held here; this class sets no text on them.
   */
  @NonNull
  public final TextView textViewNotificationTime;

  @NonNull
  public final TextView textViewRoomHost;

  @NonNull
  public final TextView textViewRoomSubTitle;

  @NonNull
  public final TextView textViewRoomTitle;

  /**
   * Only stores references; bind calls it only after every lookup has succeeded.
   */
  private LayoutLiveRoomNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewNotificationTime, @NonNull TextView textViewRoomHost,
      @NonNull TextView textViewRoomSubTitle, @NonNull TextView textViewRoomTitle) {
    this.rootView = rootView;
    this.textViewNotificationTime = textViewNotificationTime;
    this.textViewRoomHost = textViewRoomHost;
    this.textViewRoomSubTitle = textViewRoomSubTitle;
    this.textViewRoomTitle = textViewRoomTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveRoomNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes yield no LayoutParams until the caller
    // attaches getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveRoomNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the addView step below controls attachment, and attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_live_room_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveRoomNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each null lookup breaks to the throw after this block. If both textView_roomHost and
    // textView_roomTitle are absent, only textView_roomHost is reported, because it is checked
    // first.
    missingId: {
      id = R.id.textView_notificationTime;
      TextView textViewNotificationTime = rootView.findViewById(id);
      if (textViewNotificationTime == null) {
        break missingId;
      }

      id = R.id.textView_roomHost;
      TextView textViewRoomHost = rootView.findViewById(id);
      if (textViewRoomHost == null) {
        break missingId;
      }

      id = R.id.textView_roomSubTitle;
      TextView textViewRoomSubTitle = rootView.findViewById(id);
      if (textViewRoomSubTitle == null) {
        break missingId;
      }

      id = R.id.textView_roomTitle;
      TextView textViewRoomTitle = rootView.findViewById(id);
      if (textViewRoomTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a LinearLayout.
      return new LayoutLiveRoomNotificationBinding((LinearLayout) rootView,
          textViewNotificationTime, textViewRoomHost, textViewRoomSubTitle, textViewRoomTitle);
    }
    // id still holds the value of the failed lookup, which getResourceName converts into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
