/*
 * Binds fragment_industry_dashboard, a LinearLayout root with two FrameLayout containers, exposing
 * them as fields. The layout is inflated through com.privovio.chipk.R while bind looks up ids from
 * com.privovio.chipk.capital.R, so those integer ids must match the ones in the inflated layout
 * for findViewById to find them.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentIndustryDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout industryCompositeContainerFrameLayout;

  @NonNull
  public final FrameLayout industryStateContainerFrameLayout;

  private FragmentIndustryDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout industryCompositeContainerFrameLayout,
      @NonNull FrameLayout industryStateContainerFrameLayout) {
    this.rootView = rootView;
    this.industryCompositeContainerFrameLayout = industryCompositeContainerFrameLayout;
    this.industryStateContainerFrameLayout = industryStateContainerFrameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndustryDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndustryDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters; attaching is done below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_industry_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndustryDashboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById compares integer ids, so this view is found only if the capital package's id
      // equals the one assigned in the inflated layout.
      id = com.privovio.chipk.capital.R.id.industry_composite_container_frameLayout;
      FrameLayout industryCompositeContainerFrameLayout = (FrameLayout) rootView.findViewById(id);
      if (industryCompositeContainerFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.industry_state_container_frameLayout;
      FrameLayout industryStateContainerFrameLayout = (FrameLayout) rootView.findViewById(id);
      if (industryStateContainerFrameLayout == null) {
        break missingId;
      }

      // Requires the layout's root element to be a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new FragmentIndustryDashboardBinding((LinearLayout) rootView,
          industryCompositeContainerFrameLayout, industryStateContainerFrameLayout);
    }
    // id still holds whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
