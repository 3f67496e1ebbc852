/*
 * Inflates the fund screen layout and binds its back image, container, tab strip, pager, name text
 * and two guidelines into final fields. inflate builds the tree and passes its root to bind. bind
 * resolves each id in a fixed order and constructs the binding only if all are found. Otherwise it
 * throws, naming the first missing id.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.chipk.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityFundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ConstraintLayout constraintLayout44;

  @NonNull
  public final TabLayout fundContentTabLayout;

  @NonNull
  public final ViewPager2 fundContentViewPager2;

  @NonNull
  public final TextView fundNameTextView;

  /**
   * Guidelines are ConstraintLayout helper views, but they are still in the tree, so bind looks
   * them up and requires them like any other view.
   */
  @NonNull
  public final Guideline guideline106;

  @NonNull
  public final Guideline guideline107;

  /**
   * Only bind calls this, and only after every argument has been checked for null.
   */
  private ActivityFundBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImageView,
      @NonNull ConstraintLayout constraintLayout44, @NonNull TabLayout fundContentTabLayout,
      @NonNull ViewPager2 fundContentViewPager2, @NonNull TextView fundNameTextView,
      @NonNull Guideline guideline106, @NonNull Guideline guideline107) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.constraintLayout44 = constraintLayout44;
    this.fundContentTabLayout = fundContentTabLayout;
    this.fundContentViewPager2 = fundContentViewPager2;
    this.fundNameTextView = fundNameTextView;
    this.guideline106 = guideline106;
    this.guideline107 = guideline107;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root, which bind needs; if
    // attachToParent is true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.activity_fund, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFundBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so the first absent view decides the error; id keeps that
      // view's value when a break leaves the block.
      id = com.privovio.chipk.capital.R.id.back_imageView;
      ImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      // This id and the two guideline ids come from com.privovio.chipk.R; the rest come from the
      // capital package's resource class.
      id = R.id.constraintLayout44;
      ConstraintLayout constraintLayout44 = rootView.findViewById(id);
      if (constraintLayout44 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.fund_content_tabLayout;
      TabLayout fundContentTabLayout = rootView.findViewById(id);
      if (fundContentTabLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.fund_content_viewPager2;
      ViewPager2 fundContentViewPager2 = rootView.findViewById(id);
      if (fundContentViewPager2 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.fund_name_textView;
      TextView fundNameTextView = rootView.findViewById(id);
      if (fundNameTextView == null) {
        break missingId;
      }

      // A break at any point from here on skips the remaining lookups as well as the constructor.
      id = R.id.guideline106;
      Guideline guideline106 = rootView.findViewById(id);
      if (guideline106 == null) {
        break missingId;
      }

      id = R.id.guideline107;
      Guideline guideline107 = rootView.findViewById(id);
      if (guideline107 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityFundBinding((ConstraintLayout) rootView, backImageView, constraintLayout44,
          fundContentTabLayout, fundContentViewPager2, fundNameTextView, guideline106, guideline107);
    }
    // For example, if guideline107 is missing, every earlier view was found and the message ends
    // with package:id/guideline107.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
