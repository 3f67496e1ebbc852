/*
 * Binds the broker stock-pick screen: a ConstraintLayout root with two guidelines, a header
 * ConstraintLayout, a RecyclerView, two header TextViews and three included sections held as their
 * own binding objects. bind checks the required views one at a time in a fixed order and stops at
 * the first absent one, so the error names only that view and no instance is built. Each included
 * section is found as a plain View and handed to its binding class's bind before the next lookup.
 * Both inflate overloads route through bind, and the private constructor only stores what bind
 * found.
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

public final class FragmentImportantBrokerPickStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Stored as the IncludeEmptyDataBinding built from the included root, not as the raw View.
   */
  @NonNull
  public final IncludeEmptyDataBinding emptyDataInclude;

  @NonNull
  public final IncludeEventBinding errorInclude;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final ConstraintLayout importantBrokerPickStockHeaderConstraintLayout;

  @NonNull
  public final RecyclerView importantBrokerPickStockRecyclerView;

  @NonNull
  public final IncludeLoadingBinding loadingInclude;

  @NonNull
  public final TextView profitLoss20dayHeaderTextView;

  @NonNull
  public final TextView profitLoss5dayHeaderTextView;

  private FragmentImportantBrokerPickStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeEmptyDataBinding emptyDataInclude,
      @NonNull IncludeEventBinding errorInclude, @NonNull Guideline guideline,
      @NonNull Guideline guideline1, @NonNull ConstraintLayout importantBrokerPickStockHeaderConstraintLayout,
      @NonNull RecyclerView importantBrokerPickStockRecyclerView,
      @NonNull IncludeLoadingBinding loadingInclude, @NonNull TextView profitLoss20dayHeaderTextView,
      @NonNull TextView profitLoss5dayHeaderTextView) {
    this.rootView = rootView;
    this.emptyDataInclude = emptyDataInclude;
    this.errorInclude = errorInclude;
    this.guideline = guideline;
    this.guideline1 = guideline1;
    this.importantBrokerPickStockHeaderConstraintLayout = importantBrokerPickStockHeaderConstraintLayout;
    this.importantBrokerPickStockRecyclerView = importantBrokerPickStockRecyclerView;
    this.loadingInclude = loadingInclude;
    this.profitLoss20dayHeaderTextView = profitLoss20dayHeaderTextView;
    this.profitLoss5dayHeaderTextView = profitLoss5dayHeaderTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportantBrokerPickStockBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attach, so the root gets no layout params built from its
    // layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportantBrokerPickStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because true would make inflate return the parent instead
    // of this layout's root, which bind needs; attaching is done by hand below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_important_broker_pick_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportantBrokerPickStockBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = com.privovio.chipk.capital.R.id.empty_data_include;
      View emptyDataInclude = rootView.findViewById(id);
      if (emptyDataInclude == null) {
        break missingId;
      }
      // The include is bound right after it is found, before later ids are checked; if a later
      // view is missing, this binding is discarded along with the throw.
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

      id = R.id.important_broker_pick_stock_header_constraintLayout;
      ConstraintLayout importantBrokerPickStockHeaderConstraintLayout = rootView.findViewById(id);
      if (importantBrokerPickStockHeaderConstraintLayout == null) {
        break missingId;
      }

      id = R.id.important_broker_pick_stock_recyclerView;
      RecyclerView importantBrokerPickStockRecyclerView = rootView.findViewById(id);
      if (importantBrokerPickStockRecyclerView == null) {
        break missingId;
      }

      // Like empty_data_include, this id comes from the com.privovio.chipk.capital R class, while
      // error_include uses this package's R.
      id = com.privovio.chipk.capital.R.id.loading_include;
      View loadingInclude = rootView.findViewById(id);
      if (loadingInclude == null) {
        break missingId;
      }
      IncludeLoadingBinding binding_loadingInclude = IncludeLoadingBinding.bind(loadingInclude);

      id = R.id.profit_loss_20day_header_textView;
      TextView profitLoss20dayHeaderTextView = rootView.findViewById(id);
      if (profitLoss20dayHeaderTextView == null) {
        break missingId;
      }

      id = R.id.profit_loss_5day_header_textView;
      TextView profitLoss5dayHeaderTextView = rootView.findViewById(id);
      if (profitLoss5dayHeaderTextView == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the cast then requires the root to
      // be a ConstraintLayout.
      return new FragmentImportantBrokerPickStockBinding((ConstraintLayout) rootView,
          binding_emptyDataInclude, binding_errorInclude, guideline, guideline1,
          importantBrokerPickStockHeaderConstraintLayout, importantBrokerPickStockRecyclerView,
          binding_loadingInclude, profitLoss20dayHeaderTextView, profitLoss5dayHeaderTextView);
    }
    // Worked case: if guideline1 is absent, id still holds R.id.guideline1 when the block is left,
    // so the message names that view in package:type/entry form and the views found before it are
    // dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
