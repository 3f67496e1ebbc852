/*
 * Gives typed access to a LinearLayout root holding a TabLayout and a ViewPager. bind resolves the
 * tab strip first and the pager second, and only when both exist passes them with the cast root to
 * the private constructor. Both inflate overloads end in bind. Nothing here links the tabs to the
 * pager; that is left to the code holding this object.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.privovio.chipk.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout nationalIndexTabLayout;

  @NonNull
  public final ViewPager viewpagerNationalIndex;

  private FragmentIndexBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout nationalIndexTabLayout, @NonNull ViewPager viewpagerNationalIndex) {
    this.rootView = rootView;
    this.nationalIndexTabLayout = nationalIndexTabLayout;
    this.viewpagerNationalIndex = viewpagerNationalIndex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root, not the parent;
    // attaching happens by hand afterwards, so attachToParent true with a null parent is not
    // allowed.
    View root = inflater.inflate(R.layout.fragment_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.national_index_tabLayout;
      TabLayout nationalIndexTabLayout = rootView.findViewById(id);
      if (nationalIndexTabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager_national_index;
      ViewPager viewpagerNationalIndex = rootView.findViewById(id);
      if (viewpagerNationalIndex == null) {
        break missingId;
      }

      return new FragmentIndexBinding((LinearLayout) rootView, nationalIndexTabLayout,
          viewpagerNationalIndex);
    }
    // At this point id is whichever lookup failed; the tabs are checked first, so when both views
    // are absent only the tab layout is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
