/*
 * Binds the activity_notification_v2 layout to typed fields: two View-typed children and one
 * ImageView under a ConstraintLayout root. inflate inflates the layout and delegates to bind. bind
 * looks the three children up in order and builds the binding only when all are found, otherwise
 * throwing with the resource name of the first missing one. Every child ID it uses comes from
 * com.privovio.chipk.capital.R.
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

public final class ActivityNotificationV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared only as View, like previewButtonView, so callers get View methods without a cast.
   */
  @NonNull
  public final View finishButtonView;

  @NonNull
  public final ImageView notificationImageImageView;

  @NonNull
  public final View previewButtonView;

  private ActivityNotificationV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull View finishButtonView, @NonNull ImageView notificationImageImageView,
      @NonNull View previewButtonView) {
    this.rootView = rootView;
    this.finishButtonView = finishButtonView;
    this.notificationImageImageView = notificationImageImageView;
    this.previewButtonView = previewButtonView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind, the inflated layout root when built through inflate.
    return rootView;
  }

  @NonNull
  public static ActivityNotificationV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; setting attachToParent to true requires a non-null parent for the addView
    // call.
    View root = inflater.inflate(R.layout.activity_notification_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationV2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which is reported in the exception below.
    int id;
    missingId: {
      // Setting id before each search keeps it pointing at the current lookup; if
      // finish_button_view is absent, the two later lookups never run.
      id = com.privovio.chipk.capital.R.id.finish_button_view;
      View finishButtonView = rootView.findViewById(id);
      if (finishButtonView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.notification_image_imageView;
      ImageView notificationImageImageView = rootView.findViewById(id);
      if (notificationImageImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.preview_button_view;
      View previewButtonView = rootView.findViewById(id);
      if (previewButtonView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three children are found, so a wrong
      // root type surfaces as ClassCastException only in that case.
      return new ActivityNotificationV2Binding((ConstraintLayout) rootView, finishButtonView,
          notificationImageImageView, previewButtonView);
    }
    // Reached only through a break; a successful bind returns inside the labelled block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
