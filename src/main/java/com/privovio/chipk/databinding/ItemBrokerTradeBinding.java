/*
 * Binds the item_broker_trade row: three Guidelines and five TextViews for rank, stock id, stock
 * name, trade price and trade volume. inflate builds the tree from the layout and passes the root
 * to bind, which resolves the eight children in a fixed order and stops at the first one missing.
 * A successful bind therefore yields a binding whose fields are all non-null, and getRoot exposes
 * the ConstraintLayout that holds them.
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
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemBrokerTradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextView rankTextView;

  @NonNull
  public final TextView stockIdTextView;

  @NonNull
  public final TextView stockNameTextView;

  @NonNull
  public final TextView tradePriceTextView;

  @NonNull
  public final TextView tradeVolumeTextView;

  private ItemBrokerTradeBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull TextView rankTextView,
      @NonNull TextView stockIdTextView, @NonNull TextView stockNameTextView,
      @NonNull TextView tradePriceTextView, @NonNull TextView tradeVolumeTextView) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.rankTextView = rankTextView;
    this.stockIdTextView = stockIdTextView;
    this.stockNameTextView = stockNameTextView;
    this.tradePriceTextView = tradePriceTextView;
    this.tradeVolumeTextView = tradeVolumeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrokerTradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrokerTradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the layout params here; the row joins it through addView,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_broker_trade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrokerTradeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block lets each failed check jump straight to the shared error path below
    // instead of nesting eight ifs.
    missingId: {
      // Ids in this method come from two R classes, the app's own and
      // com.privovio.chipk.capital's; each lookup succeeds only if the layout's view carries
      // exactly the id value named here.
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

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.rank_textView;
      TextView rankTextView = rootView.findViewById(id);
      if (rankTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_id_textView;
      TextView stockIdTextView = rootView.findViewById(id);
      if (stockIdTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_name_textView;
      TextView stockNameTextView = rootView.findViewById(id);
      if (stockNameTextView == null) {
        break missingId;
      }

      id = R.id.trade_price_textView;
      TextView tradePriceTextView = rootView.findViewById(id);
      if (tradePriceTextView == null) {
        break missingId;
      }

      id = R.id.trade_volume_textView;
      TextView tradeVolumeTextView = rootView.findViewById(id);
      if (tradeVolumeTextView == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; any other root type
      // raises a ClassCastException even when all eight children were found.
      return new ItemBrokerTradeBinding((ConstraintLayout) rootView, guideline, guideline1,
          guideline2, rankTextView, stockIdTextView, stockNameTextView, tradePriceTextView,
          tradeVolumeTextView);
    }
    // Reached only through a break, so id names the first child, in the order above, that
    // findViewById could not locate in rootView or its descendants.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
