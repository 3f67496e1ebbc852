/*
 * Binds the item_channel row: an avatar image, a separate clickable view, follow and name texts,
 * plus two Guidelines. inflate creates the ConstraintLayout tree and bind resolves the six
 * children by id, returning a binding only when all are present; callers then read the public
 * fields and getRoot.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImageView;

  /**
   * Declared as a plain View, so bind accepts any view type that carries this id.
   */
  @NonNull
  public final View channelClickView;

  @NonNull
  public final TextView followTextView;

  @NonNull
  public final Guideline guideline89;

  @NonNull
  public final Guideline guideline90;

  @NonNull
  public final TextView nameTextView;

  private ItemChannelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarImageView,
      @NonNull View channelClickView, @NonNull TextView followTextView,
      @NonNull Guideline guideline89, @NonNull Guideline guideline90,
      @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.channelClickView = channelClickView;
    this.followTextView = followTextView;
    this.guideline89 = guideline89;
    this.guideline90 = guideline90;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the row the parent's layout params
    // while leaving insertion to the attachToParent check below.
    View root = inflater.inflate(R.layout.item_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is updated before each lookup so that, on a break, it names the view that failed, in the
    // order avatar, click view, follow, the two Guidelines, then name.
    missingId: {
      id = com.privovio.chipk.capital.R.id.avatar_imageView;
      ImageView avatarImageView = rootView.findViewById(id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.channel_click_view;
      View channelClickView = rootView.findViewById(id);
      if (channelClickView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.follow_textView;
      TextView followTextView = rootView.findViewById(id);
      if (followTextView == null) {
        break missingId;
      }

      id = R.id.guideline89;
      Guideline guideline89 = rootView.findViewById(id);
      if (guideline89 == null) {
        break missingId;
      }

      id = R.id.guideline90;
      Guideline guideline90 = rootView.findViewById(id);
      if (guideline90 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.name_textView;
      TextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; the children found above are
      // passed in the same order as the constructor's parameters.
      return new ItemChannelBinding((ConstraintLayout) rootView, avatarImageView, channelClickView,
          followTextView, guideline89, guideline90, nameTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
