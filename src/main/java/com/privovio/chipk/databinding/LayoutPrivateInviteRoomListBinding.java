/*
 * Wraps the private invite room list layout, a LinearLayout root holding one ListView. inflate
 * builds the layout and passes its root to bind. bind looks up the ListView by ID and returns a
 * binding, or throws a NullPointerException naming that ID.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class LayoutPrivateInviteRoomListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listViewPrivateInviteRoomList;

  private LayoutPrivateInviteRoomListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listViewPrivateInviteRoomList) {
    this.rootView = rootView;
    this.listViewPrivateInviteRoomList = listViewPrivateInviteRoomList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrivateInviteRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated detached and without layout parameters taken from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrivateInviteRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_private_invite_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrivateInviteRoomListBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out so the missing view's ID can be reported.
    int id;
    missingId: {
      // With only one lookup, any failure always reports this ID.
      id = R.id.listView_private_invite_room_list;
      ListView listViewPrivateInviteRoomList = rootView.findViewById(id);
      if (listViewPrivateInviteRoomList == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; otherwise ClassCastException is
      // thrown.
      return new LayoutPrivateInviteRoomListBinding((LinearLayout) rootView,
          listViewPrivateInviteRoomList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
