/*
 * Builds a holder for the views of the item_login_reward_large_gift layout, either by inflating
 * that layout or by searching a view tree that already exists. Both inflate overloads end in bind.
 * bind looks up seven child ids in a fixed order and builds the holder only when every lookup
 * succeeds. Otherwise it throws, naming the first id it could not find. The root ConstraintLayout
 * and the seven views are kept in final fields, so one instance maps one inflated tree for its
 * whole life.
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

public final class ItemLoginRewardLargeGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView bowImageView;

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
   * Private, so bind is the only source of instances; that is what lets every field be marked
   * non-null, since bind checks each value before passing it here.
   */
  private ItemLoginRewardLargeGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView bowImageView, @NonNull ConstraintLayout constraintLayout9,
      @NonNull TextView contentTextView, @NonNull ConstraintLayout gotGiftConstraintLayout,
      @NonNull ImageFilterView gotGiftImageView, @NonNull ImageFilterView iconImageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bowImageView = bowImageView;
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
  public static ItemLoginRewardLargeGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoginRewardLargeGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false lets the parent supply layout params while still
    // returning the layout's own root. With attach true the inflater would return the parent,
    // which bind cannot use. The root is added by hand afterwards, so attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_login_reward_large_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoginRewardLargeGiftBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, leaving id set to
    // that view's id. For example, if bow_imageView resolves but constraintLayout9 does not, the
    // message names constraintLayout9 and the five later ids are never checked.
    missingId: {
      id = R.id.bow_imageView;
      ImageFilterView bowImageView = (ImageFilterView) rootView.findViewById(id);
      if (bowImageView == null) {
        break missingId;
      }

      id = R.id.constraintLayout9;
      ConstraintLayout constraintLayout9 = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayout9 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.content_textView;
      TextView contentTextView = (TextView) rootView.findViewById(id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.got_gift_constraintLayout;
      ConstraintLayout gotGiftConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (gotGiftConstraintLayout == null) {
        break missingId;
      }

      id = R.id.got_gift_imageView;
      ImageFilterView gotGiftImageView = (ImageFilterView) rootView.findViewById(id);
      if (gotGiftImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.icon_imageView;
      ImageFilterView iconImageView = (ImageFilterView) rootView.findViewById(id);
      if (iconImageView == null) {
        break missingId;
      }

      id = com.privovio.capitalorder.R.id.title_textView;
      TextView titleTextView = (TextView) rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the view passed in is not a
      // ConstraintLayout, even after all seven lookups have passed.
      return new ItemLoginRewardLargeGiftBinding((ConstraintLayout) rootView, bowImageView,
          constraintLayout9, contentTextView, gotGiftConstraintLayout, gotGiftImageView,
          iconImageView, titleTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the exception text
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
