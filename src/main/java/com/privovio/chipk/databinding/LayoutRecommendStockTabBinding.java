/*
 * Binds the stock-tab layout, exposing a filter image, a divider, a VerticalSlidingTabLayout and
 * an UnswipeableViewPager as typed fields. inflate builds the tree from the layout resource and
 * passes it to bind. bind resolves the four children by ID and throws a NullPointerException
 * naming the ID if any of them is absent.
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
import com.privovio.mobilebackend.generalTools.UnswipeableViewPager;
import com.privovio.mobilebackend.generalTools.verticalslidingtab.VerticalSlidingTabLayout;

public final class LayoutRecommendStockTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView changeFilterImageView;

  /**
   * Typed as a plain View, since the binding only needs to find it and calls nothing type-specific
   * on it.
   */
  @NonNull
  public final View divider16;

  @NonNull
  public final VerticalSlidingTabLayout tabs;

  @NonNull
  public final UnswipeableViewPager viewpagerCustomGroup;

  private LayoutRecommendStockTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView changeFilterImageView, @NonNull View divider16,
      @NonNull VerticalSlidingTabLayout tabs, @NonNull UnswipeableViewPager viewpagerCustomGroup) {
    this.rootView = rootView;
    this.changeFilterImageView = changeFilterImageView;
    this.divider16 = divider16;
    this.tabs = tabs;
    this.viewpagerCustomGroup = viewpagerCustomGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation: without a parent no container layout params apply, and the caller must
   * attach the root.
   */
  @NonNull
  public static LayoutRecommendStockTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecommendStockTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; this method adds the root itself, so the value passed to bind
    // is always the layout root.
    View root = inflater.inflate(R.layout.layout_recommend_stock_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecommendStockTabBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the failure path can name the missing view.
    int id;
    missingId: {
      id = R.id.change_filter_imageView;
      ImageView changeFilterImageView = rootView.findViewById(id);
      if (changeFilterImageView == null) {
        break missingId;
      }

      id = R.id.divider16;
      View divider16 = rootView.findViewById(id);
      if (divider16 == null) {
        break missingId;
      }

      id = R.id.tabs;
      VerticalSlidingTabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      // The pager's ID comes from the com.privovio.chipk.capital R class, while the other three
      // come from this package's R.
      id = com.privovio.chipk.capital.R.id.viewpager_custom_group;
      UnswipeableViewPager viewpagerCustomGroup = rootView.findViewById(id);
      if (viewpagerCustomGroup == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null; the root must also be a
      // ConstraintLayout for the cast to pass.
      return new LayoutRecommendStockTabBinding((ConstraintLayout) rootView, changeFilterImageView,
          divider16, tabs, viewpagerCustomGroup);
    }
    // If tabs is missing, for example, id still holds R.id.tabs and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
