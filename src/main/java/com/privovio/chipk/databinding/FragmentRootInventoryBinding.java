/*
 * Binds the fragment_root_inventory layout, holding twelve child views under a CoordinatorLayout
 * root: three FloatingActionButton and LinearLayout pairs named for layout, period and sort, a
 * menu button, a Lottie animation view, a FrameLayout, a ConstraintLayout, a TabLayout and a
 * ViewPager. The inflate overloads produce the tree and pass it to bind, which looks each child up
 * in field order and builds the binding only when all twelve exist. A missing child stops the
 * lookups and raises an exception naming its id.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.privovio.chipk.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class FragmentRootInventoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The change_layout, change_period and change_sort buttons use ids from the app's R, while their
   * LinearLayouts use com.privovio.chipk.capital.R, so the inflated tree must hold ids from both
   * classes.
   */
  @NonNull
  public final FloatingActionButton changeLayoutFab;

  @NonNull
  public final LinearLayout changeLayoutLinearLayout;

  @NonNull
  public final FloatingActionButton changePeriodFab;

  @NonNull
  public final LinearLayout changePeriodLinearLayout;

  @NonNull
  public final FloatingActionButton changeSortFab;

  @NonNull
  public final LinearLayout changeSortLinearLayout;

  @NonNull
  public final FrameLayout forumContainerFrameLayout;

  /**
   * Unlike the other three buttons, menu_fab's id is read from com.privovio.chipk.capital.R.
   */
  @NonNull
  public final FloatingActionButton menuFab;

  @NonNull
  public final LottieAnimationView mouseLottieView;

  @NonNull
  public final ConstraintLayout rootInventoryConstraintLayout;

  @NonNull
  public final TabLayout rootInventoryTabLayout;

  /**
   * A ViewPager from androidx.viewpager, not ViewPager2, so code that fills it works through its
   * PagerAdapter API.
   */
  @NonNull
  public final ViewPager rootInventoryViewPager;

  /**
   * Private, so only bind creates instances, after every argument has been checked for null.
   */
  private FragmentRootInventoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton changeLayoutFab,
      @NonNull LinearLayout changeLayoutLinearLayout, @NonNull FloatingActionButton changePeriodFab,
      @NonNull LinearLayout changePeriodLinearLayout, @NonNull FloatingActionButton changeSortFab,
      @NonNull LinearLayout changeSortLinearLayout,
      @NonNull FrameLayout forumContainerFrameLayout, @NonNull FloatingActionButton menuFab,
      @NonNull LottieAnimationView mouseLottieView,
      @NonNull ConstraintLayout rootInventoryConstraintLayout,
      @NonNull TabLayout rootInventoryTabLayout, @NonNull ViewPager rootInventoryViewPager) {
    this.rootView = rootView;
    this.changeLayoutFab = changeLayoutFab;
    this.changeLayoutLinearLayout = changeLayoutLinearLayout;
    this.changePeriodFab = changePeriodFab;
    this.changePeriodLinearLayout = changePeriodLinearLayout;
    this.changeSortFab = changeSortFab;
    this.changeSortLinearLayout = changeSortLinearLayout;
    this.forumContainerFrameLayout = forumContainerFrameLayout;
    this.menuFab = menuFab;
    this.mouseLottieView = mouseLottieView;
    this.rootInventoryConstraintLayout = rootInventoryConstraintLayout;
    this.rootInventoryTabLayout = rootInventoryTabLayout;
    this.rootInventoryViewPager = rootInventoryViewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRootInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree stays detached and its root layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRootInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own root; attaching here would return the parent,
    // which bind would then search and cast.
    View root = inflater.inflate(R.layout.fragment_root_inventory, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRootInventoryBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    missingId: {
      // The order of lookups matches the field order; id is updated before each one so a break
      // leaves the failed id behind.
      id = R.id.change_layout_fab;
      FloatingActionButton changeLayoutFab = rootView.findViewById(id);
      if (changeLayoutFab == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.change_layout_linearLayout;
      LinearLayout changeLayoutLinearLayout = rootView.findViewById(id);
      if (changeLayoutLinearLayout == null) {
        break missingId;
      }

      id = R.id.change_period_fab;
      FloatingActionButton changePeriodFab = rootView.findViewById(id);
      if (changePeriodFab == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.change_period_linearLayout;
      LinearLayout changePeriodLinearLayout = rootView.findViewById(id);
      if (changePeriodLinearLayout == null) {
        break missingId;
      }

      id = R.id.change_sort_fab;
      FloatingActionButton changeSortFab = rootView.findViewById(id);
      if (changeSortFab == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.change_sort_linearLayout;
      LinearLayout changeSortLinearLayout = rootView.findViewById(id);
      if (changeSortLinearLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.forum_container_frameLayout;
      FrameLayout forumContainerFrameLayout = rootView.findViewById(id);
      if (forumContainerFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.menu_fab;
      FloatingActionButton menuFab = rootView.findViewById(id);
      if (menuFab == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.mouse_lottieView;
      LottieAnimationView mouseLottieView = rootView.findViewById(id);
      if (mouseLottieView == null) {
        break missingId;
      }

      // Example: if only root_inventory_constraintLayout is absent, the nine lookups above
      // succeed, this one breaks out, and the tab layout and pager are never looked up.
      id = R.id.root_inventory_constraintLayout;
      ConstraintLayout rootInventoryConstraintLayout = rootView.findViewById(id);
      if (rootInventoryConstraintLayout == null) {
        break missingId;
      }

      id = R.id.root_inventory_tabLayout;
      TabLayout rootInventoryTabLayout = rootView.findViewById(id);
      if (rootInventoryTabLayout == null) {
        break missingId;
      }

      id = R.id.root_inventory_viewPager;
      ViewPager rootInventoryViewPager = rootView.findViewById(id);
      if (rootInventoryViewPager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout, otherwise
      // ClassCastException is thrown after all twelve children were found.
      return new FragmentRootInventoryBinding((CoordinatorLayout) rootView, changeLayoutFab,
          changeLayoutLinearLayout, changePeriodFab, changePeriodLinearLayout, changeSortFab,
          changeSortLinearLayout, forumContainerFrameLayout, menuFab, mouseLottieView,
          rootInventoryConstraintLayout, rootInventoryTabLayout, rootInventoryViewPager);
    }
    // The message carries the failed id's resource name; getResourceName throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
