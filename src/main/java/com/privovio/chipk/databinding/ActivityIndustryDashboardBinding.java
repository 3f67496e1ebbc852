/*
 * Holds typed references to the views of the activity_industry_dashboard layout, rooted at a
 * LinearLayout, including a ViewPager2, a TextView and three ImageViews. Both inflate methods end
 * in bind. bind looks up each view by ID in a fixed order and builds the instance only when all of
 * them are found. Otherwise it throws a NullPointerException naming the first ID that was missing.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.chipk.R;

/**
 * Only bind can create instances, through the private constructor, so no field is ever null.
 */
public final class ActivityIndustryDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ConstraintLayout constraintLayout29;

  /**
   * The two Guideline fields are ConstraintLayout positioning helpers that draw nothing. They must
   * still be present in the layout, because bind fails without them.
   */
  @NonNull
  public final Guideline guideline61;

  @NonNull
  public final Guideline guideline62;

  @NonNull
  public final ViewPager2 industryDashboardViewPager2;

  @NonNull
  public final TextView industryNameTextView;

  @NonNull
  public final ImageView nextIndustryImageView;

  @NonNull
  public final ImageView previousIndustryImageView;

  @NonNull
  public final View view29;

  private ActivityIndustryDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backImageView, @NonNull ConstraintLayout constraintLayout29,
      @NonNull Guideline guideline61, @NonNull Guideline guideline62,
      @NonNull ViewPager2 industryDashboardViewPager2, @NonNull TextView industryNameTextView,
      @NonNull ImageView nextIndustryImageView, @NonNull ImageView previousIndustryImageView,
      @NonNull View view29) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.constraintLayout29 = constraintLayout29;
    this.guideline61 = guideline61;
    this.guideline62 = guideline62;
    this.industryDashboardViewPager2 = industryDashboardViewPager2;
    this.industryNameTextView = industryNameTextView;
    this.nextIndustryImageView = nextIndustryImageView;
    this.previousIndustryImageView = previousIndustryImageView;
    this.view29 = view29;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndustryDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndustryDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies LayoutParams here. Attaching happens in the next step, so
    // that bind receives the layout's own root and not parent. With attachToParent true, parent
    // must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_industry_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndustryDashboardBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress so that the exception below can name the view that was not
    // found.
    int id;
    missingId: {
      // Mixes IDs from com.privovio.chipk.capital.R and com.privovio.chipk.R. Each lookup must use the
      // R that defines its ID.
      id = com.privovio.chipk.capital.R.id.back_imageView;
      ImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.constraintLayout29;
      ConstraintLayout constraintLayout29 = rootView.findViewById(id);
      if (constraintLayout29 == null) {
        break missingId;
      }

      id = R.id.guideline61;
      Guideline guideline61 = rootView.findViewById(id);
      if (guideline61 == null) {
        break missingId;
      }

      id = R.id.guideline62;
      Guideline guideline62 = rootView.findViewById(id);
      if (guideline62 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.industry_dashboard_viewPager2;
      ViewPager2 industryDashboardViewPager2 = rootView.findViewById(id);
      if (industryDashboardViewPager2 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.industry_name_textView;
      TextView industryNameTextView = rootView.findViewById(id);
      if (industryNameTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.next_industry_imageView;
      ImageView nextIndustryImageView = rootView.findViewById(id);
      if (nextIndustryImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.previous_industry_imageView;
      ImageView previousIndustryImageView = rootView.findViewById(id);
      if (previousIndustryImageView == null) {
        break missingId;
      }

      id = R.id.view29;
      // Typed as plain View, so a view of any class with this ID satisfies the lookup; it fails
      // only if no view has the ID.
      View view29 = rootView.findViewById(id);
      if (view29 == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout. Any other root type throws
      // ClassCastException rather than the missing-ID error.
      return new ActivityIndustryDashboardBinding((LinearLayout) rootView, backImageView,
          constraintLayout29, guideline61, guideline62, industryDashboardViewPager2,
          industryNameTextView, nextIndustryImageView, previousIndustryImageView, view29);
    }
    // Example: if guideline62 is the only view absent, the four lookups before it succeed and id
    // still holds R.id.guideline62 at the break. The message then ends with that ID's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
