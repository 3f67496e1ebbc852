/*
 * Gives typed access to the views of the fragment_custom_group_forum layout so callers skip their
 * own findViewById lookups. Both inflate overloads end in bind, and bind can also take a root that
 * is already inflated. bind looks up the five required views in a fixed order and builds the
 * binding only when all of them are present; otherwise it throws at the first view it cannot find.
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
 * A view binding class for the layout fragment_custom_group_forum.xml.
 */
public final class FragmentCustomGroupForumBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addStockTextView;

  @NonNull
  public final TabLayout customGroupForumTabLayout;

  @NonNull
  public final UnswipeableViewPager customGroupForumViewPager;

  @NonNull
  public final ConstraintLayout emptyStockListContraintLayout;

  @NonNull
  public final TextView textView127;

  private FragmentCustomGroupForumBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addStockTextView, @NonNull TabLayout customGroupForumTabLayout,
      @NonNull UnswipeableViewPager customGroupForumViewPager,
      @NonNull ConstraintLayout emptyStockListContraintLayout, @NonNull TextView textView127) {
    this.rootView = rootView;
    this.addStockTextView = addStockTextView;
    this.customGroupForumTabLayout = customGroupForumTabLayout;
    this.customGroupForumViewPager = customGroupForumViewPager;
    this.emptyStockListContraintLayout = emptyStockListContraintLayout;
    this.textView127 = textView127;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomGroupForumBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomGroupForumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the parent only supplies layout params; attaching is done by
    // the addView below, and that needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_custom_group_forum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomGroupForumBinding bind(@NonNull View rootView) {
    // After a break, id still holds the ID whose lookup returned null, so the exception names the
    // first missing view.
    int id;
    missingId: {
      id = R.id.add_stock_textView;
      TextView addStockTextView = rootView.findViewById(id);
      if (addStockTextView == null) {
        break missingId;
      }

      id = R.id.custom_group_forum_tabLayout;
      TabLayout customGroupForumTabLayout = rootView.findViewById(id);
      if (customGroupForumTabLayout == null) {
        break missingId;
      }

      id = R.id.custom_group_forum_viewPager;
      UnswipeableViewPager customGroupForumViewPager = rootView.findViewById(id);
      if (customGroupForumViewPager == null) {
        break missingId;
      }

      id = R.id.empty_stock_list_contraintLayout;
      ConstraintLayout emptyStockListContraintLayout = rootView.findViewById(id);
      if (emptyStockListContraintLayout == null) {
        break missingId;
      }

      id = R.id.textView127;
      TextView textView127 = rootView.findViewById(id);
      if (textView127 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new FragmentCustomGroupForumBinding((ConstraintLayout) rootView, addStockTextView,
          customGroupForumTabLayout, customGroupForumViewPager, emptyStockListContraintLayout,
          textView127);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
