/*
 * Binds the fragment_root_edit_custom_group_content layout, exposing a Button, a TabLayout and a
 * ViewPager2 under a ConstraintLayout root. inflate builds a detached tree, optionally adds it to
 * a parent, and passes it to bind, which resolves the three children in order and throws on the
 * first one it cannot find.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.chipk.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentRootEditCustomGroupContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager2;

  private FragmentRootEditCustomGroupContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addButton, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.tabLayout = tabLayout;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRootEditCustomGroupContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the returned tree is detached and the caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRootEditCustomGroupContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from the app's R, while all three child ids below come from
    // com.privovio.chipk.capital.R.
    View root = inflater.inflate(R.layout.fragment_root_edit_custom_group_content, parent, false);
    // parent must be non-null here, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRootEditCustomGroupContentBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    missingId: {
      // Lookups run button, tab layout, pager; the first null among them decides which id the
      // exception reports.
      id = com.privovio.chipk.capital.R.id.add_button;
      Button addButton = rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.viewPager2;
      ViewPager2 viewPager2 = rootView.findViewById(id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new FragmentRootEditCustomGroupContentBinding((ConstraintLayout) rootView, addButton,
          tabLayout, viewPager2);
    }
    // The message carries the resource name of the failed id, and getResourceName throws
    // Resources.NotFoundException if that id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
