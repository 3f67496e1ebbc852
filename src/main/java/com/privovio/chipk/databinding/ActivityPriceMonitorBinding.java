/*
 * Binds the activity_price_monitor layout: inflate inflates it, optionally adds it to a parent,
 * and passes the root to bind, which finds a ViewStub, a TabLayout, a ViewPager2, an included
 * title bar and a plain View under it. The include is exposed as its own IncludeTitleBarBinding
 * rather than a raw view, and a missing id ends in a NullPointerException naming it.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.chipk.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityPriceMonitorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the stub as found at bind time; once a ViewStub is inflated it replaces itself in its
   * parent, so this field then refers to a stub that is no longer in the hierarchy.
   */
  @NonNull
  public final ViewStub enableSettingNotificationViewStub;

  @NonNull
  public final TabLayout priceMonitorTabsTabLayout;

  @NonNull
  public final ViewPager2 priceMonitorViewPager2;

  /**
   * A nested binding, not a View: bind finds the included root by the include's id and hands it to
   * IncludeTitleBarBinding.bind.
   */
  @NonNull
  public final IncludeTitleBarBinding titleInclude;

  @NonNull
  public final View view;

  private ActivityPriceMonitorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub enableSettingNotificationViewStub,
      @NonNull TabLayout priceMonitorTabsTabLayout, @NonNull ViewPager2 priceMonitorViewPager2,
      @NonNull IncludeTitleBarBinding titleInclude, @NonNull View view) {
    this.rootView = rootView;
    this.enableSettingNotificationViewStub = enableSettingNotificationViewStub;
    this.priceMonitorTabsTabLayout = priceMonitorTabsTabLayout;
    this.priceMonitorViewPager2 = priceMonitorViewPager2;
    this.titleInclude = titleInclude;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPriceMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPriceMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value; with attachToParent true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_price_monitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPriceMonitorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    missingId: {
      id = com.privovio.chipk.capital.R.id.enable_setting_notification_viewStub;
      ViewStub enableSettingNotificationViewStub = rootView.findViewById(id);
      if (enableSettingNotificationViewStub == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_monitor_tabs_TabLayout;
      TabLayout priceMonitorTabsTabLayout = rootView.findViewById(id);
      if (priceMonitorTabsTabLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_monitor_viewPager2;
      ViewPager2 priceMonitorViewPager2 = rootView.findViewById(id);
      if (priceMonitorViewPager2 == null) {
        break missingId;
      }

      // This lookup uses the local R class while the three above use com.privovio.chipk.capital.R;
      // each must keep its class. The nested bind runs only after the include's root is found
      // non-null.
      id = R.id.title_include;
      View titleInclude = rootView.findViewById(id);
      if (titleInclude == null) {
        break missingId;
      }
      IncludeTitleBarBinding binding_titleInclude = IncludeTitleBarBinding.bind(titleInclude);

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, so a root of another type throws
      // ClassCastException after every lookup has succeeded.
      return new ActivityPriceMonitorBinding((ConstraintLayout) rootView,
          enableSettingNotificationViewStub, priceMonitorTabsTabLayout, priceMonitorViewPager2,
          binding_titleInclude, view);
    }
    // Reached only via break, with id holding the lookup that returned null; its resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
