/*
 * Binds the fragment_root_broker_pick_stock layout: the inflate overloads build the view tree and
 * hand it to bind, which finds a TabLayout and a ViewPager2 by id and wraps them with the
 * ConstraintLayout root, or throws naming the first id it could not find.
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
import com.google.android.material.tabs.TabLayout;

public final class FragmentRootBrokerPickStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout rootBrokerPickStockTabLayout;

  @NonNull
  public final ViewPager2 rootBrokerPickStockViewPager2;

  private FragmentRootBrokerPickStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout rootBrokerPickStockTabLayout,
      @NonNull ViewPager2 rootBrokerPickStockViewPager2) {
    this.rootView = rootView;
    this.rootBrokerPickStockTabLayout = rootBrokerPickStockTabLayout;
    this.rootBrokerPickStockViewPager2 = rootBrokerPickStockViewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRootBrokerPickStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRootBrokerPickStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards, so root is the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_root_broker_pick_stock, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRootBrokerPickStockBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    missingId: {
      // Both ids come from the app's own R class; the tab layout is checked first, so when both
      // views are absent the message names the tab layout.
      id = R.id.root_broker_pick_stock_tabLayout;
      TabLayout rootBrokerPickStockTabLayout = rootView.findViewById(id);
      if (rootBrokerPickStockTabLayout == null) {
        break missingId;
      }

      id = R.id.root_broker_pick_stock_viewPager2;
      ViewPager2 rootBrokerPickStockViewPager2 = rootView.findViewById(id);
      if (rootBrokerPickStockViewPager2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, otherwise ClassCastException
      // is thrown after both children were found.
      return new FragmentRootBrokerPickStockBinding((ConstraintLayout) rootView,
          rootBrokerPickStockTabLayout, rootBrokerPickStockViewPager2);
    }
    // id still holds the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
