/*
 * Inflates or binds the item_industry_state layout and holds typed references to its root
 * ConstraintLayout and eleven child views: three ImageViews, four TextViews, three Guidelines and
 * a bare View. Both inflate methods end in bind, which searches the root's tree for each id in a
 * fixed order and creates the binding only when every lookup succeeds. The Guideline ids come from
 * this package's R, while the other ids come from the com.privovio.chipk.capital resource class. A
 * missing view stops binding with a NullPointerException that names the first missing id's
 * resource.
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

import com.privovio.chipk.R;

public final class ItemIndustryStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chartImageView;

  /**
   * Typed only as View, so just the base View API is reachable through it.
   */
  @NonNull
  public final View flashView;

  /**
   * The three Guidelines are kept as fields even though they only position other views, so callers
   * can reach them like any other child.
   */
  @NonNull
  public final Guideline guideline58;

  @NonNull
  public final Guideline guideline59;

  @NonNull
  public final Guideline guideline60;

  @NonNull
  public final TextView industryNameTextView;

  @NonNull
  public final ImageView pinnedImageView;

  @NonNull
  public final ImageView priceChangeImageView;

  @NonNull
  public final TextView priceChangedPercentageTextView;

  @NonNull
  public final TextView priceChangedTextView;

  @NonNull
  public final TextView priceTextView;

  /**
   * Private, so instances come only from bind after all eleven views have been found.
   */
  private ItemIndustryStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chartImageView, @NonNull View flashView, @NonNull Guideline guideline58,
      @NonNull Guideline guideline59, @NonNull Guideline guideline60,
      @NonNull TextView industryNameTextView, @NonNull ImageView pinnedImageView,
      @NonNull ImageView priceChangeImageView, @NonNull TextView priceChangedPercentageTextView,
      @NonNull TextView priceChangedTextView, @NonNull TextView priceTextView) {
    this.rootView = rootView;
    this.chartImageView = chartImageView;
    this.flashView = flashView;
    this.guideline58 = guideline58;
    this.guideline59 = guideline59;
    this.guideline60 = guideline60;
    this.industryNameTextView = industryNameTextView;
    this.pinnedImageView = pinnedImageView;
    this.priceChangeImageView = priceChangeImageView;
    this.priceChangedPercentageTextView = priceChangedPercentageTextView;
    this.priceChangedTextView = priceChangedTextView;
    this.priceTextView = priceTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndustryStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root's layout attributes are then not turned into layout
    // params, and whoever adds the root must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndustryStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only supplies layout params, and the separate
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.item_industry_state, parent, false);
    // attachToParent may be true only with a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndustryStateBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error message.
    int id;
    // The lookups run in declaration order and each one updates id before it searches. Example: if
    // chart_imageView and flash_view are found but guideline58 is not, id holds R.id.guideline58
    // at the break, and that name reaches the exception even when later views are also missing.
    missingId: {
      id = com.privovio.chipk.capital.R.id.chart_imageView;
      ImageView chartImageView = rootView.findViewById(id);
      if (chartImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.flash_view;
      View flashView = rootView.findViewById(id);
      if (flashView == null) {
        break missingId;
      }

      // The guideline ids come from this package's R, unlike the capital ids used for the other
      // views.
      id = R.id.guideline58;
      Guideline guideline58 = rootView.findViewById(id);
      if (guideline58 == null) {
        break missingId;
      }

      id = R.id.guideline59;
      Guideline guideline59 = rootView.findViewById(id);
      if (guideline59 == null) {
        break missingId;
      }

      id = R.id.guideline60;
      Guideline guideline60 = rootView.findViewById(id);
      if (guideline60 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.industry_name_textView;
      TextView industryNameTextView = rootView.findViewById(id);
      if (industryNameTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.pinned_imageView;
      ImageView pinnedImageView = rootView.findViewById(id);
      if (pinnedImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_change_imageView;
      ImageView priceChangeImageView = rootView.findViewById(id);
      if (priceChangeImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_changed_percentage_textView;
      TextView priceChangedPercentageTextView = rootView.findViewById(id);
      if (priceChangedPercentageTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_changed_textView;
      TextView priceChangedTextView = rootView.findViewById(id);
      if (priceChangedTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_textView;
      TextView priceTextView = rootView.findViewById(id);
      if (priceTextView == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemIndustryStateBinding((ConstraintLayout) rootView, chartImageView, flashView,
          guideline58, guideline59, guideline60, industryNameTextView, pinnedImageView,
          priceChangeImageView, priceChangedPercentageTextView, priceChangedTextView, priceTextView);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message names a
    // readable resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
