/*
 * Binds the dividend_fragment layout to typed fields, so callers reach each view through one field
 * instead of repeated id lookups. Both inflate overloads inflate that layout and pass its root to
 * bind, and bind is the only caller of the private constructor. bind searches the root for every
 * view field in a fixed order. The first id that finds nothing stops the search with an exception
 * naming that id. The root must be a CoordinatorLayout; it is kept as rootView and returned by
 * getRoot, while every other field holds a view found beneath it.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

import module.charts.components.CustomCombinedChart;

/**
 * An instance only holds references that bind found, and all fields are final, so a binding keeps
 * pointing at the views of the one tree it was bound to.
 */
public final class DividendFragmentBinding implements ViewBinding {
  /**
   * This is the same object bind received, narrowed to CoordinatorLayout, and getRoot exposes it
   * under the ViewBinding contract.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every view field is assigned only after bind has seen a non-null result for its id, so none of
   * them is null on a constructed binding.
   */
  @NonNull
  public final TextView averageDividendYieldTextView;

  @NonNull
  public final TextView averageRecoverDividendDateTextView;

  /**
   * The Barrier and the Guideline fields below are layout helpers, yet bind looks them up like any
   * other view, so taking one out of the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier16;

  @NonNull
  public final LinearLayout chartLabelContainerLinearLayout;

  @NonNull
  public final ConstraintLayout constraintLayout32;

  @NonNull
  public final AppBarLayout dividendAppBarLayout;

  @NonNull
  public final CustomCombinedChart dividendCombinedChart;

  @NonNull
  public final ImageView dividendInformationImageView;

  @NonNull
  public final TextView dividendNoDataTextView;

  @NonNull
  public final ConstraintLayout dividendPricingConstraintLayout;

  @NonNull
  public final TextView dividendPricingContent1TextView;

  @NonNull
  public final TextView dividendPricingContent2TextView;

  @NonNull
  public final TextView dividendPricingContent3TextView;

  @NonNull
  public final TextView dividendPricingContent4TextView;

  @NonNull
  public final TextView dividendPricingDateTextView;

  @NonNull
  public final Guideline dividendPricingLeftXGuideline;

  @NonNull
  public final Guideline dividendPricingRightXGuideline;

  @NonNull
  public final TextView dividendPricingTimeTextView;

  @NonNull
  public final TextView dividendPricingTitle1TextView;

  @NonNull
  public final TextView dividendPricingTitle2TextView;

  @NonNull
  public final TextView dividendPricingTitle3TextView;

  @NonNull
  public final TextView dividendPricingTitle4TextView;

  @NonNull
  public final TextView exDividendDateTextView;

  @NonNull
  public final Guideline guideline76;

  @NonNull
  public final TextView paymentDateTextView;

  @NonNull
  public final FrameLayout tableDividendContainerFrameLayout;

  @NonNull
  public final TextView textView201;

  @NonNull
  public final TextView textView204;

  @NonNull
  public final TextView textView205;

  @NonNull
  public final TextView textView207;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies bind.
   */
  @NonNull
  public final View view33;

