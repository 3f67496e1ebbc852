/*
 * Holds direct references to the views in the item_month_header_fund_holding_stock layout: a
 * ConstraintLayout root, two Guideline children and three TextView children. Callers either
 * inflate the layout through an inflate overload or pass an already inflated view to bind. Both
 * paths end in bind, which looks up every child by ID and builds the holder only after all lookups
 * succeed. A missing child stops the lookup and raises a NullPointerException that names its ID,
 * so no field of a returned holder is ever null.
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

public final class ItemMonthHeaderFundHoldingStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline108;

  @NonNull
  public final Guideline guideline109;

  @NonNull
  public final TextView monthInfoHeaderTextView;

  @NonNull
  public final TextView textView258;

  @NonNull
  public final TextView textView259;

  private ItemMonthHeaderFundHoldingStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline108, @NonNull Guideline guideline109,
      @NonNull TextView monthInfoHeaderTextView, @NonNull TextView textView258,
      @NonNull TextView textView259) {
    this.rootView = rootView;
    this.guideline108 = guideline108;
    this.guideline109 = guideline109;
    this.monthInfoHeaderTextView = monthInfoHeaderTextView;
    this.textView258 = textView258;
    this.textView259 = textView259;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMonthHeaderFundHoldingStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the root receive layout params from that parent. Attachment is always
   * refused here because with attachToRoot true the inflater returns the parent rather than the
   * root. Attachment is instead done by addView below. When attachToParent is true, parent must be
   * non-null.
   */
  @NonNull
  public static ItemMonthHeaderFundHoldingStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_month_header_fund_holding_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMonthHeaderFundHoldingStockBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup skip the constructor. id still holds the ID that
    // failed, so the message names the first missing view in lookup order, even if later ones are
    // also absent.
    missingId: {
      id = R.id.guideline108;
      Guideline guideline108 = rootView.findViewById(id);
      if (guideline108 == null) {
        break missingId;
      }

      id = R.id.guideline109;
      Guideline guideline109 = rootView.findViewById(id);
      if (guideline109 == null) {
        break missingId;
      }

      // This ID is taken from the com.privovio.chipk.capital R class rather than this package's R.
      // The layout must use the entry defined there, or the lookup returns null.
      id = com.privovio.chipk.capital.R.id.month_info_header_textView;
      TextView monthInfoHeaderTextView = rootView.findViewById(id);
      if (monthInfoHeaderTextView == null) {
        break missingId;
      }

      id = R.id.textView258;
      TextView textView258 = rootView.findViewById(id);
      if (textView258 == null) {
        break missingId;
      }

      id = R.id.textView259;
      TextView textView259 = rootView.findViewById(id);
      if (textView259 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout,
      // even though all five children were found.
      return new ItemMonthHeaderFundHoldingStockBinding((ConstraintLayout) rootView, guideline108,
          guideline109, monthInfoHeaderTextView, textView258, textView259);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
