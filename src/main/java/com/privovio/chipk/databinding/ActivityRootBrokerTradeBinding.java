/*
 * Binds the root broker trade layout: a tab row, a pager and an included title bar. inflate builds
 * activity_root_broker_trade and passes the root to bind. bind checks the three ids in order,
 * wraps the include in an IncludeTitleBarBinding, and only then constructs the instance. A missing
 * id ends bind with a NullPointerException naming that id.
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

public final class ActivityRootBrokerTradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout rootBrokerTradeTabLayout;

  @NonNull
  public final ViewPager2 rootBrokerTradeViewPager2;

  /**
   * Nested binding for the included title bar; the title's views are reached through it rather
   * than through this class.
   */
  @NonNull
  public final IncludeTitleBarBinding titleInclude;

  private ActivityRootBrokerTradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout rootBrokerTradeTabLayout, @NonNull ViewPager2 rootBrokerTradeViewPager2,
      @NonNull IncludeTitleBarBinding titleInclude) {
    this.rootView = rootView;
    this.rootBrokerTradeTabLayout = rootBrokerTradeTabLayout;
    this.rootBrokerTradeViewPager2 = rootBrokerTradeViewPager2;
    this.titleInclude = titleInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRootBrokerTradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRootBrokerTradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams, and attachment is done by hand. With attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_root_broker_trade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRootBrokerTradeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.root_broker_trade_tabLayout;
      TabLayout rootBrokerTradeTabLayout = rootView.findViewById(id);
      if (rootBrokerTradeTabLayout == null) {
        break missingId;
      }

      id = R.id.root_broker_trade_viewPager2;
      ViewPager2 rootBrokerTradeViewPager2 = rootView.findViewById(id);
      if (rootBrokerTradeViewPager2 == null) {
        break missingId;
      }

      // title_include is the include's id, which the included root carries, so this returns that
      // root for the nested bind below.
      id = R.id.title_include;
      View titleInclude = rootView.findViewById(id);
      if (titleInclude == null) {
        break missingId;
      }
      IncludeTitleBarBinding binding_titleInclude = IncludeTitleBarBinding.bind(titleInclude);

      // The root must be a ConstraintLayout. The cast throws a ClassCastException otherwise, and
      // only after all three lookups have succeeded.
      return new ActivityRootBrokerTradeBinding((ConstraintLayout) rootView,
          rootBrokerTradeTabLayout, rootBrokerTradeViewPager2, binding_titleInclude);
    }
    // id names the first absent view, for example root_broker_trade_viewPager2 when the tabs exist
    // but the pager does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
