/*
 * Resolves the item_edit_custom_group_content layout into typed fields: two ImageViews, a title
 * TextView and three Guidelines, all of them required. inflate supplies bind with the layout root,
 * and bind searches the six IDs in order. It either returns a fully populated binding or throws
 * NullPointerException naming the first ID it could not find. Its IDs are a subset of those
 * checked by ItemEditCustomGroupBinding, without the edit image view. Because bind checks only IDs
 * and the root type, it does not verify which layout produced the tree.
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

public final class ItemEditCustomGroupContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteImageView;

  @NonNull
  public final TextView itemTitleTextView;

  @NonNull
  public final Guideline leftMarginGuideline;

  @NonNull
  public final ImageView moveImageView;

  @NonNull
  public final Guideline rightMarginGuideline;

  @NonNull
  public final Guideline titleLeftGuideline;

  private ItemEditCustomGroupContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteImageView, @NonNull TextView itemTitleTextView,
      @NonNull Guideline leftMarginGuideline, @NonNull ImageView moveImageView,
      @NonNull Guideline rightMarginGuideline, @NonNull Guideline titleLeftGuideline) {
    this.rootView = rootView;
    this.deleteImageView = deleteImageView;
    this.itemTitleTextView = itemTitleTextView;
    this.leftMarginGuideline = leftMarginGuideline;
    this.moveImageView = moveImageView;
    this.rightMarginGuideline = rightMarginGuideline;
    this.titleLeftGuideline = titleLeftGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditCustomGroupContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params are derived for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditCustomGroupContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the layout root. Attaching, when requested, is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_edit_custom_group_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditCustomGroupContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first lookup to fail ends the block with id still set to its value.
      id = com.privovio.chipk.capital.R.id.delete_imageView;
      ImageView deleteImageView = rootView.findViewById(id);
      if (deleteImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.item_title_textView;
      TextView itemTitleTextView = rootView.findViewById(id);
      if (itemTitleTextView == null) {
        break missingId;
      }

      // Guidelines use this module's R; the other views use com.privovio.chipk.capital.R.
      id = R.id.left_margin_guideline;
      Guideline leftMarginGuideline = rootView.findViewById(id);
      if (leftMarginGuideline == null) {
        break missingId;
      }

      // If this lookup and a later guideline lookup both fail, only this ID is reported, because
      // it is searched first.
      id = com.privovio.chipk.capital.R.id.move_imageView;
      ImageView moveImageView = rootView.findViewById(id);
      if (moveImageView == null) {
        break missingId;
      }

      id = R.id.right_margin_guideline;
      Guideline rightMarginGuideline = rootView.findViewById(id);
      if (rightMarginGuideline == null) {
        break missingId;
      }

      id = R.id.title_left_guideline;
      Guideline titleLeftGuideline = rootView.findViewById(id);
      if (titleLeftGuideline == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException after
      // all lookups have passed.
      return new ItemEditCustomGroupContentBinding((ConstraintLayout) rootView, deleteImageView,
          itemTitleTextView, leftMarginGuideline, moveImageView, rightMarginGuideline,
          titleLeftGuideline);
    }
    // The failed ID is turned into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
