/*
 * Gives typed access to the views of the fragment_trader_tmp layout, whose root is a
 * ConstraintLayout. Either inflate overload builds that tree and passes its root to bind. bind
 * looks up 31 child views by id in a fixed order and reuses the root itself as one more field. It
 * calls the private constructor only when every lookup succeeds, and the first id that finds no
 * view ends binding with an exception naming it. Besides text views, the tree carries two
 * Guideline views, four radio buttons, a radio group, a TraderChart, a RecyclerView and a progress
 * bar.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.trader.TraderChart;

/**
 * Every public field is final and set once in the private constructor; the instance holds no other
 * state and stays tied to the one view tree it was bound to.
 */
public final class FragmentTraderTmpBinding implements ViewBinding {
  /**
   * Same object as largeTraderConstraint, because bind assigns the root to both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the same capital R id as the dateTextView in FragmentTraderBinding.
   */
  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView employeeHoldingRateTextView;

  /**
   * Guideline comes from the ConstraintLayout library and is a layout helper; bind still requires
   * both guidelines to exist.
   */
  @NonNull
  public final Guideline h05825Guideline;

  @NonNull
  public final Guideline h0675Guideline;

  @NonNull
  public final TextView largeTraderChangeRateTextView;

  /**
   * Not looked up by id: bind casts the root view to ConstraintLayout and stores it here, so it
   * can never be null but is not a child view either.
   */
  @NonNull
  public final ConstraintLayout largeTraderConstraint;

  @NonNull
  public final LinearLayout largeTraderDataLineHintLinear;

  @NonNull
  public final TextView largeTraderDataLineHintTextView;

  /**
   * Declared as plain View, so any view class carrying this id is accepted and the assignment
   * cannot fail with a cast error.
   */
  @NonNull
  public final View largeTraderDataLineHintView;

  @NonNull
  public final LinearLayout largeTraderHoldingLinear;

  @NonNull
  public final TextView largeTraderHoldingMoreThanTextView;

  @NonNull
  public final TextView largeTraderHoldingRateTextView;

  @NonNull
  public final LinearLayout retailTraderDataLineHintLinear;

  @NonNull
  public final TextView retailTraderDataLineHintTextView;

  /**
   * Plain View like the other two hint views; only its presence is checked.
   */
  @NonNull
  public final View retailTraderDataLineHintView;

  @NonNull
  public final TextView retailTraderHoldingRateTextView;

  @NonNull
  public final TextView stockNumTextView;

  @NonNull
  public final LinearLayout stockPriceDataLineHintLinear;

  @NonNull
  public final TextView stockPriceDataLineHintTextView;

  @NonNull
  public final View stockPriceDataLineHintView;

  @NonNull
  public final ConstraintLayout tableHeaderConstraint;

  @NonNull
  public final TraderChart traderChart;

  @NonNull
  public final LinearLayout traderDataLineHintLinear;

  @NonNull
  public final TextView traderDataPricingTimeTextView;

  @NonNull
  public final RecyclerView traderDataRecyclerView;

  @NonNull
  public final RadioButton traderHoldingNum1000RadioBtn;

  @NonNull
  public final RadioButton traderHoldingNum400RadioBtn;

  @NonNull
  public final RadioButton traderHoldingNum600RadioBtn;

  @NonNull
  public final RadioButton traderHoldingNum800RadioBtn;

  @NonNull
  public final ProgressBar traderLoadingProgressBar;

  @NonNull
  public final TextView traderNoDataTextView;

  /**
   * bind only checks that this group exists and sets no listener or checked state on it or on the
   * radio buttons.
   */
  @NonNull
  public final RadioGroup traderNumRadioGroup;

