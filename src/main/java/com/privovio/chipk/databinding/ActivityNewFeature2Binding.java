/*
 * Binds the activity_new_feature2 layout to typed fields: two views typed only as View and two
 * ImageViews, under a ConstraintLayout root. inflate inflates the layout and hands the root to
 * bind. bind looks up the four children in field order and either builds the binding or throws
 * with the resource name of the first child it cannot find. Its fields and lookups match
 * ActivityNewFeatureBinding; only the inflated layout resource differs.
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

public final class ActivityNewFeature2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View finishButton;

  @NonNull
  public final ImageView newFeatureAnimationImageView;

  @NonNull
  public final ImageView newFeatureImageView;

  @NonNull
  public final View previewButton;

  private ActivityNewFeature2Binding(@NonNull ConstraintLayout rootView,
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
    // Returns the root given to bind; this is the object that an activity would pass to
    // setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityNewFeature2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewFeature2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; it receives the view solely when attachToParent
    // is true, and in that case it must be non-null.
    View root = inflater.inflate(R.layout.activity_new_feature2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewFeature2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which is reported in the exception below.
    int id;
    missingId: {
      // Three of the four IDs come from com.privovio.chipk.capital.R; only newFeature_imageView is
      // taken from the app's own R.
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

      // The root is cast to ConstraintLayout only here, after all four lookups have succeeded.
      return new ActivityNewFeature2Binding((ConstraintLayout) rootView, finishButton,
          newFeatureAnimationImageView, newFeatureImageView, previewButton);
    }
    // If getResourceName cannot resolve the failing id, it throws Resources.NotFoundException, and
    // the NullPointerException below is never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
