/*
 * Binds the fragment_price_monitor_notification layout to typed fields. `inflate` builds the view
 * tree from that layout, optionally adds it to a parent, and passes the root to `bind`. `bind`
 * looks up an included block, a text view, a recycler list and a swipe-refresh container by id.
 * `bind` either returns an instance with every field set or throws, so callers never hold a partly
 * filled binding. `getRoot` returns the same root view that `bind` received, cast to
 * ConstraintLayout.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentPriceMonitorNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding made from the view under empty_include, not the raw included view.
   */
  @NonNull
  public final IncludeEventBinding emptyInclude;

  @NonNull
  public final TextView goPriceMonitorSettingTextView;

  @NonNull
  public final RecyclerView notificationRecyclerView;

  @NonNull
  public final SwipeRefreshLayout notificationSwipeRefreshLayout;

  private FragmentPriceMonitorNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeEventBinding emptyInclude,
      @NonNull TextView goPriceMonitorSettingTextView,
      @NonNull RecyclerView notificationRecyclerView,
      @NonNull SwipeRefreshLayout notificationSwipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyInclude = emptyInclude;
    this.goPriceMonitorSettingTextView = goPriceMonitorSettingTextView;
    this.notificationRecyclerView = notificationRecyclerView;
    this.notificationSwipeRefreshLayout = notificationSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPriceMonitorNotificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing no parent and false gives a detached tree that the caller must add to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPriceMonitorNotificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but attach set to false lets the parent shape the root's layout
    // parameters, while the explicit addView below decides attachment. Parent must be non-null
    // whenever attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.fragment_price_monitor_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPriceMonitorNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    missingId: {
      // Each step stores the id before searching, so the code after the block can name the exact
      // view that was absent.
      id = com.privovio.chipk.capital.R.id.empty_include;
      View emptyInclude = rootView.findViewById(id);
      if (emptyInclude == null) {
        break missingId;
      }
      IncludeEventBinding binding_emptyInclude = IncludeEventBinding.bind(emptyInclude);

      id = com.privovio.chipk.capital.R.id.go_price_monitor_setting_textView;
      TextView goPriceMonitorSettingTextView = rootView.findViewById(id);
      if (goPriceMonitorSettingTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.notification_recyclerView;
      RecyclerView notificationRecyclerView = rootView.findViewById(id);
      if (notificationRecyclerView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.notification_swipeRefreshLayout;
      SwipeRefreshLayout notificationSwipeRefreshLayout = rootView.findViewById(id);
      if (notificationSwipeRefreshLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentPriceMonitorNotificationBinding((ConstraintLayout) rootView,
          binding_emptyInclude, goPriceMonitorSettingTextView, notificationRecyclerView,
          notificationSwipeRefreshLayout);
    }
    // Reached only after a break. For example, if notification_recyclerView is absent, the two
    // earlier lookups succeeded and id still holds that view's id, so the message ends with its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
