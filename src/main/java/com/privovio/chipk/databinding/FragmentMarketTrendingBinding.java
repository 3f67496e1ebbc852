/*
 * Wraps an inflated tree whose root is a FrameLayout, exposing a recycler view and a nested
 * binding for an included error layout. bind finds the error layout first and wraps it through
 * LayoutLoadingFailedBinding.bind, then finds the recycler view. It throws a NullPointerException
 * naming the first ID it cannot find.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentMarketTrendingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A binding object rather than a View; its root is the view found under error_layout.
   */
  @NonNull
  public final LayoutLoadingFailedBinding errorLayout;

  @NonNull
  public final RecyclerView marketTrendingRecyclerView;

  private FragmentMarketTrendingBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutLoadingFailedBinding errorLayout,
      @NonNull RecyclerView marketTrendingRecyclerView) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.marketTrendingRecyclerView = marketTrendingRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketTrendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketTrendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned view is the layout root that bind
    // expects; attaching, when requested, is done with parent.addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_market_trending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketTrendingBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = com.privovio.chipk.capital.R.id.error_layout;
      View errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }
      // If the nested bind throws, its exception passes straight out of this method instead of
      // reaching the throw below, and the recycler view is never looked up.
      LayoutLoadingFailedBinding binding_errorLayout = LayoutLoadingFailedBinding.bind(errorLayout);

      id = com.privovio.chipk.capital.R.id.market_trending_recyclerView;
      RecyclerView marketTrendingRecyclerView = rootView.findViewById(id);
      if (marketTrendingRecyclerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new FragmentMarketTrendingBinding((FrameLayout) rootView, binding_errorLayout,
          marketTrendingRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
