/*
 * Collects the six child views of the item_login_reward layout into one object with a public final
 * field per child. The inflate overloads inflate the layout and pass the root to bind, and bind
 * may also be called on an existing root. bind checks each child in declaration order and throws
 * with the first missing id's name; only if all are found does it build the object. The root, like
 * the two nested ConstraintLayout children, must be a ConstraintLayout.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemLoginRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout9;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final ConstraintLayout gotGiftConstraintLayout;

  @NonNull
  public final ImageFilterView gotGiftImageView;

  @NonNull
  public final ImageFilterView iconImageView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Called only from bind once all six lookups have returned a view, which keeps every field
   * non-null.
   */
  private ItemLoginRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout9, @NonNull TextView contentTextView,
      @NonNull ConstraintLayout gotGiftConstraintLayout, @NonNull ImageFilterView gotGiftImageView,
      @NonNull ImageFilterView iconImageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.constraintLayout9 = constraintLayout9;
    this.contentTextView = contentTextView;
    this.gotGiftConstraintLayout = gotGiftConstraintLayout;
    this.gotGiftImageView = gotGiftImageView;
    this.iconImageView = iconImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoginRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, then attaches by hand when asked, so bind gets the inflated root rather
   * than the parent. A null parent with attachToParent true makes addView throw
   * NullPointerException.
   */
  @NonNull
  public static ItemLoginRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_login_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and all its descendants. Both ImageFilterView fields need views of that
   * class under their ids, or the assignment throws ClassCastException.
   */
  @NonNull
  public static ItemLoginRewardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.constraintLayout9;
      ConstraintLayout constraintLayout9 = rootView.findViewById(id);
      if (constraintLayout9 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.content_textView;
      TextView contentTextView = rootView.findViewById(id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.got_gift_constraintLayout;
      ConstraintLayout gotGiftConstraintLayout = rootView.findViewById(id);
      if (gotGiftConstraintLayout == null) {
        break missingId;
      }

      id = R.id.got_gift_imageView;
      ImageFilterView gotGiftImageView = rootView.findViewById(id);
      if (gotGiftImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.icon_imageView;
      ImageFilterView iconImageView = rootView.findViewById(id);
      if (iconImageView == null) {
        break missingId;
      }

      // This id is read from com.privovio.capitalorder.R, a third R class besides com.privovio.chipk.R
      // and com.privovio.chipk.capital.R used above.
      id = com.privovio.capitalorder.R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Casts rootView to ConstraintLayout only after all six lookups pass. Any other root type
      // throws ClassCastException here.
      return new ItemLoginRewardBinding((ConstraintLayout) rootView, constraintLayout9,
          contentTextView, gotGiftConstraintLayout, gotGiftImageView, iconImageView, titleTextView);
    }
    // The failed int id is turned into its package:id/entry name, so the message names the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
