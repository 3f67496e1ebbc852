/*
 * Binds a header layout that holds a single text view inside a LinearLayout root. inflate produces
 * the tree, and bind looks up the title view by ID. bind stores the view in a final field or
 * throws a NullPointerException naming the ID if it is not found.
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

public final class LayoutRoomListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewHeaderTitle;

  private LayoutRoomListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewHeaderTitle) {
    this.rootView = rootView;
    this.textViewHeaderTitle = textViewHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_room_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The search covers rootView and all its descendants, so the title view may sit at any depth;
   * the root itself must be a LinearLayout.
   */
  @NonNull
  public static LayoutRoomListHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textView_header_title;
      TextView textViewHeaderTitle = rootView.findViewById(id);
      if (textViewHeaderTitle == null) {
        break missingId;
      }

      // With only one required view, reaching this line means the single lookup succeeded.
      return new LayoutRoomListHeaderBinding((LinearLayout) rootView, textViewHeaderTitle);
    }
    // id can only be textView_header_title here, since that is the only lookup that can break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
