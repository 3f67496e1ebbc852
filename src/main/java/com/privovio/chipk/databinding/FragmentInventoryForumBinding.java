/*
 * Gives typed access to the six required views of the fragment_inventory_forum layout, which has a
 * ConstraintLayout root. inflate passes the inflated root to bind, and bind either returns a
 * binding with every field non-null or throws an exception naming the first id it did not find.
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

import com.privovio.chipk.R;
import com.privovio.mobilebackend.generalTools.UnswipeableViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * Instances are made only by bind, after every lookup has succeeded.
 */
public final class FragmentInventoryForumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView brokerTextView;

  @NonNull
  public final TabLayout inventoryForumTabLayout;

  @NonNull
  public final UnswipeableViewPager inventoryForumViewPager;

  @NonNull
  public final TextView lastSyncTimeTextView;

  @NonNull
  public final ConstraintLayout syncConstraintLayout;

  @NonNull
  public final TextView syncTextView;

  private FragmentInventoryForumBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView brokerTextView, @NonNull TabLayout inventoryForumTabLayout,
      @NonNull UnswipeableViewPager inventoryForumViewPager, @NonNull TextView lastSyncTimeTextView,
      @NonNull ConstraintLayout syncConstraintLayout, @NonNull TextView syncTextView) {
    this.rootView = rootView;
    this.brokerTextView = brokerTextView;
    this.inventoryForumTabLayout = inventoryForumTabLayout;
    this.inventoryForumViewPager = inventoryForumViewPager;
    this.lastSyncTimeTextView = lastSyncTimeTextView;
    this.syncConstraintLayout = syncConstraintLayout;
    this.syncTextView = syncTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInventoryForumBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached and has no parent layout params; the caller adds getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInventoryForumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root rather than the parent; attaching happens in
    // the next step, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_inventory_forum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInventoryForumBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A break jumps past the return to the exception with id still set, so only the first missing
    // view in this order is reported.
    missingId: {
      id = com.privovio.chipk.capital.R.id.broker_textView;
      TextView brokerTextView = rootView.findViewById(id);
      if (brokerTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.inventory_forum_tabLayout;
      TabLayout inventoryForumTabLayout = rootView.findViewById(id);
      if (inventoryForumTabLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.inventory_forum_viewPager;
      // If the view with this id is not an UnswipeableViewPager, the assignment's cast throws
      // ClassCastException instead of the missing-view message.
      UnswipeableViewPager inventoryForumViewPager = rootView.findViewById(id);
      if (inventoryForumViewPager == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.last_sync_time_textView;
      TextView lastSyncTimeTextView = rootView.findViewById(id);
      if (lastSyncTimeTextView == null) {
        break missingId;
      }

      // This id comes from com.privovio.chipk.R while the others here come from the capital R class.
      id = R.id.sync_constraintLayout;
      ConstraintLayout syncConstraintLayout = rootView.findViewById(id);
      if (syncConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sync_textView;
      TextView syncTextView = rootView.findViewById(id);
      if (syncTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails at this cast, after all lookups
      // have passed.
      return new FragmentInventoryForumBinding((ConstraintLayout) rootView, brokerTextView,
          inventoryForumTabLayout, inventoryForumViewPager, lastSyncTimeTextView,
          syncConstraintLayout, syncTextView);
    }
    // The message carries the package-qualified resource name and is thrown as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