  /**
   * Private, so bind is the only way to build a binding; the arguments arrive in field order and
   * are stored as given.
   */
  private DividendFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView averageDividendYieldTextView,
      @NonNull TextView averageRecoverDividendDateTextView, @NonNull Barrier barrier16,
      @NonNull LinearLayout chartLabelContainerLinearLayout,
      @NonNull ConstraintLayout constraintLayout32, @NonNull AppBarLayout dividendAppBarLayout,
      @NonNull CustomCombinedChart dividendCombinedChart,
      @NonNull ImageView dividendInformationImageView, @NonNull TextView dividendNoDataTextView,
      @NonNull ConstraintLayout dividendPricingConstraintLayout,
      @NonNull TextView dividendPricingContent1TextView,
      @NonNull TextView dividendPricingContent2TextView,
      @NonNull TextView dividendPricingContent3TextView,
      @NonNull TextView dividendPricingContent4TextView,
      @NonNull TextView dividendPricingDateTextView,
      @NonNull Guideline dividendPricingLeftXGuideline,
      @NonNull Guideline dividendPricingRightXGuideline,
      @NonNull TextView dividendPricingTimeTextView,
      @NonNull TextView dividendPricingTitle1TextView,
      @NonNull TextView dividendPricingTitle2TextView,
      @NonNull TextView dividendPricingTitle3TextView,
      @NonNull TextView dividendPricingTitle4TextView, @NonNull TextView exDividendDateTextView,
      @NonNull Guideline guideline76, @NonNull TextView paymentDateTextView,
      @NonNull FrameLayout tableDividendContainerFrameLayout, @NonNull TextView textView201,
      @NonNull TextView textView204, @NonNull TextView textView205, @NonNull TextView textView207,
      @NonNull View view33) {
    this.rootView = rootView;
    this.averageDividendYieldTextView = averageDividendYieldTextView;
    this.averageRecoverDividendDateTextView = averageRecoverDividendDateTextView;
    this.barrier16 = barrier16;
    this.chartLabelContainerLinearLayout = chartLabelContainerLinearLayout;
    this.constraintLayout32 = constraintLayout32;
    this.dividendAppBarLayout = dividendAppBarLayout;
    this.dividendCombinedChart = dividendCombinedChart;
    this.dividendInformationImageView = dividendInformationImageView;
    this.dividendNoDataTextView = dividendNoDataTextView;
    this.dividendPricingConstraintLayout = dividendPricingConstraintLayout;
    this.dividendPricingContent1TextView = dividendPricingContent1TextView;
    this.dividendPricingContent2TextView = dividendPricingContent2TextView;
    this.dividendPricingContent3TextView = dividendPricingContent3TextView;
    this.dividendPricingContent4TextView = dividendPricingContent4TextView;
    this.dividendPricingDateTextView = dividendPricingDateTextView;
    this.dividendPricingLeftXGuideline = dividendPricingLeftXGuideline;
    this.dividendPricingRightXGuideline = dividendPricingRightXGuideline;
    this.dividendPricingTimeTextView = dividendPricingTimeTextView;
    this.dividendPricingTitle1TextView = dividendPricingTitle1TextView;
    this.dividendPricingTitle2TextView = dividendPricingTitle2TextView;
    this.dividendPricingTitle3TextView = dividendPricingTitle3TextView;
    this.dividendPricingTitle4TextView = dividendPricingTitle4TextView;
    this.exDividendDateTextView = exDividendDateTextView;
    this.guideline76 = guideline76;
    this.paymentDateTextView = paymentDateTextView;
    this.tableDividendContainerFrameLayout = tableDividendContainerFrameLayout;
    this.textView201 = textView201;
    this.textView204 = textView204;
    this.textView205 = textView205;
    this.textView207 = textView207;
    this.view33 = view33;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the inflated layout root itself, not the parent given to inflate, even when the
    // binding was attached to that parent.
    return rootView;
  }

  @NonNull
  public static DividendFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are applied to the root and nothing is attached;
    // the root stays detached until something adds getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout root rather than the
    // parent, and bind needs that root; a non-null parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.dividend_fragment, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, but bind searches only below root, so the parent's other
      // children never affect the lookups.
      parent.addView(root);
    }
    // If bind throws here, a root that was already added to parent stays attached to it.
    return bind(root);
  }

  @NonNull
  public static DividendFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // The labeled block has one normal exit, the return after the last lookup; any break skips
    // that return and lands on the error path below.
    missingId: {
      // Ids come from two R classes, the imported one and the one under the capital package; the
      // layout must contain a view for each id, whichever class declares it.
      id = com.privovio.chipk.capital.R.id.average_dividend_yield_textView;
      TextView averageDividendYieldTextView = rootView.findViewById(id);
      if (averageDividendYieldTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.average_recover_dividend_date_textView;
      TextView averageRecoverDividendDateTextView = rootView.findViewById(id);
      if (averageRecoverDividendDateTextView == null) {
        break missingId;
      }

      id = R.id.barrier16;
      Barrier barrier16 = rootView.findViewById(id);
      if (barrier16 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.chart_label_container_linearLayout;
      LinearLayout chartLabelContainerLinearLayout = rootView.findViewById(id);
      if (chartLabelContainerLinearLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout32;
      ConstraintLayout constraintLayout32 = rootView.findViewById(id);
      if (constraintLayout32 == null) {
        break missingId;
      }

      id = R.id.dividend_appBarLayout;
      AppBarLayout dividendAppBarLayout = rootView.findViewById(id);
      if (dividendAppBarLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.dividend_combinedChart;
      // findViewById is generic, so if the view under this id is not a CustomCombinedChart, the
      // implicit cast on this assignment throws ClassCastException before the null check runs.
      CustomCombinedChart dividendCombinedChart = rootView.findViewById(id);
      if (dividendCombinedChart == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.dividend_information_imageView;
      ImageView dividendInformationImageView = rootView.findViewById(id);
      if (dividendInformationImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.dividend_no_data_textView;
      TextView dividendNoDataTextView = rootView.findViewById(id);
      if (dividendNoDataTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.dividend_pricing_constraintLayout;
      ConstraintLayout dividendPricingConstraintLayout = rootView.findViewById(id);
      if (dividendPricingConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.dividend_pricing_content1_textView;
      TextView dividendPricingContent1TextView = rootView.findViewById(id);
      if (dividendPricingContent1TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.dividend_pricing_content2_textView;
      TextView dividendPricingContent2TextView = rootView.findViewById(id);
      if (dividendPricingContent2TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.dividend_pricing_content3_textView;
      TextView dividendPricingContent3TextView = rootView.findViewById(id);
      if (dividendPricingContent3TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.dividend_pricing_content4_textView;
      TextView dividendPricingContent4TextView = rootView.findViewById(id);
      if (dividendPricingContent4TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.dividend_pricing_date_textView;
      TextView dividendPricingDateTextView = rootView.findViewById(id);
      if (dividendPricingDateTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.dividend_pricing_left_x_guideline;
      Guideline dividendPricingLeftXGuideline = rootView.findViewById(id);
      if (dividendPricingLeftXGuideline == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.dividend_pricing_right_x_guideline;
      Guideline dividendPricingRightXGuideline = rootView.findViewById(id);
      if (dividendPricingRightXGuideline == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.dividend_pricing_time_textView;
      TextView dividendPricingTimeTextView = rootView.findViewById(id);
      if (dividendPricingTimeTextView == null) {
        break missingId;
      }

      // The four title views use ids from the imported R class, unlike the content views above,
      // which use the capital package's R; moving an id from one class to the other changes which
      // class must declare it.
      id = R.id.dividend_pricing_title1_textView;
      TextView dividendPricingTitle1TextView = rootView.findViewById(id);
      if (dividendPricingTitle1TextView == null) {
        break missingId;
      }

      id = R.id.dividend_pricing_title2_textView;
      TextView dividendPricingTitle2TextView = rootView.findViewById(id);
      if (dividendPricingTitle2TextView == null) {
        break missingId;
      }

      id = R.id.dividend_pricing_title3_textView;
      TextView dividendPricingTitle3TextView = rootView.findViewById(id);
      if (dividendPricingTitle3TextView == null) {
        break missingId;
      }

      id = R.id.dividend_pricing_title4_textView;
      TextView dividendPricingTitle4TextView = rootView.findViewById(id);
      if (dividendPricingTitle4TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.ex_dividend_date_textView;
      TextView exDividendDateTextView = rootView.findViewById(id);
      if (exDividendDateTextView == null) {
        break missingId;
      }

      id = R.id.guideline76;
      Guideline guideline76 = rootView.findViewById(id);
      if (guideline76 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.payment_date_textView;
      TextView paymentDateTextView = rootView.findViewById(id);
      if (paymentDateTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.table_dividend_container_frameLayout;
      FrameLayout tableDividendContainerFrameLayout = rootView.findViewById(id);
      if (tableDividendContainerFrameLayout == null) {
        break missingId;
      }

      id = R.id.textView201;
      TextView textView201 = rootView.findViewById(id);
      if (textView201 == null) {
        break missingId;
      }

      id = R.id.textView204;
      TextView textView204 = rootView.findViewById(id);
      if (textView204 == null) {
        break missingId;
      }

      id = R.id.textView205;
      TextView textView205 = rootView.findViewById(id);
      if (textView205 == null) {
        break missingId;
      }

      id = R.id.textView207;
      TextView textView207 = rootView.findViewById(id);
      if (textView207 == null) {
        break missingId;
      }

      // This is the last lookup, so a failure anywhere earlier leaves this view and every one
      // between unsearched.
      id = R.id.view33;
      View view33 = rootView.findViewById(id);
      if (view33 == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout comes after all lookups, so a root of another type throws
      // ClassCastException only once every child has been found.
      return new DividendFragmentBinding((CoordinatorLayout) rootView, averageDividendYieldTextView,
          averageRecoverDividendDateTextView, barrier16, chartLabelContainerLinearLayout,
          constraintLayout32, dividendAppBarLayout, dividendCombinedChart,
          dividendInformationImageView, dividendNoDataTextView, dividendPricingConstraintLayout,
          dividendPricingContent1TextView, dividendPricingContent2TextView,
          dividendPricingContent3TextView, dividendPricingContent4TextView,
          dividendPricingDateTextView, dividendPricingLeftXGuideline, dividendPricingRightXGuideline,
          dividendPricingTimeTextView, dividendPricingTitle1TextView, dividendPricingTitle2TextView,
          dividendPricingTitle3TextView, dividendPricingTitle4TextView, exDividendDateTextView,
          guideline76, paymentDateTextView, tableDividendContainerFrameLayout, textView201,
          textView204, textView205, textView207, view33);
    }
    // id still holds the value of the failing lookup, because nothing is assigned after the break.
    // For example, if the ex-dividend lookup returns null, the lookups from guideline76 onward
    // never run, and the message ends with ex_dividend_date_textView after the package and type
    // prefix that getResourceName adds.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so neither bind nor the inflate overloads declare it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
