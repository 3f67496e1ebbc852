/*
 * Binds the fragment_news_forum_pager layout to a TabLayout and a ViewPager2 held under a
 * ConstraintLayout root. Inflate creates the tree and always ends in bind, which finds both
 * children by id in order and stops at the first one missing. The tab layout is looked up before
 * the pager, so if both are absent the error names the tab layout's id.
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

public final class FragmentNewsForumPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout newsForumTabLayout;

  @NonNull
  public final ViewPager2 newsForumViewPager;

  private FragmentNewsForumPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout newsForumTabLayout, @NonNull ViewPager2 newsForumViewPager) {
    this.rootView = rootView;
    this.newsForumTabLayout = newsForumTabLayout;
    this.newsForumViewPager = newsForumViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsForumPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsForumPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout parameters; attaching is done manually
    // afterwards, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_news_forum_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsForumPagerBinding bind(@NonNull View rootView) {
    // On the first missing view, jump out with its id for the error below.
    int id;
    // The tab layout is checked first; if it is missing, the break leaves id at
    // R.id.news_forum_TabLayout and the pager is never looked up.
    missingId: {
      id = R.id.news_forum_TabLayout;
      TabLayout newsForumTabLayout = (TabLayout) rootView.findViewById(id);
      if (newsForumTabLayout == null) {
        break missingId;
      }

      id = R.id.news_forum_viewPager;
      ViewPager2 newsForumViewPager = (ViewPager2) rootView.findViewById(id);
      if (newsForumViewPager == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout, otherwise
      // ClassCastException is thrown even though both children were found.
      return new FragmentNewsForumPagerBinding((ConstraintLayout) rootView, newsForumTabLayout,
          newsForumViewPager);
    }
    // Resolves the id of whichever lookup failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
