/*
 * Binds the fragment_fund_held_stock layout to typed view references. inflate builds the view tree
 * and passes its root to bind. bind looks up ten child views in a fixed order and, only when all
 * are found, hands them and the root to the private constructor, which stores them in final
 * fields. The root must be a CoordinatorLayout. The first child that cannot be found stops binding
 * with a NullPointerException that names its id. Callers keep the returned object, reach child
 * views through its public fields, and place getRoot() on screen.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.google.android.material.tabs.TabLayout;

import module.charts.components.CustomCombinedChart;

/**
 * Instances can only come from inflate or bind, because the constructor is private. The object
 * holds nothing except the view references captured at bind time.
 */
public final class FragmentFundHeldStockBinding implements ViewBinding {
  /**
   * Kept private and typed as CoordinatorLayout, so getRoot can satisfy ViewBinding with the
   * narrower type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This and every public field below is assigned once in the constructor and is never null once
   * bind has succeeded, so callers need no null checks.
   */
  @NonNull
  public final Barrier barrier26;

  @NonNull
  public final CustomCombinedChart heldPercentageChart;

  @NonNull
  public final LinearLayout heldPercentageLegendLinearLayout;

  @NonNull
  public final TabLayout periodTabLayout;

  @NonNull
  public final TextView stockIdTextView;

  @NonNull
  public final TextView stockNameTextView;

  @NonNull
  public final RecyclerView tableHeaderRecyclerView;

  @NonNull
  public final RecyclerView tableRecyclerView;

  @NonNull
  public final TextView textView269;

  @NonNull
  public final TextView updateDateTextView;

  /**
   * Only bind calls this, and only after all ten lookups have passed, so none of the arguments is
   * null here.
   */
  private FragmentFundHeldStockBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Barrier barrier26, @NonNull CustomCombinedChart heldPercentageChart,
      @NonNull LinearLayout heldPercentageLegendLinearLayout, @NonNull TabLayout periodTabLayout,
      @NonNull TextView stockIdTextView, @NonNull TextView stockNameTextView,
      @NonNull RecyclerView tableHeaderRecyclerView, @NonNull RecyclerView tableRecyclerView,
      @NonNull TextView textView269, @NonNull TextView updateDateTextView) {
    this.rootView = rootView;
    this.barrier26 = barrier26;
    this.heldPercentageChart = heldPercentageChart;
    this.heldPercentageLegendLinearLayout = heldPercentageLegendLinearLayout;
    this.periodTabLayout = periodTabLayout;
    this.stockIdTextView = stockIdTextView;
    this.stockNameTextView = stockNameTextView;
    this.tableHeaderRecyclerView = tableHeaderRecyclerView;
    this.tableRecyclerView = tableRecyclerView;
    this.textView269 = textView269;
    this.updateDateTextView = updateDateTextView;
  }

  /**
   * Returns the very view that bind was given, and every public field is found inside it.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root is not attached and gets no layout params from a
   * container. The caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static FragmentFundHeldStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFundHeldStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false, even when attachToParent is true, so parent only
    // supplies layout params for the root. The actual attaching is done by addView afterwards.
    View root = inflater.inflate(R.layout.fragment_fund_held_stock, parent, false);
    // Precondition: parent must not be null when attachToParent is true, otherwise addView is
    // called on null and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child view is missing, the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Works on any already inflated tree, not only one from inflate. rootView itself must be a
   * CoordinatorLayout, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static FragmentFundHeldStockBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Labeled block: any failed lookup breaks out of it to the error path below, and only falling
    // through all ten checks reaches the return.
    missingId: {
      id = R.id.barrier26;
      Barrier barrier26 = rootView.findViewById(R.id.barrier26);
      if (barrier26 == null) {
        break missingId;
      }

      // From here, most ids are qualified with the capital package, while barrier26 and
      // textView269 are not. Changing which package an id is taken from changes which view is
      // found.
      id = com.privovio.chipk.capital.R.id.held_percentage_chart;
      CustomCombinedChart heldPercentageChart = rootView.findViewById(com.privovio.chipk.capital.R.id.held_percentage_chart);
      if (heldPercentageChart == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.held_percentage_legend_linearLayout;
      LinearLayout heldPercentageLegendLinearLayout = rootView.findViewById(com.privovio.chipk.capital.R.id.held_percentage_legend_linearLayout);
      if (heldPercentageLegendLinearLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.period_tabLayout;
      TabLayout periodTabLayout = rootView.findViewById(com.privovio.chipk.capital.R.id.period_tabLayout);
      if (periodTabLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_id_textView;
      TextView stockIdTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.stock_id_textView);
      if (stockIdTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_name_textView;
      TextView stockNameTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.stock_name_textView);
      if (stockNameTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.table_header_recyclerView;
      RecyclerView tableHeaderRecyclerView = rootView.findViewById(com.privovio.chipk.capital.R.id.table_header_recyclerView);
      if (tableHeaderRecyclerView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.table_recyclerView;
      RecyclerView tableRecyclerView = rootView.findViewById(com.privovio.chipk.capital.R.id.table_recyclerView);
      if (tableRecyclerView == null) {
        break missingId;
      }

      id = R.id.textView269;
      TextView textView269 = rootView.findViewById(R.id.textView269);
      if (textView269 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.update_date_textView;
      TextView updateDateTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.update_date_textView);
      if (updateDateTextView == null) {
        break missingId;
      }

      // The cast comes only after every lookup has passed, so a root of the wrong type shows up as
      // ClassCastException, not as a missing-view error.
      return new FragmentFundHeldStockBinding((CoordinatorLayout) rootView, barrier26,
          heldPercentageChart, heldPercentageLegendLinearLayout, periodTabLayout, stockIdTextView,
          stockNameTextView, tableHeaderRecyclerView, tableRecyclerView, textView269,
          updateDateTextView);
    }
    // id still holds the lookup that failed. For example, if only stock_id_textView is absent, the
    // first four views are found, the fifth check breaks out, and the message ends with a name of
    // the form package:id/stock_id_textView. The six views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing, rather than returning null, ensures callers never receive a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
