/*
 * Binds a Button, an ImageView and a TextView of R.layout.layout_empty_notification under a
 * ConstraintLayout root. inflate produces the views and passes the root to bind, which also stores
 * the root in emptyNotificationConstraintLayout. bind returns a binding when every lookup succeeds
 * and otherwise throws naming the first missing id.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class LayoutEmptyNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonGoToForum;

  /**
   * Holds the root itself, not a child, so it is the same object as rootView and getRoot.
   */
  @NonNull
  public final ConstraintLayout emptyNotificationConstraintLayout;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView textView34;

  private LayoutEmptyNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonGoToForum,
      @NonNull ConstraintLayout emptyNotificationConstraintLayout, @NonNull ImageView imageView3,
      @NonNull TextView textView34) {
    this.rootView = rootView;
    this.buttonGoToForum = buttonGoToForum;
    this.emptyNotificationConstraintLayout = emptyNotificationConstraintLayout;
    this.imageView3 = imageView3;
    this.textView34 = textView34;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent; with null, parent.addView throws
    // NullPointerException after inflation.
    View root = inflater.inflate(R.layout.layout_empty_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyNotificationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    // Order matters for the error: button_go_to_forum is checked before the root cast and before
    // imageView3 and textView34.
    missingId: {
      id = R.id.button_go_to_forum;
      Button buttonGoToForum = rootView.findViewById(id);
      if (buttonGoToForum == null) {
        break missingId;
      }

      // The cast sits after the button lookup, so a missing button is reported before a root of
      // the wrong type can raise ClassCastException.
      ConstraintLayout emptyNotificationConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = rootView.findViewById(id);
      if (textView34 == null) {
        break missingId;
      }

      // The root is cast a second time here; this cannot fail because the same cast already
      // succeeded above.
      return new LayoutEmptyNotificationBinding((ConstraintLayout) rootView, buttonGoToForum,
          emptyNotificationConstraintLayout, imageView3, textView34);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
