/*
 * Holds direct references to the views of the related-stocks item layout: a title text, a Flow
 * helper and five StockTagView slots. Callers either inflate the layout through inflate, which
 * hands the new view to bind, or call bind on a view inflated elsewhere. bind looks up every view
 * by ID and throws if any is absent, so each public field is non-null once an instance exists.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.privovio.chipk.screen.forum.v3.tag.StockTagView;

/**
 * A view binding for the layout resource R.layout.item_related_stocks.
 */
public final class ItemRelatedStocksBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to ConstraintLayout after all lookups succeed,
   * so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Layout helper that arranges whichever views the layout references. It is looked up and held
   * like any ordinary child.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final TextView relatedStockTitleTextView;

  /**
   * The five tag views are separate fixed fields, so the binding always holds exactly five,
   * however many the caller fills.
   */
  @NonNull
  public final StockTagView stockTagView1;

  @NonNull
  public final StockTagView stockTagView2;

  @NonNull
  public final StockTagView stockTagView3;

  @NonNull
  public final StockTagView stockTagView4;

  @NonNull
  public final StockTagView stockTagView5;

  private ItemRelatedStocksBinding(@NonNull ConstraintLayout rootView, @NonNull Flow flow,
      @NonNull TextView relatedStockTitleTextView, @NonNull StockTagView stockTagView1,
      @NonNull StockTagView stockTagView2, @NonNull StockTagView stockTagView3,
      @NonNull StockTagView stockTagView4, @NonNull StockTagView stockTagView5) {
    this.rootView = rootView;
    this.flow = flow;
    this.relatedStockTitleTextView = relatedStockTitleTextView;
    this.stockTagView1 = stockTagView1;
    this.stockTagView2 = stockTagView2;
    this.stockTagView3 = stockTagView3;
    this.stockTagView4 = stockTagView4;
    this.stockTagView5 = stockTagView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelatedStocksBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's layout parameters from, and the
    // root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelatedStocksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attaching off still gives the root layout parameters from it. The
    // inflater then returns the inflated root rather than the parent, and attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.item_related_stocks, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelatedStocksBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a failed lookup it still holds the ID that was not found.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw. Only the
    // first absent view, in lookup order, is reported.
    missingId: {
      id = R.id.flow;
      Flow flow = rootView.findViewById(id);
      if (flow == null) {
        break missingId;
      }

      // This ID and the ones after it come from another package's R class, unlike the Flow ID
      // above.
      id = com.privovio.chipk.capital.R.id.related_stock_title_textView;
      TextView relatedStockTitleTextView = rootView.findViewById(id);
      if (relatedStockTitleTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stockTagView1;
      StockTagView stockTagView1 = rootView.findViewById(id);
      if (stockTagView1 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stockTagView2;
      StockTagView stockTagView2 = rootView.findViewById(id);
      if (stockTagView2 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stockTagView3;
      StockTagView stockTagView3 = rootView.findViewById(id);
      if (stockTagView3 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stockTagView4;
      StockTagView stockTagView4 = rootView.findViewById(id);
      if (stockTagView4 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stockTagView5;
      StockTagView stockTagView5 = rootView.findViewById(id);
      if (stockTagView5 == null) {
        break missingId;
      }

      return new ItemRelatedStocksBinding((ConstraintLayout) rootView, flow, relatedStockTitleTextView,
          stockTagView1, stockTagView2, stockTagView3, stockTagView4, stockTagView5);
    }
    // If only stockTagView3 were absent, getResourceName would give "<package>:id/stockTagView3"
    // and the message would end with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
