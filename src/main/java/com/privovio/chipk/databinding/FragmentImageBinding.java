/*
 * Holds the image layout's FrameLayout root and its ImageView, found once by id so later code
 * reads fields instead of searching the tree. inflate feeds its root into bind, and bind is the
 * only way to reach the private constructor.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageImageView;

  private FragmentImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageImageView) {
    this.rootView = rootView;
    this.imageImageView = imageImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the returned root
    // carries none from its layout attributes, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // This id constant comes from the com.privovio.chipk.capital R class, not from the R
      // imported above.
      id = com.privovio.chipk.capital.R.id.image_imageView;
      ImageView imageImageView = rootView.findViewById(id);
      if (imageImageView == null) {
        break missingId;
      }

      return new FragmentImageBinding((FrameLayout) rootView, imageImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
