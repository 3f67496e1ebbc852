/*
 * Binds the fragment_news_pager layout to a ScalableTabLayout and a ViewPager2 under a
 * ConstraintLayout root. Inflate creates the tree and always passes it to bind, which resolves
 * both children by id in order. A missing child ends binding with a NullPointerException carrying
 * that child's resource name.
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

import module.tablayout.ScalableTabLayout;

public final class FragmentNewsPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The type comes from the module.tablayout package, so the view with this id in the layout must
   * be of that class or the cast in bind fails.
   */
  @NonNull
  public final ScalableTabLayout newsTabLayout;

  @NonNull
  public final ViewPager2 newsViewPager;

  private FragmentNewsPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScalableTabLayout newsTabLayout, @NonNull ViewPager2 newsViewPager) {
    this.rootView = rootView;
    this.newsTabLayout = newsTabLayout;
    this.newsViewPager = newsViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_news_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsPagerBinding bind(@NonNull View rootView) {
    // On the first missing view, jump out with its id for the error below.
    int id;
    missingId: {
      // The tab layout is resolved before the pager; if it is missing, id keeps its value and the
      // pager lookup is skipped.
      id = R.id.news_tabLayout;
      ScalableTabLayout newsTabLayout = (ScalableTabLayout) rootView.findViewById(id);
      if (newsTabLayout == null) {
        break missingId;
      }

      id = R.id.news_viewPager;
      ViewPager2 newsViewPager = (ViewPager2) rootView.findViewById(id);
      if (newsViewPager == null) {
        break missingId;
      }

      // Both lookups have passed at this point; the cast still requires the root to be a
      // ConstraintLayout.
      return new FragmentNewsPagerBinding((ConstraintLayout) rootView, newsTabLayout,
          newsViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
