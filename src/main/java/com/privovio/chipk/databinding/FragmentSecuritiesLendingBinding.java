/*
 * Binds the fragment_securities_lending layout. inflate builds the view tree and passes its root
 * to bind, which resolves eighteen descendant views by id in declaration order and passes them to
 * the private constructor. The first id that cannot be found stops the lookups and is reported by
 * resource name in a NullPointerException, so a returned binding has every field set. The root is
 * cast to CoordinatorLayout, and callers reach the chart, the pricing text views, the tab layout
 * and the table container through the public final fields.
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

public final class FragmentSecuritiesLendingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Barrier barrier6;

  @NonNull
  public final LinearLayout chartLabelContainerLinearLayout;

  @NonNull
  public final AppBarLayout securitiesLendingAppBarLayout;

  @NonNull
  public final CustomCombinedChart securitiesLendingCombinedChart;

  @NonNull
  public final TextView securitiesLendingNoDataTextView;

  @NonNull
  public final ConstraintLayout securitiesLendingPricingConstraintLayout;

  @NonNull
  public final TextView securitiesLendingPricingContent1TextView;

  @NonNull
  public final TextView securitiesLendingPricingContent2TextView;

  @NonNull
  public final TextView securitiesLendingPricingContent3TextView;

  @NonNull
  public final TextView securitiesLendingPricingDateTextView;

  /**
   * Both guidelines are ConstraintLayout helper views bound like the text views, so a layout that
   * drops either one makes bind throw.
   */
  @NonNull
  public final Guideline securitiesLendingPricingLeftXGuideline;

  @NonNull
  public final Guideline securitiesLendingPricingRightXGuideline;

  @NonNull
  public final TextView securitiesLendingPricingTimeTextView;

  @NonNull
  public final TextView securitiesLendingPricingTitle1TextView;

  @NonNull
  public final TextView securitiesLendingPricingTitle2TextView;

  @NonNull
  public final TextView securitiesLendingPricingTitle3TextView;

  @NonNull
  public final TabLayout securitiesLendingTabLayout;

  @NonNull
  public final FrameLayout tableSecuritiesLendingContainerFrameLayout;

  /**
   * Reached only through bind, which supplies every argument already checked for null; the
   * constructor just stores them.
   */
  private FragmentSecuritiesLendingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Barrier barrier6, @NonNull LinearLayout chartLabelContainerLinearLayout,
      @NonNull AppBarLayout securitiesLendingAppBarLayout,
      @NonNull CustomCombinedChart securitiesLendingCombinedChart,
      @NonNull TextView securitiesLendingNoDataTextView,
      @NonNull ConstraintLayout securitiesLendingPricingConstraintLayout,
      @NonNull TextView securitiesLendingPricingContent1TextView,
      @NonNull TextView securitiesLendingPricingContent2TextView,
      @NonNull TextView securitiesLendingPricingContent3TextView,
      @NonNull TextView securitiesLendingPricingDateTextView,
      @NonNull Guideline securitiesLendingPricingLeftXGuideline,
      @NonNull Guideline securitiesLendingPricingRightXGuideline,
      @NonNull TextView securitiesLendingPricingTimeTextView,
      @NonNull TextView securitiesLendingPricingTitle1TextView,
      @NonNull TextView securitiesLendingPricingTitle2TextView,
      @NonNull TextView securitiesLendingPricingTitle3TextView,
      @NonNull TabLayout securitiesLendingTabLayout,
      @NonNull FrameLayout tableSecuritiesLendingContainerFrameLayout) {
    this.rootView = rootView;
    this.barrier6 = barrier6;
    this.chartLabelContainerLinearLayout = chartLabelContainerLinearLayout;
    this.securitiesLendingAppBarLayout = securitiesLendingAppBarLayout;
    this.securitiesLendingCombinedChart = securitiesLendingCombinedChart;
    this.securitiesLendingNoDataTextView = securitiesLendingNoDataTextView;
    this.securitiesLendingPricingConstraintLayout = securitiesLendingPricingConstraintLayout;
    this.securitiesLendingPricingContent1TextView = securitiesLendingPricingContent1TextView;
    this.securitiesLendingPricingContent2TextView = securitiesLendingPricingContent2TextView;
    this.securitiesLendingPricingContent3TextView = securitiesLendingPricingContent3TextView;
    this.securitiesLendingPricingDateTextView = securitiesLendingPricingDateTextView;
    this.securitiesLendingPricingLeftXGuideline = securitiesLendingPricingLeftXGuideline;
    this.securitiesLendingPricingRightXGuideline = securitiesLendingPricingRightXGuideline;
    this.securitiesLendingPricingTimeTextView = securitiesLendingPricingTimeTextView;
    this.securitiesLendingPricingTitle1TextView = securitiesLendingPricingTitle1TextView;
    this.securitiesLendingPricingTitle2TextView = securitiesLendingPricingTitle2TextView;
    this.securitiesLendingPricingTitle3TextView = securitiesLendingPricingTitle3TextView;
    this.securitiesLendingTabLayout = securitiesLendingTabLayout;
    this.tableSecuritiesLendingContainerFrameLayout = tableSecuritiesLendingContainerFrameLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecuritiesLendingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent; the root comes back detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecuritiesLendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater size the root from the parent
    // without adding it. The addView below does the attaching and dereferences parent, so true
    // with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_securities_lending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so if a view is missing the exception comes after the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSecuritiesLendingBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // This id comes from this module's R, while every later id comes from
      // com.privovio.chipk.capital.R, so the layout mixes ids from both resource classes and a
      // rename must be made in the matching one.
      id = R.id.barrier6;
      // findViewById returns null rather than throwing when no descendant has the id, and the null
      // checks rely on that. Its generic cast means a view with this id but a different class
      // throws ClassCastException instead.
      Barrier barrier6 = rootView.findViewById(id);
      if (barrier6 == null) {
        break missingId;
      }

      // From here on ids are taken from com.privovio.chipk.capital.R; findViewById searches the
      // whole subtree of rootView, so these views may sit at any depth.
      id = com.privovio.chipk.capital.R.id.chart_label_container_linearLayout;
      LinearLayout chartLabelContainerLinearLayout = rootView.findViewById(id);
      if (chartLabelContainerLinearLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.securities_lending_appBarLayout;
      AppBarLayout securitiesLendingAppBarLayout = rootView.findViewById(id);
      if (securitiesLendingAppBarLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.securities_lending_combinedChart;
      // Lookup order decides which id gets reported. For example, with both the chart and the
      // no-data text view missing, only securities_lending_combinedChart is named.
      CustomCombinedChart securitiesLendingCombinedChart = rootView.findViewById(id);
      if (securitiesLendingCombinedChart == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.securities_lending_no_data_textView;
      TextView securitiesLendingNoDataTextView = rootView.findViewById(id);
      if (securitiesLendingNoDataTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.securities_lending_pricing_constraintLayout;
      ConstraintLayout securitiesLendingPricingConstraintLayout = rootView.findViewById(id);
      if (securitiesLendingPricingConstraintLayout == null) {
        break missingId;
      }

      // Content 1 to 3 and title 1 to 3 are each bound to their own field. The order in bind
      // matches the constructor parameter order, and the two must be kept in step if a view is
      // added or removed.
      id = com.privovio.chipk.capital.R.id.securities_lending_pricing_content1_textView;
      TextView securitiesLendingPricingContent1TextView = rootView.findViewById(id);
      if (securitiesLendingPricingContent1TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.securities_lending_pricing_content2_textView;
      TextView securitiesLendingPricingContent2TextView = rootView.findViewById(id);
      if (securitiesLendingPricingContent2TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.securities_lending_pricing_content3_textView;
      TextView securitiesLendingPricingContent3TextView = rootView.findViewById(id);
      if (securitiesLendingPricingContent3TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.securities_lending_pricing_date_textView;
      TextView securitiesLendingPricingDateTextView = rootView.findViewById(id);
      if (securitiesLendingPricingDateTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.securities_lending_pricing_left_x_guideline;
      Guideline securitiesLendingPricingLeftXGuideline = rootView.findViewById(id);
      if (securitiesLendingPricingLeftXGuideline == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.securities_lending_pricing_right_x_guideline;
      Guideline securitiesLendingPricingRightXGuideline = rootView.findViewById(id);
      if (securitiesLendingPricingRightXGuideline == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.securities_lending_pricing_time_textView;
      TextView securitiesLendingPricingTimeTextView = rootView.findViewById(id);
      if (securitiesLendingPricingTimeTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.securities_lending_pricing_title1_textView;
      TextView securitiesLendingPricingTitle1TextView = rootView.findViewById(id);
      if (securitiesLendingPricingTitle1TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.securities_lending_pricing_title2_textView;
      TextView securitiesLendingPricingTitle2TextView = rootView.findViewById(id);
      if (securitiesLendingPricingTitle2TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.securities_lending_pricing_title3_textView;
      TextView securitiesLendingPricingTitle3TextView = rootView.findViewById(id);
      if (securitiesLendingPricingTitle3TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.securities_lending_tabLayout;
      TabLayout securitiesLendingTabLayout = rootView.findViewById(id);
      if (securitiesLendingTabLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.table_securities_lending_container_frameLayout;
      FrameLayout tableSecuritiesLendingContainerFrameLayout = rootView.findViewById(id);
      if (tableSecuritiesLendingContainerFrameLayout == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter list exactly. Many share the TextView
      // type, so a swapped pair would still compile and bind the wrong view to a field.
      return new FragmentSecuritiesLendingBinding((CoordinatorLayout) rootView, barrier6,
          chartLabelContainerLinearLayout, securitiesLendingAppBarLayout,
          securitiesLendingCombinedChart, securitiesLendingNoDataTextView,
          securitiesLendingPricingConstraintLayout, securitiesLendingPricingContent1TextView,
          securitiesLendingPricingContent2TextView, securitiesLendingPricingContent3TextView,
          securitiesLendingPricingDateTextView, securitiesLendingPricingLeftXGuideline,
          securitiesLendingPricingRightXGuideline, securitiesLendingPricingTimeTextView,
          securitiesLendingPricingTitle1TextView, securitiesLendingPricingTitle2TextView,
          securitiesLendingPricingTitle3TextView, securitiesLendingTabLayout,
          tableSecuritiesLendingContainerFrameLayout);
    }
    // Reached only through a break, with id holding the last value assigned. For example, if the
    // pricing time text view is missing, the message names
    // securities_lending_pricing_time_textView and the later title, tab and table ids are never
    // tried.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced; the message
    // carries the full resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
