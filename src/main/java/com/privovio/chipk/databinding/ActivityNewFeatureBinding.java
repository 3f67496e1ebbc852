/*
 * Binds the activity_new_feature layout to typed fields: two View-typed children, two ImageViews
 * and the ConstraintLayout root. The inflate overloads create the tree from the layout resource
 * and defer to bind. bind resolves each child by ID in a fixed order and constructs the binding
 * only when none is missing. Otherwise it throws a NullPointerException that carries the resource
 * name of the first absent ID.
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

public final class ActivityNewFeatureBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View finishButton;

  @NonNull
  public final ImageView newFeatureAnimationImageView;

  @NonNull
  public final ImageView newFeatureImageView;

  /**
   * Like finishButton, it is typed as View, so the layout can use any view class for it without
   * breaking the lookup.
   */
  @NonNull
  public final View previewButton;

  private ActivityNewFeatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull View finishButton, @NonNull ImageView newFeatureAnimationImageView,
      @NonNull ImageView newFeatureImageView, @NonNull View previewButton) {
    this.rootView = rootView;
    this.finishButton = finishButton;
    this.newFeatureAnimationImageView = newFeatureAnimationImageView;
    this.newFeatureImageView = newFeatureImageView;
    this.previewButton = previewButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; a true attachToParent adds the root afterwards and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_new_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewFeatureBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which is reported in the exception below.
    int id;
    missingId: {
      // The lookup order fixes which ID gets reported: if both finish_button and preview_button
      // are absent, only finish_button is named.
      id = com.privovio.chipk.capital.R.id.finish_button;
      View finishButton = rootView.findViewById(id);
      if (finishButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.newFeatureAnimation_imageView;
      ImageView newFeatureAnimationImageView = rootView.findViewById(id);
      if (newFeatureAnimationImageView == null) {
        break missingId;
      }

      // Unlike the other three IDs, this one is read from the app's own R.
      id = R.id.newFeature_imageView;
      ImageView newFeatureImageView = rootView.findViewById(id);
      if (newFeatureImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.preview_button;
      View previewButton = rootView.findViewById(id);
      if (previewButton == null) {
        break missingId;
      }

      return new ActivityNewFeatureBinding((ConstraintLayout) rootView, finishButton,
          newFeatureAnimationImageView, newFeatureImageView, previewButton);
    }
    // Runs only after a break; a successful bind returns from inside the labelled block and never
    // gets here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
