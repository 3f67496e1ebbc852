/*
 * Wraps the include_video_preview layout, exposing one ImageView found by id and its
 * ConstraintLayout root, which is also exposed as videoPreviewContainerConstraintLayout. inflate
 * builds the tree and hands its root to bind, which throws if the image view is absent.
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
public final class IncludeVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same instance as the root, assigned by cast in bind.
   */
  @NonNull
  public final ConstraintLayout videoPreviewContainerConstraintLayout;

  @NonNull
  public final ImageView videoPreviewImageView;

  private IncludeVideoPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout videoPreviewContainerConstraintLayout,
      @NonNull ImageView videoPreviewImageView) {
    this.rootView = rootView;
    this.videoPreviewContainerConstraintLayout = videoPreviewContainerConstraintLayout;
    this.videoPreviewImageView = videoPreviewImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout's root rather than the parent.
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.include_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeVideoPreviewBinding bind(@NonNull View rootView) {
    // This cast runs before the lookup, so a root of the wrong type fails with ClassCastException
    // before the missing-view check.
    ConstraintLayout videoPreviewContainerConstraintLayout = (ConstraintLayout) rootView;

    // The id is from com.privovio.chipk.capital.R and must be present under the inflated root.
    ImageView videoPreviewImageView =
        rootView.findViewById(com.privovio.chipk.capital.R.id.video_preview_imageView);
    // A missing view is reported as a NullPointerException carrying the resource name, not left as
    // a null field.
    if (videoPreviewImageView == null) {
      String missingId = rootView.getResources()
          .getResourceName(com.privovio.chipk.capital.R.id.video_preview_imageView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new IncludeVideoPreviewBinding((ConstraintLayout) rootView,
        videoPreviewContainerConstraintLayout, videoPreviewImageView);
  }
}
