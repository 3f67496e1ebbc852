/*
 * Binds the stock leaderboard layout to five typed fields: a back ImageView, a ConstraintLayout, a
 * TabLayout, a ViewPager2 and a TextView. inflate builds the tree from
 * R.layout.activity_stock_leaderboard and hands it to bind. bind creates the binding only after
 * all five lookups succeed; otherwise it throws a NullPointerException naming the first id not
 * found.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.chipk.R;
import com.google.android.material.tabs.TabLayout;

/**
 * activity_stock_leaderboard
 */
public final class ActivityStockLeaderboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ConstraintLayout constraintLayout30;

  @NonNull
  public final TabLayout leaderboardTabLayout;

  @NonNull
  public final ViewPager2 leaderboardViewPager2;

  @NonNull
  public final TextView textView197;

  /**
   * Private, and bind is the only caller, so every field holds a view that was found.
   */
  private ActivityStockLeaderboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImageView, @NonNull ConstraintLayout constraintLayout30,
      @NonNull TabLayout leaderboardTabLayout, @NonNull ViewPager2 leaderboardViewPager2,
      @NonNull TextView textView197) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.constraintLayout30 = constraintLayout30;
    this.leaderboardTabLayout = leaderboardTabLayout;
    this.leaderboardViewPager2 = leaderboardViewPager2;
    this.textView197 = textView197;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStockLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStockLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root. The parent, when
    // given, only supplies LayoutParams until the optional addView below.
    View root = inflater.inflate(R.layout.activity_stock_leaderboard, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast to ConstraintLayout happens only after all five lookups, so a tree that lacks a view
   * reports the missing id even if its root is of another type.
   */
  @NonNull
  public static ActivityStockLeaderboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The back, tab and pager ids come from com.privovio.chipk.capital.R, while the rest come from
      // com.privovio.chipk.R. Both sets must exist in this layout.
      id = com.privovio.chipk.capital.R.id.back_imageView;
      ImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.constraintLayout30;
      ConstraintLayout constraintLayout30 = rootView.findViewById(id);
      if (constraintLayout30 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.leaderboard_tabLayout;
      TabLayout leaderboardTabLayout = rootView.findViewById(id);
      if (leaderboardTabLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.leaderboard_viewPager2;
      ViewPager2 leaderboardViewPager2 = rootView.findViewById(id);
      if (leaderboardViewPager2 == null) {
        break missingId;
      }

      id = R.id.textView197;
      TextView textView197 = rootView.findViewById(id);
      if (textView197 == null) {
        break missingId;
      }

      return new ActivityStockLeaderboardBinding((ConstraintLayout) rootView, backImageView,
          constraintLayout30, leaderboardTabLayout, leaderboardViewPager2, textView197);
    }
    // For example, if leaderboard_tabLayout is absent, the first two lookups pass, id holds the
    // tab id when the block is left, and the message ends with id/leaderboard_tabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
