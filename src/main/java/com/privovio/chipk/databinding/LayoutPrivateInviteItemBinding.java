/*
 * Holds typed references to the three child views of the private invite item layout, whose root is
 * a LinearLayout: a rounded head image, a selection radio button and a name text. inflate builds
 * the layout and hands its root to bind. bind finds each child by ID in order and builds the
 * binding, or throws with the name of the first ID not found.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.privovio.mobilebackend.generalTools.RoundedImageView;

public final class LayoutPrivateInviteItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView imageViewPrivateInviteRoomHead;

  @NonNull
  public final RadioButton radioButtonPrivateInviteRoomSelected;

  @NonNull
  public final TextView textViewPrivateInviteRoomName;

  /**
   * Private; bind is the only caller, once every lookup has returned a non-null view.
   */
  private LayoutPrivateInviteItemBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView imageViewPrivateInviteRoomHead,
      @NonNull RadioButton radioButtonPrivateInviteRoomSelected,
      @NonNull TextView textViewPrivateInviteRoomName) {
    this.rootView = rootView;
    this.imageViewPrivateInviteRoomHead = imageViewPrivateInviteRoomHead;
    this.radioButtonPrivateInviteRoomSelected = radioButtonPrivateInviteRoomSelected;
    this.textViewPrivateInviteRoomName = textViewPrivateInviteRoomName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrivateInviteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrivateInviteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters during inflation, but the root is added to it only
    // when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_private_invite_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrivateInviteItemBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out so the missing view's ID can be reported.
    int id;
    missingId: {
      // Lookups run in field order. The first null result stops the rest and leaves its ID in id
      // for the error message.
      id = R.id.imageView_private_invite_room_head;
      RoundedImageView imageViewPrivateInviteRoomHead = rootView.findViewById(id);
      if (imageViewPrivateInviteRoomHead == null) {
        break missingId;
      }

      id = R.id.radioButton_private_invite_room_selected;
      RadioButton radioButtonPrivateInviteRoomSelected = rootView.findViewById(id);
      if (radioButtonPrivateInviteRoomSelected == null) {
        break missingId;
      }

      id = R.id.textView_private_invite_room_name;
      TextView textViewPrivateInviteRoomName = rootView.findViewById(id);
      if (textViewPrivateInviteRoomName == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the bound root to be that type; any other root throws
      // ClassCastException.
      return new LayoutPrivateInviteItemBinding((LinearLayout) rootView,
          imageViewPrivateInviteRoomHead, radioButtonPrivateInviteRoomSelected,
          textViewPrivateInviteRoomName);
    }
    // The resource name, not the raw integer, goes into the message so the missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
