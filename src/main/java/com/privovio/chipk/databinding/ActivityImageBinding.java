/*
 * Inflates the image viewer layout and binds its close label, photo view, download and share
 * icons, background, overlay and swipe-to-dismiss container into final fields. inflate builds the
 * tree and passes its root to bind. bind looks up each id in order and builds the binding only
 * when all views are present; otherwise it throws, naming the first missing id.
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
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.privovio.chipk.screen.image.SwipeDismissFrameLayout;
import com.github.chrisbanes.photoview.PhotoView;

public final class ActivityImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView closeTextView;

  /**
   * This is the PhotoView class from the com.github.chrisbanes.photoview library, so the layout
   * must declare that exact type at this id.
   */
  @NonNull
  public final PhotoView contentPhotoView;

  @NonNull
  public final ImageView downloadImageView;

  @NonNull
  public final View imageBackgroundView;

  @NonNull
  public final ConstraintLayout imageOverlayConstraintLayout;

  @NonNull
  public final ImageView shareImageView;

  /**
   * This field is typed as the app's own SwipeDismissFrameLayout, so findViewById casts the view
   * it finds at this id to that class.
   */
  @NonNull
  public final SwipeDismissFrameLayout swipeDismissFrameLayout;

  private ActivityImageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView closeTextView,
      @NonNull PhotoView contentPhotoView, @NonNull ImageView downloadImageView,
      @NonNull View imageBackgroundView, @NonNull ConstraintLayout imageOverlayConstraintLayout,
      @NonNull ImageView shareImageView, @NonNull SwipeDismissFrameLayout swipeDismissFrameLayout) {
    this.rootView = rootView;
    this.closeTextView = closeTextView;
    this.contentPhotoView = contentPhotoView;
    this.downloadImageView = downloadImageView;
    this.imageBackgroundView = imageBackgroundView;
    this.imageOverlayConstraintLayout = imageOverlayConstraintLayout;
    this.shareImageView = shareImageView;
    this.swipeDismissFrameLayout = swipeDismissFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; the inflater never attaches, so the returned view is
    // the layout root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Every id in this binding comes from the capital package's resource class, and the lookups
      // run in field order.
      id = com.privovio.chipk.capital.R.id.close_textView;
      TextView closeTextView = rootView.findViewById(id);
      if (closeTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.content_photoView;
      PhotoView contentPhotoView = rootView.findViewById(id);
      if (contentPhotoView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.download_imageView;
      ImageView downloadImageView = rootView.findViewById(id);
      if (downloadImageView == null) {
        break missingId;
      }

      // The view is bound only as a plain View, so any view type at this id satisfies the check.
      id = com.privovio.chipk.capital.R.id.image_background_view;
      View imageBackgroundView = rootView.findViewById(id);
      if (imageBackgroundView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.image_overlay_constraintLayout;
      ConstraintLayout imageOverlayConstraintLayout = rootView.findViewById(id);
      if (imageOverlayConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.share_imageView;
      ImageView shareImageView = rootView.findViewById(id);
      if (shareImageView == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor means all seven views were found.
      id = com.privovio.chipk.capital.R.id.swipe_dismiss_frameLayout;
      SwipeDismissFrameLayout swipeDismissFrameLayout = rootView.findViewById(id);
      if (swipeDismissFrameLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws even though every lookup
      // succeeded.
      return new ActivityImageBinding((ConstraintLayout) rootView, closeTextView, contentPhotoView,
          downloadImageView, imageBackgroundView, imageOverlayConstraintLayout, shareImageView,
          swipeDismissFrameLayout);
    }
    // For example, if share_imageView is absent, id holds its value, swipe_dismiss_frameLayout is
    // never looked up, and the message ends with package:id/share_imageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
