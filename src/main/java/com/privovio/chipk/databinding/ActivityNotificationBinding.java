/*
 * Binds the activity_notification layout, which holds a back and a settings ImageView, a Material
 * TabLayout, a ViewPager2, a title ConstraintLayout and one plain View. Both inflate overloads
 * create the tree and call bind. bind looks up the six children in field order, building the
 * binding through the private constructor when all are present and otherwise throwing with the
 * first missing resource name. The binding only holds the references; any link between the tabs
 * and the pager has to be made by the caller.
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
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.chipk.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImageView;

  /**
   * From the Material components library; the binding only stores it and does not tie it to the
   * pager.
   */
  @NonNull
  public final TabLayout notificationTabsTabLayout;

  /**
   * An androidx ViewPager2; it has no adapter until a caller sets one.
   */
  @NonNull
  public final ViewPager2 notificationViewPager2;

  @NonNull
  public final ImageView settingsImageView;

  @NonNull
  public final ConstraintLayout titleConstraintLayout;

  /**
   * Named view after its ID; declared only as View, so the layout can change its concrete class
   * without affecting this binding.
   */
  @NonNull
  public final View view;

  private ActivityNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImageView, @NonNull TabLayout notificationTabsTabLayout,
      @NonNull ViewPager2 notificationViewPager2, @NonNull ImageView settingsImageView,
      @NonNull ConstraintLayout titleConstraintLayout, @NonNull View view) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.notificationTabsTabLayout = notificationTabsTabLayout;
    this.notificationViewPager2 = notificationViewPager2;
    this.settingsImageView = settingsImageView;
    this.titleConstraintLayout = titleConstraintLayout;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params for that parent; attaching happens only through
    // addView below, which fails on a null parent.
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which is reported in the exception below.
    int id;
    missingId: {
      // Every ID except the one for view comes from com.privovio.chipk.capital.R.
      id = com.privovio.chipk.capital.R.id.back_imageView;
      ImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.notification_tabs_TabLayout;
      // findViewById is generic, so a view with this ID but of another class fails with
      // ClassCastException here, not with the missing-view exception.
      TabLayout notificationTabsTabLayout = rootView.findViewById(id);
      if (notificationTabsTabLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.notification_viewPager2;
      ViewPager2 notificationViewPager2 = rootView.findViewById(id);
      if (notificationViewPager2 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.settings_imageView;
      ImageView settingsImageView = rootView.findViewById(id);
      if (settingsImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.title_constraintLayout;
      ConstraintLayout titleConstraintLayout = rootView.findViewById(id);
      if (titleConstraintLayout == null) {
        break missingId;
      }

      // The last lookup: if this view is absent after the other five succeeded, the exception
      // names the view ID.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Built only after all six lookups have passed; the root cast to ConstraintLayout happens
      // here.
      return new ActivityNotificationBinding((ConstraintLayout) rootView, backImageView,
          notificationTabsTabLayout, notificationViewPager2, settingsImageView,
          titleConstraintLayout, view);
    }
    // id still holds the value assigned just before the failed lookup, so the message names that
    // view and no other.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
