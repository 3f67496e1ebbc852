/*
 * Holds direct references to the views of the item_fund_held_stock layout: three guidelines and
 * four text views. An inflate overload creates the tree and passes it to bind. bind resolves each
 * view by id in field order and throws on the first one missing, otherwise returning an object
 * that holds the root and every child. Guideline ids come from the app's R class and text view ids
 * from the capital package's R class, so a view must carry the id from the right class to be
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
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemFundHeldStockBinding implements ViewBinding {
  /**
   * Inflated root returned by getRoot. bind fills it by casting the view it was handed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three guidelines take no data yet are required, so bind throws if any is absent from the
   * layout.
   */
  @NonNull
  public final Guideline guideline115;

  @NonNull
  public final Guideline guideline116;

  @NonNull
  public final Guideline guideline117;

  @NonNull
  public final TextView heldChangedTextView;

  @NonNull
  public final TextView heldThousandShareTextView;

  @NonNull
  public final TextView investingPercentageTextView;

  @NonNull
  public final TextView stockNameTextView;

  private ItemFundHeldStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline115, @NonNull Guideline guideline116,
      @NonNull Guideline guideline117, @NonNull TextView heldChangedTextView,
      @NonNull TextView heldThousandShareTextView,
      @NonNull TextView investingPercentageTextView, @NonNull TextView stockNameTextView) {
    this.rootView = rootView;
    this.guideline115 = guideline115;
    this.guideline116 = guideline116;
    this.guideline117 = guideline117;
    this.heldChangedTextView = heldChangedTextView;
    this.heldThousandShareTextView = heldThousandShareTextView;
    this.investingPercentageTextView = investingPercentageTextView;
    this.stockNameTextView = stockNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFundHeldStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent and attaches only when attachToParent is true, which then requires a
   * non-null parent.
   */
  @NonNull
  public static ItemFundHeldStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes the inflater return the root itself, using the parent only to build layout
    // parameters.
    View root = inflater.inflate(R.layout.item_fund_held_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFundHeldStockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The lookups stop at the first null. For example, if all guidelines resolve but
    // held_changed_textView does not, id holds that id and the later text views are never
    // searched.
    missingId: {
      id = R.id.guideline115;
      Guideline guideline115 = rootView.findViewById(id);
      if (guideline115 == null) {
        break missingId;
      }

      id = R.id.guideline116;
      Guideline guideline116 = rootView.findViewById(id);
      if (guideline116 == null) {
        break missingId;
      }

      id = R.id.guideline117;
      Guideline guideline117 = rootView.findViewById(id);
      if (guideline117 == null) {
        break missingId;
      }

      // From here on the ids come from the capital package's R class; only the guidelines above
      // use the app's R.
      id = com.privovio.chipk.capital.R.id.held_changed_textView;
      TextView heldChangedTextView = rootView.findViewById(id);
      if (heldChangedTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.held_thousand_share_textView;
      TextView heldThousandShareTextView = rootView.findViewById(id);
      if (heldThousandShareTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.investing_percentage_textView;
      TextView investingPercentageTextView = rootView.findViewById(id);
      if (investingPercentageTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_name_textView;
      TextView stockNameTextView = rootView.findViewById(id);
      if (stockNameTextView == null) {
        break missingId;
      }

      // Every lookup succeeded here; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ItemFundHeldStockBinding((ConstraintLayout) rootView, guideline115, guideline116,
          guideline117, heldChangedTextView, heldThousandShareTextView, investingPercentageTextView,
          stockNameTextView);
    }
    // Names the missing view by its resource name in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
