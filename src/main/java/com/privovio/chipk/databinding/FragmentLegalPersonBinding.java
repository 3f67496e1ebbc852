/*
 * Holds typed references to the views of the fragment_legal_person layout, whose root is a
 * CoordinatorLayout. The inflate overloads create the tree and pass its root to bind. bind looks
 * up sixteen child views in a fixed order and stops at the first missing one with a
 * NullPointerException that names its id. A binding is built only after every lookup succeeds, so
 * none of its public fields is null, and getRoot hands back the root that bind received.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import module.charts.components.CustomCombinedChart;

/**
 * The constructor is private, so bind is the only source of instances. All fields are final, so
 * they keep the views found at bind time for the life of the binding.
 */
public final class FragmentLegalPersonBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the root to that class, and getRoot returns it
   * with the same type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that takes its position from the views it references.
   * Holding it here lets callers read or adjust it without another lookup.
   */
  @NonNull
  public final Barrier barrier5;

  @NonNull
  public final LinearLayout chartLabelContainerLinearLayout;

  @NonNull
  public final AppBarLayout legalPersonAppBarLayout;

  @NonNull
  public final CustomCombinedChart legalPersonCombinedChart;

  @NonNull
  public final TextView legalPersonNoDataTextView;

  @NonNull
  public final ConstraintLayout legalPersonPricingConstraintLayout;

  @NonNull
  public final TextView legalPersonPricingContent1TextView;

  @NonNull
  public final TextView legalPersonPricingContent2TextView;

  @NonNull
  public final TextView legalPersonPricingDateTextView;

  @NonNull
  public final Guideline legalPersonPricingLeftXGuideline;

  @NonNull
  public final Guideline legalPersonPricingRightXGuideline;

  @NonNull
  public final TextView legalPersonPricingTimeTextView;

  @NonNull
  public final TextView legalPersonPricingTitle1TextView;

  @NonNull
  public final TextView legalPersonPricingTitle2TextView;

  @NonNull
  public final TabLayout legalPersonTabLayout;

  @NonNull
  public final FrameLayout tableLegalPersonContainerFrameLayout;

  /**
   * Parameters follow field order after the root. bind calls this by position at its end, so the
   * two must change together.
   */
  private FragmentLegalPersonBinding(@NonNull CoordinatorLayout rootView, @NonNull Barrier barrier5,
      @NonNull LinearLayout chartLabelContainerLinearLayout,
      @NonNull AppBarLayout legalPersonAppBarLayout,
      @NonNull CustomCombinedChart legalPersonCombinedChart,
      @NonNull TextView legalPersonNoDataTextView,
      @NonNull ConstraintLayout legalPersonPricingConstraintLayout,
      @NonNull TextView legalPersonPricingContent1TextView,
      @NonNull TextView legalPersonPricingContent2TextView,
      @NonNull TextView legalPersonPricingDateTextView,
      @NonNull Guideline legalPersonPricingLeftXGuideline,
      @NonNull Guideline legalPersonPricingRightXGuideline,
      @NonNull TextView legalPersonPricingTimeTextView,
      @NonNull TextView legalPersonPricingTitle1TextView,
      @NonNull TextView legalPersonPricingTitle2TextView, @NonNull TabLayout legalPersonTabLayout,
      @NonNull FrameLayout tableLegalPersonContainerFrameLayout) {
    this.rootView = rootView;
    this.barrier5 = barrier5;
    this.chartLabelContainerLinearLayout = chartLabelContainerLinearLayout;
    this.legalPersonAppBarLayout = legalPersonAppBarLayout;
    this.legalPersonCombinedChart = legalPersonCombinedChart;
    this.legalPersonNoDataTextView = legalPersonNoDataTextView;
    this.legalPersonPricingConstraintLayout = legalPersonPricingConstraintLayout;
    this.legalPersonPricingContent1TextView = legalPersonPricingContent1TextView;
    this.legalPersonPricingContent2TextView = legalPersonPricingContent2TextView;
    this.legalPersonPricingDateTextView = legalPersonPricingDateTextView;
    this.legalPersonPricingLeftXGuideline = legalPersonPricingLeftXGuideline;
    this.legalPersonPricingRightXGuideline = legalPersonPricingRightXGuideline;
    this.legalPersonPricingTimeTextView = legalPersonPricingTimeTextView;
    this.legalPersonPricingTitle1TextView = legalPersonPricingTitle1TextView;
    this.legalPersonPricingTitle2TextView = legalPersonPricingTitle2TextView;
    this.legalPersonTabLayout = legalPersonTabLayout;
    this.tableLegalPersonContainerFrameLayout = tableLegalPersonContainerFrameLayout;
  }

  /**
   * Returns the exact object passed to bind.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes from the XML are dropped, and the returned
   * view is not attached to anything.
   */
  @NonNull
  public static FragmentLegalPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLegalPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, because with attachToRoot true it returns the
    // parent instead of the new root, which bind would then search. The parent is still passed so
    // the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_legal_person, parent, false);
    // parent is dereferenced only on this path, so a null parent with attachToParent true throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first lookup that returns null ends the labeled block with id set to that view's id. Later
   * views are not checked, so when several are missing only the earliest in this order is
   * reported. rootView must be the root of this layout, or the lookups are unlikely to succeed.
   */
  @NonNull
  public static FragmentLegalPersonBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.barrier5;
      // The generic findViewById result is cast at this assignment, so a view with this id but
      // another class throws ClassCastException here rather than being reported as missing.
      Barrier barrier5 = rootView.findViewById(id);
      if (barrier5 == null) {
        break missingId;
      }

      // Apart from barrier5, every id from here on comes from the com.privovio.chipk.capital R
      // class. Renaming one there without changing the layout makes the lookup return null and
      // bind() throw.
      id = com.privovio.chipk.capital.R.id.chart_label_container_linearLayout;
      LinearLayout chartLabelContainerLinearLayout = rootView.findViewById(id);
      if (chartLabelContainerLinearLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.legal_person_appBarLayout;
      AppBarLayout legalPersonAppBarLayout = rootView.findViewById(id);
      if (legalPersonAppBarLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.legal_person_combinedChart;
      CustomCombinedChart legalPersonCombinedChart = rootView.findViewById(id);
      if (legalPersonCombinedChart == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.legal_person_no_data_textView;
      TextView legalPersonNoDataTextView = rootView.findViewById(id);
      if (legalPersonNoDataTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.legal_person_pricing_constraintLayout;
      ConstraintLayout legalPersonPricingConstraintLayout = rootView.findViewById(id);
      if (legalPersonPricingConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.legal_person_pricing_content1_textView;
      TextView legalPersonPricingContent1TextView = rootView.findViewById(id);
      if (legalPersonPricingContent1TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.legal_person_pricing_content2_textView;
      TextView legalPersonPricingContent2TextView = rootView.findViewById(id);
      if (legalPersonPricingContent2TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.legal_person_pricing_date_textView;
      TextView legalPersonPricingDateTextView = rootView.findViewById(id);
      if (legalPersonPricingDateTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.legal_person_pricing_left_x_guideline;
      Guideline legalPersonPricingLeftXGuideline = rootView.findViewById(id);
      if (legalPersonPricingLeftXGuideline == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.legal_person_pricing_right_x_guideline;
      Guideline legalPersonPricingRightXGuideline = rootView.findViewById(id);
      if (legalPersonPricingRightXGuideline == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.legal_person_pricing_time_textView;
      TextView legalPersonPricingTimeTextView = rootView.findViewById(id);
      if (legalPersonPricingTimeTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.legal_person_pricing_title1_textView;
      TextView legalPersonPricingTitle1TextView = rootView.findViewById(id);
      if (legalPersonPricingTitle1TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.legal_person_pricing_title2_textView;
      TextView legalPersonPricingTitle2TextView = rootView.findViewById(id);
      if (legalPersonPricingTitle2TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.legal_person_tabLayout;
      TabLayout legalPersonTabLayout = rootView.findViewById(id);
      if (legalPersonTabLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.table_legal_person_container_frameLayout;
      FrameLayout tableLegalPersonContainerFrameLayout = rootView.findViewById(id);
      if (tableLegalPersonContainerFrameLayout == null) {
        break missingId;
      }

      // Runs only when all sixteen lookups succeeded. The cast assumes the layout root is a
      // CoordinatorLayout; any other root class throws ClassCastException here.
      return new FragmentLegalPersonBinding((CoordinatorLayout) rootView, barrier5,
          chartLabelContainerLinearLayout, legalPersonAppBarLayout, legalPersonCombinedChart,
          legalPersonNoDataTextView, legalPersonPricingConstraintLayout,
          legalPersonPricingContent1TextView, legalPersonPricingContent2TextView,
          legalPersonPricingDateTextView, legalPersonPricingLeftXGuideline,
          legalPersonPricingRightXGuideline, legalPersonPricingTimeTextView,
          legalPersonPricingTitle1TextView, legalPersonPricingTitle2TextView, legalPersonTabLayout,
          tableLegalPersonContainerFrameLayout);
    }
    // getResourceName returns the package:type/entry form, so a missing barrier would appear as
    // the resource package followed by ":id/barrier5".
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it needs no declaration and passes straight out of both inflate overloads to
    // their callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
