/*
 * Wraps the view tree inflated from the fragment_index_forum layout, whose root is a
 * ConstraintLayout, and exposes six of its views as typed final fields so callers skip repeated
 * lookups. Both inflate overloads funnel into bind, which looks up each required view by id and
 * reaches the private constructor only when every one is present. A missing view aborts with a
 * NullPointerException naming the first absent id, so a layout edit that drops or renames one of
 * these ids fails at bind time instead of later.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.privovio.chipk.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentIndexForumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider5;

  @NonNull
  public final FrameLayout indexForumFrame;

  @NonNull
  public final ConstraintLayout indexRealtimeConstraint;

  @NonNull
  public final ViewPager indexRealtimePager;

  @NonNull
  public final TabLayout indexRealtimeTab;

  private FragmentIndexForumBinding(@NonNull ConstraintLayout rootView, @NonNull View divider2,
      @NonNull View divider5, @NonNull FrameLayout indexForumFrame,
      @NonNull ConstraintLayout indexRealtimeConstraint, @NonNull ViewPager indexRealtimePager,
      @NonNull TabLayout indexRealtimeTab) {
    this.rootView = rootView;
    this.divider2 = divider2;
    this.divider5 = divider5;
    this.indexForumFrame = indexForumFrame;
    this.indexRealtimeConstraint = indexRealtimeConstraint;
    this.indexRealtimePager = indexRealtimePager;
    this.indexRealtimeTab = indexRealtimeTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexForumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build the root's layout parameters from, so
    // the root carries none until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexForumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but forcing attachToRoot to false lets the inflater derive layout parameters
    // from parent without adding the root; addView below does the attaching, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_index_forum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexForumBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends any missing view straight to the error path; id always holds the
    // lookup that failed, e.g. with divider5 absent the break leaves id equal to R.id.divider5.
    missingId: {
      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = rootView.findViewById(id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.index_forum_frame;
      FrameLayout indexForumFrame = (FrameLayout) rootView.findViewById(id);
      if (indexForumFrame == null) {
        break missingId;
      }

      id = R.id.index_realtime_constraint;
      ConstraintLayout indexRealtimeConstraint = (ConstraintLayout) rootView.findViewById(id);
      if (indexRealtimeConstraint == null) {
        break missingId;
      }

      id = R.id.index_realtime_pager;
      ViewPager indexRealtimePager = (ViewPager) rootView.findViewById(id);
      if (indexRealtimePager == null) {
        break missingId;
      }

      id = R.id.index_realtime_tab;
      TabLayout indexRealtimeTab = (TabLayout) rootView.findViewById(id);
      if (indexRealtimeTab == null) {
        break missingId;
      }

      // The cast requires the supplied view itself to be a ConstraintLayout; another root type
      // throws ClassCastException, not the missing-view error.
      return new FragmentIndexForumBinding((ConstraintLayout) rootView, divider2, divider5,
          indexForumFrame, indexRealtimeConstraint, indexRealtimePager, indexRealtimeTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
