/*
 * Binds the item_edit_custom_group layout, exposing three ImageViews, one title TextView and three
 * Guidelines. inflate creates the tree and passes its root to bind. bind resolves the seven IDs in
 * a fixed order and constructs the binding only if all of them are present. On the missing-ID
 * path, the first unresolved ID is converted into its resource name and thrown inside a
 * NullPointerException. The result holds final references only, so it stays valid for as long as
 * that view tree is in use.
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

public final class ItemEditCustomGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteImageView;

  @NonNull
  public final ImageView editImageView;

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

  private ItemEditCustomGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteImageView, @NonNull ImageView editImageView,
      @NonNull TextView itemTitleTextView, @NonNull Guideline leftMarginGuideline,
      @NonNull ImageView moveImageView, @NonNull Guideline rightMarginGuideline,
      @NonNull Guideline titleLeftGuideline) {
    this.rootView = rootView;
    this.deleteImageView = deleteImageView;
    this.editImageView = editImageView;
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
  public static ItemEditCustomGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no layout params and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditCustomGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not the parent, comes back because attachToRoot is false. A non-null parent
    // only supplies layout params until addView runs, and addView requires parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_edit_custom_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditCustomGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is overwritten before every search, so at a break it always names the view that was
      // being looked up.
      id = com.privovio.chipk.capital.R.id.delete_imageView;
      ImageView deleteImageView = rootView.findViewById(id);
      if (deleteImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.edit_imageView;
      ImageView editImageView = rootView.findViewById(id);
      if (editImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.item_title_textView;
      TextView itemTitleTextView = rootView.findViewById(id);
      if (itemTitleTextView == null) {
        break missingId;
      }

      // Guideline IDs come from this module's R, while the image and text view IDs come from
      // com.privovio.chipk.capital.R.
      id = R.id.left_margin_guideline;
      Guideline leftMarginGuideline = rootView.findViewById(id);
      if (leftMarginGuideline == null) {
        break missingId;
      }

      // Lookups follow constructor-argument order rather than being grouped by R class. If both
      // the move image and the right margin guideline were missing, the move image's ID would be
      // reported.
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

      // All seven lookups have succeeded at this point. The root must still be a ConstraintLayout,
      // or the cast throws ClassCastException.
      return new ItemEditCustomGroupBinding((ConstraintLayout) rootView, deleteImageView,
          editImageView, itemTitleTextView, leftMarginGuideline, moveImageView,
          rightMarginGuideline, titleLeftGuideline);
    }
    // The message uses the full resource name of the ID that failed, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
