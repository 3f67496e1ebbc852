/*
 * Binds a layout whose only tracked view is its own root ConstraintLayout, so no child lookup
 * takes place. inflate builds the tree, and bind casts the root once. That one cast is stored both
 * as the private root and as the public volumeChartTeachingRootConstraintLayout field.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class LayoutSplitPriceVolumeTeachingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, since bind assigns both from one cast.
   */
  @NonNull
  public final ConstraintLayout volumeChartTeachingRootConstraintLayout;

  private LayoutSplitPriceVolumeTeachingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout volumeChartTeachingRootConstraintLayout) {
    this.rootView = rootView;
    this.volumeChartTeachingRootConstraintLayout = volumeChartTeachingRootConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplitPriceVolumeTeachingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplitPriceVolumeTeachingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_split_price_volume_teaching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the other bind methods here, no findViewById is done; the only checks are for null and
   * for the ConstraintLayout cast.
   */
  @NonNull
  public static LayoutSplitPriceVolumeTeachingBinding bind(@NonNull View rootView) {
    // Casting null would succeed in Java and give a binding with null fields; this check stops
    // that and names the parameter instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    ConstraintLayout volumeChartTeachingRootConstraintLayout = (ConstraintLayout) rootView;

    return new LayoutSplitPriceVolumeTeachingBinding((ConstraintLayout) rootView,
        volumeChartTeachingRootConstraintLayout);
  }
}