  /**
   * Private, so instances come only from bind after all 31 lookups have returned non-null views.
   */
  private FragmentTraderTmpBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateTextView, @NonNull TextView employeeHoldingRateTextView,
      @NonNull Guideline h05825Guideline, @NonNull Guideline h0675Guideline,
      @NonNull TextView largeTraderChangeRateTextView,
      @NonNull ConstraintLayout largeTraderConstraint,
      @NonNull LinearLayout largeTraderDataLineHintLinear,
      @NonNull TextView largeTraderDataLineHintTextView,
      @NonNull View largeTraderDataLineHintView,
      @NonNull LinearLayout largeTraderHoldingLinear,
      @NonNull TextView largeTraderHoldingMoreThanTextView,
      @NonNull TextView largeTraderHoldingRateTextView,
      @NonNull LinearLayout retailTraderDataLineHintLinear,
      @NonNull TextView retailTraderDataLineHintTextView,
      @NonNull View retailTraderDataLineHintView,
      @NonNull TextView retailTraderHoldingRateTextView, @NonNull TextView stockNumTextView,
      @NonNull LinearLayout stockPriceDataLineHintLinear,
      @NonNull TextView stockPriceDataLineHintTextView, @NonNull View stockPriceDataLineHintView,
      @NonNull ConstraintLayout tableHeaderConstraint, @NonNull TraderChart traderChart,
      @NonNull LinearLayout traderDataLineHintLinear,
      @NonNull TextView traderDataPricingTimeTextView,
      @NonNull RecyclerView traderDataRecyclerView,
      @NonNull RadioButton traderHoldingNum1000RadioBtn,
      @NonNull RadioButton traderHoldingNum400RadioBtn,
      @NonNull RadioButton traderHoldingNum600RadioBtn,
      @NonNull RadioButton traderHoldingNum800RadioBtn,
      @NonNull ProgressBar traderLoadingProgressBar, @NonNull TextView traderNoDataTextView,
      @NonNull RadioGroup traderNumRadioGroup) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.employeeHoldingRateTextView = employeeHoldingRateTextView;
    this.h05825Guideline = h05825Guideline;
    this.h0675Guideline = h0675Guideline;
    this.largeTraderChangeRateTextView = largeTraderChangeRateTextView;
    this.largeTraderConstraint = largeTraderConstraint;
    this.largeTraderDataLineHintLinear = largeTraderDataLineHintLinear;
    this.largeTraderDataLineHintTextView = largeTraderDataLineHintTextView;
    this.largeTraderDataLineHintView = largeTraderDataLineHintView;
    this.largeTraderHoldingLinear = largeTraderHoldingLinear;
    this.largeTraderHoldingMoreThanTextView = largeTraderHoldingMoreThanTextView;
    this.largeTraderHoldingRateTextView = largeTraderHoldingRateTextView;
    this.retailTraderDataLineHintLinear = retailTraderDataLineHintLinear;
    this.retailTraderDataLineHintTextView = retailTraderDataLineHintTextView;
    this.retailTraderDataLineHintView = retailTraderDataLineHintView;
    this.retailTraderHoldingRateTextView = retailTraderHoldingRateTextView;
    this.stockNumTextView = stockNumTextView;
    this.stockPriceDataLineHintLinear = stockPriceDataLineHintLinear;
    this.stockPriceDataLineHintTextView = stockPriceDataLineHintTextView;
    this.stockPriceDataLineHintView = stockPriceDataLineHintView;
    this.tableHeaderConstraint = tableHeaderConstraint;
    this.traderChart = traderChart;
    this.traderDataLineHintLinear = traderDataLineHintLinear;
    this.traderDataPricingTimeTextView = traderDataPricingTimeTextView;
    this.traderDataRecyclerView = traderDataRecyclerView;
    this.traderHoldingNum1000RadioBtn = traderHoldingNum1000RadioBtn;
    this.traderHoldingNum400RadioBtn = traderHoldingNum400RadioBtn;
    this.traderHoldingNum600RadioBtn = traderHoldingNum600RadioBtn;
    this.traderHoldingNum800RadioBtn = traderHoldingNum800RadioBtn;
    this.traderLoadingProgressBar = traderLoadingProgressBar;
    this.traderNoDataTextView = traderNoDataTextView;
    this.traderNumRadioGroup = traderNumRadioGroup;
  }

  /**
   * Narrows getRoot to ConstraintLayout; it returns the same object as largeTraderConstraint.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach, so the inflated root is not given layout params from a parent.
   */
  @NonNull
  public static FragmentTraderTmpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTraderTmpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root, not parent. parent is passed
    // only so layout params can be built for it before any manual attach.
    View root = inflater.inflate(R.layout.fragment_trader_tmp, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing-view exception leaves the root already inside
    // parent.
    return bind(root);
  }

  /**
   * Works on any root view. Lookups run in a fixed order and stop at the first null, so at most
   * one missing id is reported per call.
   */
  @NonNull
  public static FragmentTraderTmpBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break jumps past the return to the throw, leaving id set to the lookup that failed; only
    // the statements before that break have run.
    missingId: {
      // Ids here mix the com.privovio.chipk.capital R class with this module's R. Each reference
      // must match the resources that define that id, or findViewById returns null.
      id = com.privovio.chipk.capital.R.id.date_textView;
      TextView dateTextView = rootView.findViewById(id);
      if (dateTextView == null) {
        break missingId;
      }

      // From here on ids switch between the two R classes. The five from
      // com.privovio.chipk.capital are date_textView, trader_chart, trader_data_RecyclerView,
      // trader_loading_ProgressBar and trader_no_data_textView; all others use this module's R.
      id = R.id.employee_holding_rate_textView;
      TextView employeeHoldingRateTextView = rootView.findViewById(id);
      if (employeeHoldingRateTextView == null) {
        break missingId;
      }

      id = R.id.h05825_guideline;
      Guideline h05825Guideline = rootView.findViewById(id);
      if (h05825Guideline == null) {
        break missingId;
      }

      id = R.id.h0675_guideline;
      Guideline h0675Guideline = rootView.findViewById(id);
      if (h0675Guideline == null) {
        break missingId;
      }

      id = R.id.large_trader_change_rate_textView;
      TextView largeTraderChangeRateTextView = rootView.findViewById(id);
      if (largeTraderChangeRateTextView == null) {
        break missingId;
      }

      // The root itself fills this field, so no id is set and no null check runs. The cast needs a
      // ConstraintLayout root; with any other root type it throws ClassCastException after the
      // first five lookups, before any later id is tried.
      ConstraintLayout largeTraderConstraint = (ConstraintLayout) rootView;

      id = R.id.large_trader_data_line_hint_linear;
      LinearLayout largeTraderDataLineHintLinear = rootView.findViewById(id);
      if (largeTraderDataLineHintLinear == null) {
        break missingId;
      }

      id = R.id.large_trader_data_line_hint_textView;
      TextView largeTraderDataLineHintTextView = rootView.findViewById(id);
      if (largeTraderDataLineHintTextView == null) {
        break missingId;
      }

      id = R.id.large_trader_data_line_hint_view;
      View largeTraderDataLineHintView = rootView.findViewById(id);
      if (largeTraderDataLineHintView == null) {
        break missingId;
      }

      id = R.id.large_trader_holding_linear;
      LinearLayout largeTraderHoldingLinear = rootView.findViewById(id);
      if (largeTraderHoldingLinear == null) {
        break missingId;
      }

      id = R.id.large_trader_holding_more_than_textView;
      TextView largeTraderHoldingMoreThanTextView = rootView.findViewById(id);
      if (largeTraderHoldingMoreThanTextView == null) {
        break missingId;
      }

      id = R.id.large_trader_holding_rate_textView;
      TextView largeTraderHoldingRateTextView = rootView.findViewById(id);
      if (largeTraderHoldingRateTextView == null) {
        break missingId;
      }

      id = R.id.retail_trader_data_line_hint_linear;
      LinearLayout retailTraderDataLineHintLinear = rootView.findViewById(id);
      if (retailTraderDataLineHintLinear == null) {
        break missingId;
      }

      id = R.id.retail_trader_data_line_hint_textView;
      TextView retailTraderDataLineHintTextView = rootView.findViewById(id);
      if (retailTraderDataLineHintTextView == null) {
        break missingId;
      }

      id = R.id.retail_trader_data_line_hint_view;
      View retailTraderDataLineHintView = rootView.findViewById(id);
      if (retailTraderDataLineHintView == null) {
        break missingId;
      }

      id = R.id.retail_trader_holding_rate_textView;
      TextView retailTraderHoldingRateTextView = rootView.findViewById(id);
      if (retailTraderHoldingRateTextView == null) {
        break missingId;
      }

      id = R.id.stock_num_textView;
      TextView stockNumTextView = rootView.findViewById(id);
      if (stockNumTextView == null) {
        break missingId;
      }

      id = R.id.stock_price_data_line_hint_linear;
      LinearLayout stockPriceDataLineHintLinear = rootView.findViewById(id);
      if (stockPriceDataLineHintLinear == null) {
        break missingId;
      }

      id = R.id.stock_price_data_line_hint_textView;
      TextView stockPriceDataLineHintTextView = rootView.findViewById(id);
      if (stockPriceDataLineHintTextView == null) {
        break missingId;
      }

      id = R.id.stock_price_data_line_hint_view;
      View stockPriceDataLineHintView = rootView.findViewById(id);
      if (stockPriceDataLineHintView == null) {
        break missingId;
      }

      // Found by id and distinct from the root-backed largeTraderConstraint.
      id = R.id.table_header_constraint;
      ConstraintLayout tableHeaderConstraint = rootView.findViewById(id);
      if (tableHeaderConstraint == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.trader_chart;
      // The result is cast to TraderChart on assignment, so a view of another class under this id
      // throws ClassCastException rather than the missing-view error.
      TraderChart traderChart = rootView.findViewById(id);
      if (traderChart == null) {
        break missingId;
      }

      id = R.id.trader_data_line_hint_linear;
      LinearLayout traderDataLineHintLinear = rootView.findViewById(id);
      if (traderDataLineHintLinear == null) {
        break missingId;
      }

      id = R.id.trader_data_pricing_time_textView;
      TextView traderDataPricingTimeTextView = rootView.findViewById(id);
      if (traderDataPricingTimeTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.trader_data_RecyclerView;
      RecyclerView traderDataRecyclerView = rootView.findViewById(id);
      if (traderDataRecyclerView == null) {
        break missingId;
      }

      // Each of the four radio buttons is checked on its own before traderNumRadioGroup, so a
      // layout missing any single button fails here, with that button's id in the message.
      id = R.id.trader_holding_num_1000_radio_btn;
      RadioButton traderHoldingNum1000RadioBtn = rootView.findViewById(id);
      if (traderHoldingNum1000RadioBtn == null) {
        break missingId;
      }

      id = R.id.trader_holding_num_400_radio_btn;
      RadioButton traderHoldingNum400RadioBtn = rootView.findViewById(id);
      if (traderHoldingNum400RadioBtn == null) {
        break missingId;
      }

      id = R.id.trader_holding_num_600_radio_btn;
      RadioButton traderHoldingNum600RadioBtn = rootView.findViewById(id);
      if (traderHoldingNum600RadioBtn == null) {
        break missingId;
      }

      id = R.id.trader_holding_num_800_radio_btn;
      RadioButton traderHoldingNum800RadioBtn = rootView.findViewById(id);
      if (traderHoldingNum800RadioBtn == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.trader_loading_ProgressBar;
      ProgressBar traderLoadingProgressBar = rootView.findViewById(id);
      if (traderLoadingProgressBar == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.trader_no_data_textView;
      TextView traderNoDataTextView = rootView.findViewById(id);
      if (traderNoDataTextView == null) {
        break missingId;
      }

      // Last lookup; once it succeeds every local is non-null and construction proceeds.
      id = R.id.trader_num_radio_group;
      RadioGroup traderNumRadioGroup = rootView.findViewById(id);
      if (traderNumRadioGroup == null) {
        break missingId;
      }

      // This second cast of the same root repeats the one made for largeTraderConstraint, so it
      // cannot fail once that one passed. Argument order must match the constructor's parameter
      // order. Many arguments share a type, so a swap would compile but store the wrong view.
      return new FragmentTraderTmpBinding((ConstraintLayout) rootView, dateTextView,
          employeeHoldingRateTextView, h05825Guideline, h0675Guideline,
          largeTraderChangeRateTextView, largeTraderConstraint, largeTraderDataLineHintLinear,
          largeTraderDataLineHintTextView, largeTraderDataLineHintView, largeTraderHoldingLinear,
          largeTraderHoldingMoreThanTextView, largeTraderHoldingRateTextView,
          retailTraderDataLineHintLinear, retailTraderDataLineHintTextView,
          retailTraderDataLineHintView, retailTraderHoldingRateTextView, stockNumTextView,
          stockPriceDataLineHintLinear, stockPriceDataLineHintTextView, stockPriceDataLineHintView,
          tableHeaderConstraint, traderChart, traderDataLineHintLinear,
          traderDataPricingTimeTextView, traderDataRecyclerView, traderHoldingNum1000RadioBtn,
          traderHoldingNum400RadioBtn, traderHoldingNum600RadioBtn, traderHoldingNum800RadioBtn,
          traderLoadingProgressBar, traderNoDataTextView, traderNumRadioGroup);
    }
    // Converts the failing int id to its package:type/entry name through rootView's resources for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the fixed prefix followed by that
    // name; nothing inside bind catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
