/*
 * Wraps an inflated tree whose root is a ConstraintLayout and exposes nine descendants: two header
 * TextViews, two guidelines, a header container, a recycler view, and three nested bindings for
 * included empty-data, error and loading layouts. bind looks each one up by ID in field order, and
 * for an included layout it wraps the found view with that type's own bind before moving on. The
 * first missing ID stops the process with a NullPointerException naming it, so a returned binding
 * has every field set.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentMasterBrokerPickStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView avgProfitRateHeaderTextView;

  /**
   * Nested binding whose root is the view found under empty_data_include; the views inside that
   * include are reached through this object.
   */
  @NonNull
  public final IncludeEmptyDataBinding emptyDataInclude;

  /**
   * Nested binding of type IncludeEventBinding for the view found under error_include.
   */
  @NonNull
  public final IncludeEventBinding errorInclude;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline1;

  /**
   * Nested binding for the view found under loading_include.
   */
  @NonNull
  public final IncludeLoadingBinding loadingInclude;

  @NonNull
  public final ConstraintLayout masterBrokerPickStockHeaderConstraintLayout;

  @NonNull
  public final RecyclerView masterBrokerPickStockRecyclerView;

  @NonNull
  public final TextView winRateHeaderTextView;

  /**
   * Private; bind is the only caller, and it passes the nested bindings rather than the raw
   * included views.
   */
  private FragmentMasterBrokerPickStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView avgProfitRateHeaderTextView,
      @NonNull IncludeEmptyDataBinding emptyDataInclude,
      @NonNull IncludeEventBinding errorInclude, @NonNull Guideline guideline,
      @NonNull Guideline guideline1, @NonNull IncludeLoadingBinding loadingInclude,
      @NonNull ConstraintLayout masterBrokerPickStockHeaderConstraintLayout,
      @NonNull RecyclerView masterBrokerPickStockRecyclerView,
      @NonNull TextView winRateHeaderTextView) {
    this.rootView = rootView;
    this.avgProfitRateHeaderTextView = avgProfitRateHeaderTextView;
    this.emptyDataInclude = emptyDataInclude;
    this.errorInclude = errorInclude;
    this.guideline = guideline;
    this.guideline1 = guideline1;
    this.loadingInclude = loadingInclude;
    this.masterBrokerPickStockHeaderConstraintLayout = masterBrokerPickStockHeaderConstraintLayout;
    this.masterBrokerPickStockRecyclerView = masterBrokerPickStockRecyclerView;
    this.winRateHeaderTextView = winRateHeaderTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMasterBrokerPickStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is needed only when attachToParent is true, because attaching is done with
   * parent.addView after inflation.
   */
  @NonNull
  public static FragmentMasterBrokerPickStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout's root as the returned view so bind can
    // cast it; with true the parent would be returned.
    View root = inflater.inflate(R.layout.fragment_master_broker_pick_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMasterBrokerPickStockBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    // Any break jumps to the throw below, with id holding the ID whose lookup failed.
    missingId: {
      id = R.id.avg_profit_rate_header_textView;
      TextView avgProfitRateHeaderTextView = rootView.findViewById(id);
      if (avgProfitRateHeaderTextView == null) {
        break missingId;
      }

      // The empty-data and loading IDs are qualified with the com.privovio.chipk.capital package,
      // while error_include and the remaining IDs use the imported class.
      id = com.privovio.chipk.capital.R.id.empty_data_include;
      View emptyDataInclude = rootView.findViewById(id);
      if (emptyDataInclude == null) {
        break missingId;
      }
      // Each include is wrapped right after its null check, so the empty-data include is bound
      // before the error include is even looked up; a throw from a nested bind leaves this method
      // directly, bypassing the labeled block.
      IncludeEmptyDataBinding binding_emptyDataInclude = IncludeEmptyDataBinding.bind(emptyDataInclude);

      id = R.id.error_include;
      View errorInclude = rootView.findViewById(id);
      if (errorInclude == null) {
        break missingId;
      }
      IncludeEventBinding binding_errorInclude = IncludeEventBinding.bind(errorInclude);

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = rootView.findViewById(id);
      if (guideline1 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.loading_include;
      View loadingInclude = rootView.findViewById(id);
      if (loadingInclude == null) {
        break missingId;
      }
      IncludeLoadingBinding binding_loadingInclude = IncludeLoadingBinding.bind(loadingInclude);

      id = R.id.master_broker_pick_stock_header_constraintLayout;
      ConstraintLayout masterBrokerPickStockHeaderConstraintLayout = rootView.findViewById(id);
      if (masterBrokerPickStockHeaderConstraintLayout == null) {
        break missingId;
      }

      id = R.id.master_broker_pick_stock_recyclerView;
      RecyclerView masterBrokerPickStockRecyclerView = rootView.findViewById(id);
      if (masterBrokerPickStockRecyclerView == null) {
        break missingId;
      }

      id = R.id.win_rate_header_textView;
      TextView winRateHeaderTextView = rootView.findViewById(id);
      if (winRateHeaderTextView == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root and fails with ClassCastException otherwise, even
      // when every lookup succeeded.
      return new FragmentMasterBrokerPickStockBinding((ConstraintLayout) rootView,
          avgProfitRateHeaderTextView, binding_emptyDataInclude, binding_errorInclude, guideline,
          guideline1, binding_loadingInclude, masterBrokerPickStockHeaderConstraintLayout,
          masterBrokerPickStockRecyclerView, winRateHeaderTextView);
    }
    // For example, if only the loading include is absent, every lookup before it succeeds and the
    // message ends in id/loading_include.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
