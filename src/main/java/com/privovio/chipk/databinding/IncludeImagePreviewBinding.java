/*
 * Wraps the include_image_preview layout in references to three ImageViews and its
 * ConstraintLayout root, which is also exposed as imagePreviewContainerConstraintLayout. inflate
 * builds the tree from the layout resource and hands the root to bind. bind looks up the three
 * image views in order, using ids from com.privovio.chipk.capital.R, and throws on the first that
 * is absent, so a built object holds all of them.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

@SuppressWarnings("javadoc")
public final class IncludeImagePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imagePreview1ImageView;

  @NonNull
  public final ImageView imagePreview2ImageView;

  @NonNull
  public final ImageView imagePreview3ImageView;

  /**
   * Refers to the root itself, not to a child view.
   */
  @NonNull
  public final ConstraintLayout imagePreviewContainerConstraintLayout;

  private IncludeImagePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imagePreview1ImageView, @NonNull ImageView imagePreview2ImageView,
      @NonNull ImageView imagePreview3ImageView,
      @NonNull ConstraintLayout imagePreviewContainerConstraintLayout) {
    this.rootView = rootView;
    this.imagePreview1ImageView = imagePreview1ImageView;
    this.imagePreview2ImageView = imagePreview2ImageView;
    this.imagePreview3ImageView = imagePreview3ImageView;
    this.imagePreviewContainerConstraintLayout = imagePreviewContainerConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so the inflated root, not the parent, reaches bind. attachToParent true then
    // calls addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.include_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so a break reports that view. For example, with preview 1
    // present and preview 2 missing, id ends as image_preview2_imageView and preview 3 is never
    // checked.
    missingId: {
      id = com.privovio.chipk.capital.R.id.image_preview1_imageView;
      ImageView imagePreview1ImageView = rootView.findViewById(id);
      if (imagePreview1ImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.image_preview2_imageView;
      ImageView imagePreview2ImageView = rootView.findViewById(id);
      if (imagePreview2ImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.image_preview3_imageView;
      ImageView imagePreview3ImageView = rootView.findViewById(id);
      if (imagePreview3ImageView == null) {
        break missingId;
      }

      // This cast comes after the lookups, so a missing image view is reported before a wrong root
      // type would surface as ClassCastException.
      ConstraintLayout imagePreviewContainerConstraintLayout = (ConstraintLayout) rootView;

      return new IncludeImagePreviewBinding((ConstraintLayout) rootView, imagePreview1ImageView,
          imagePreview2ImageView, imagePreview3ImageView, imagePreviewContainerConstraintLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
