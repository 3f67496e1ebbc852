/*
 * Binds the fragment_root_inventory_forum layout, wrapping its ConstraintLayout root with a
 * TabLayout and a classic ViewPager. The inflate overloads build a detached tree, optionally add
 * it to a parent, and call bind, which finds both children by id and throws naming the first one
 * absent.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.privovio.chipk.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentRootInventoryForumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout inventoryForumTabLayout;

  @NonNull
  public final ViewPager inventoryForumViewPager;

  private FragmentRootInventoryForumBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout inventoryForumTabLayout,
      @NonNull ViewPager inventoryForumViewPager) {
    this.rootView = rootView;
    this.inventoryForumTabLayout = inventoryForumTabLayout;
    this.inventoryForumViewPager = inventoryForumViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRootInventoryForumBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the tree detached, with no parent to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRootInventoryForumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_root_inventory_forum, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRootInventoryForumBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    missingId: {
      // Both ids come from com.privovio.chipk.capital.R while the layout comes from the app's R;
      // the tab layout is checked first.
      id = com.privovio.chipk.capital.R.id.inventory_forum_tabLayout;
      TabLayout inventoryForumTabLayout = rootView.findViewById(id);
      if (inventoryForumTabLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.inventory_forum_viewPager;
      ViewPager inventoryForumViewPager = rootView.findViewById(id);
      if (inventoryForumViewPager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new FragmentRootInventoryForumBinding((ConstraintLayout) rootView,
          inventoryForumTabLayout, inventoryForumViewPager);
    }
    // id holds the failed lookup, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
