/*
 * Binds the win-rate row layout: the root constraint layout, two guidelines and eight text views
 * for period, profit, stock, trade type and win rate. inflate creates the tree and delegates to
 * bind. bind looks up every child in a fixed order and stops at the first one that is missing.
 * Only a fully resolved set reaches the private constructor, so every public field is non-null
 * once an instance exists.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemInventoryWinRateBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * The guidelines are layout anchors with no content, yet they are bound like the text views, so
   * removing one from the layout makes bind throw even though nothing in this class reads it.
   */
  public final Guideline guideline1;

  public final Guideline guideline2;

  public final TextView periodDetailTextView;

  public final TextView periodTextView;

  public final TextView profitPercentageTextView;

  public final TextView profitTextView;

  public final TextView stockIdTextView;

  public final TextView stockNameTextView;

  public final TextView tradeTypeTextView;

  public final TextView winRateTextView;

  private ItemInventoryWinRateBinding(ConstraintLayout rootView, Guideline guideline1,
      Guideline guideline2, TextView periodDetailTextView, TextView periodTextView,
      TextView profitPercentageTextView, TextView profitTextView, TextView stockIdTextView,
      TextView stockNameTextView, TextView tradeTypeTextView, TextView winRateTextView) {
    this.rootView = rootView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.periodDetailTextView = periodDetailTextView;
    this.periodTextView = periodTextView;
    this.profitPercentageTextView = profitPercentageTextView;
    this.profitTextView = profitTextView;
    this.stockIdTextView = stockIdTextView;
    this.stockNameTextView = stockNameTextView;
    this.tradeTypeTextView = tradeTypeTextView;
    this.winRateTextView = winRateTextView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemInventoryWinRateBinding inflate(LayoutInflater inflater) {
    // Calls the three-argument form with a null parent and attach false, the one combination that
    // works without a container.
    return inflate(inflater, null, false);
  }

  public static ItemInventoryWinRateBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attach is fixed to false so the inflater returns the layout's own root rather than the
    // parent; the optional addView below then attaches it.
    View root = inflater.inflate(R.layout.item_inventory_win_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemInventoryWinRateBinding bind(View rootView) {
    // id is declared outside the labelled block so it survives the break and names the view that
    // failed.
    int id;
    missingId: {
      id = R.id.guideline1;
      Guideline guideline1 = (Guideline) rootView.findViewById(id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = (Guideline) rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.period_detail_textView;
      TextView periodDetailTextView = (TextView) rootView.findViewById(id);
      if (periodDetailTextView == null) {
        break missingId;
      }

      id = R.id.period_textView;
      TextView periodTextView = (TextView) rootView.findViewById(id);
      if (periodTextView == null) {
        break missingId;
      }

      id = R.id.profit_percentage_textView;
      TextView profitPercentageTextView = (TextView) rootView.findViewById(id);
      if (profitPercentageTextView == null) {
        break missingId;
      }

      // Profit, stock id and stock name use ids from com.privovio.chipk.capital.R, while the rest
      // use this module's R. Swapping the R class breaks the lookup even if the name matches.
      id = com.privovio.chipk.capital.R.id.profit_textView;
      TextView profitTextView = (TextView) rootView.findViewById(id);
      if (profitTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_id_textView;
      TextView stockIdTextView = (TextView) rootView.findViewById(id);
      if (stockIdTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_name_textView;
      TextView stockNameTextView = (TextView) rootView.findViewById(id);
      if (stockNameTextView == null) {
        break missingId;
      }

      id = R.id.trade_type_textView;
      TextView tradeTypeTextView = (TextView) rootView.findViewById(id);
      if (tradeTypeTextView == null) {
        break missingId;
      }

      id = R.id.win_rate_textView;
      TextView winRateTextView = (TextView) rootView.findViewById(id);
      if (winRateTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException after all lookups have passed.
      return new ItemInventoryWinRateBinding((ConstraintLayout) rootView, guideline1, guideline2,
          periodDetailTextView, periodTextView, profitPercentageTextView, profitTextView,
          stockIdTextView, stockNameTextView, tradeTypeTextView, winRateTextView);
    }
    // getResourceName turns the numeric id back into its package:type/name form, so a missing
    // win_rate_textView yields a message ending in id/win_rate_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
