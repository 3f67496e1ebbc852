/*
 * Binds the broker stock-picking layout, exposing a VerticalSlidingTabLayout2 and a ViewPager2
 * that sit side by side under a ConstraintLayout root. inflate builds the detached view tree, adds
 * it to a parent only on request, and passes its root to bind. bind finds the tab layout first and
 * then the pager, and throws NullPointerException with the resource name of whichever is absent
 * first. The binding stores only these references and adds no behavior linking the tabs to the
 * pager.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.chipk.R;

import module.verticaltablayout.VerticalSlidingTabLayout2;

public final class FragmentBrokerPickStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VerticalSlidingTabLayout2 brokerPickStockTabLayout;

  @NonNull
  public final ViewPager2 brokerPickStockViewPager2;

  private FragmentBrokerPickStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull VerticalSlidingTabLayout2 brokerPickStockTabLayout,
      @NonNull ViewPager2 brokerPickStockViewPager2) {
    this.rootView = rootView;
    this.brokerPickStockTabLayout = brokerPickStockTabLayout;
    this.brokerPickStockViewPager2 = brokerPickStockViewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrokerPickStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrokerPickStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned root the layout's own top view, which
    // bind needs for its ConstraintLayout cast.
    View root = inflater.inflate(R.layout.fragment_broker_pick_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrokerPickStockBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.broker_pick_stock_tabLayout;
      // findViewById is generic, so the result is cast to VerticalSlidingTabLayout2 by type
      // inference; a view with this id of another type throws ClassCastException here instead of
      // returning null.
      VerticalSlidingTabLayout2 brokerPickStockTabLayout = rootView.findViewById(id);
      if (brokerPickStockTabLayout == null) {
        break missingId;
      }

      id = R.id.broker_pick_stock_viewPager2;
      // The same inferred cast applies to ViewPager2; an id that is present but on a different
      // widget type fails here.
      ViewPager2 brokerPickStockViewPager2 = rootView.findViewById(id);
      if (brokerPickStockViewPager2 == null) {
        break missingId;
      }

      // Both children were found, so the only remaining failure is a root that is not a
      // ConstraintLayout.
      return new FragmentBrokerPickStockBinding((ConstraintLayout) rootView,
          brokerPickStockTabLayout, brokerPickStockViewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
