/*
 * Binds fragment_introduction, a FrameLayout root holding one ImageView, through the same
 * inflate-then-bind path as the other bindings but with a single required view.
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

public final class FragmentIntroductionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView introductionImageView;

  private FragmentIntroductionBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView introductionImageView) {
    this.rootView = rootView;
    this.introductionImageView = introductionImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes layout parameters only; the addView below needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroductionBinding bind(@NonNull View rootView) {
    // With one required view, a plain if replaces the labeled block; the id is read from
    // com.privovio.chipk.capital.R, not the R class used to inflate.
    int id = com.privovio.chipk.capital.R.id.introduction_imageView;
    ImageView introductionImageView = (ImageView) rootView.findViewById(id);
    if (introductionImageView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The supplied view must be a FrameLayout for this cast.
    return new FragmentIntroductionBinding((FrameLayout) rootView, introductionImageView);
  }
}
