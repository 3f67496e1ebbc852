/*
 * Wraps the activity_filter_setting layout: a root ConstraintLayout holding cancel and confirm
 * text views, a page title, a nested ConstraintLayout, and a TabLayout alongside a ViewPager. Both
 * inflate overloads funnel into bind. bind finds the six children by ID, throws on the first one
 * missing, and passes the rest to the private constructor. The fields are then fixed and non-null.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.privovio.chipk.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityFilterSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final TextView confirmTextView;

  @NonNull
  public final ConstraintLayout constraintLayout16;

  /**
   * The TabLayout and the ViewPager are only exposed side by side. Nothing here links them, so any
   * pairing of tabs to pages has to be set up by the caller.
   */
  @NonNull
  public final TabLayout filterTabLayout;

  @NonNull
  public final ViewPager filterViewPager;

  @NonNull
  public final TextView pageTitleTextView;

  /**
   * Only bind calls this, after each argument has been checked non-null.
   */
  private ActivityFilterSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelTextView, @NonNull TextView confirmTextView,
      @NonNull ConstraintLayout constraintLayout16, @NonNull TabLayout filterTabLayout,
      @NonNull ViewPager filterViewPager, @NonNull TextView pageTitleTextView) {
    this.rootView = rootView;
    this.cancelTextView = cancelTextView;
    this.confirmTextView = confirmTextView;
    this.constraintLayout16 = constraintLayout16;
    this.filterTabLayout = filterTabLayout;
    this.filterViewPager = filterViewPager;
    this.pageTitleTextView = pageTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so the returned view is the layout root. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_filter_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterSettingBinding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its ID.
    int id;
    // id moves ahead of each lookup, so on a break it still holds the missing view's ID. For
    // example, a layout lacking filter_viewPager fails with a message naming filter_viewPager,
    // even though the four views before it were found.
    missingId: {
      id = com.privovio.chipk.capital.R.id.cancel_textView;
      TextView cancelTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.cancel_textView);
      if (cancelTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.confirm_textView;
      TextView confirmTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.confirm_textView);
      if (confirmTextView == null) {
        break missingId;
      }

      // constraintLayout16 is the only ID here taken from this binding's own resource class. The
      // other five come from a class in another package, so the layout must use those IDs.
      id = R.id.constraintLayout16;
      ConstraintLayout constraintLayout16 = rootView.findViewById(R.id.constraintLayout16);
      if (constraintLayout16 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.filter_tabLayout;
      TabLayout filterTabLayout = rootView.findViewById(com.privovio.chipk.capital.R.id.filter_tabLayout);
      if (filterTabLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.filter_viewPager;
      ViewPager filterViewPager = rootView.findViewById(com.privovio.chipk.capital.R.id.filter_viewPager);
      if (filterViewPager == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.page_title_textView;
      TextView pageTitleTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.page_title_textView);
      if (pageTitleTextView == null) {
        break missingId;
      }

      // The cast runs last, so a root that is not a ConstraintLayout fails with ClassCastException
      // only after every child lookup has succeeded.
      return new ActivityFilterSettingBinding((ConstraintLayout) rootView, cancelTextView,
          confirmTextView, constraintLayout16, filterTabLayout, filterViewPager,
          pageTitleTextView);
    }
    // getResourceName converts the stored numeric ID into its full resource name, so the exception
    // text names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
