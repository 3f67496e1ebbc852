/*
 * Holds typed references to the item_quarter_header_fund_holding_stock layout: two Guidelines and
 * three TextViews under a ConstraintLayout root. inflate builds the tree and passes its root to
 * bind, which finds each child in a fixed order and creates the binding only after all five
 * lookups succeed. The first id that is not found ends the lookups and is reported by resource
 * name in a NullPointerException.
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

/**
 * Instances come only from bind, so every field is non-null by the time a caller sees the binding.
 */
public final class ItemQuarterHeaderFundHoldingStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The guidelines are bound like any other child, so the layout must keep both ids or bind fails.
   */
  @NonNull
  public final Guideline guideline108;

  @NonNull
  public final Guideline guideline109;

  @NonNull
  public final TextView quarterInfoHeaderTextView;

  @NonNull
  public final TextView textView258;

  @NonNull
  public final TextView textView259;

  private ItemQuarterHeaderFundHoldingStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline108, @NonNull Guideline guideline109,
      @NonNull TextView quarterInfoHeaderTextView, @NonNull TextView textView258,
      @NonNull TextView textView259) {
    this.rootView = rootView;
    this.guideline108 = guideline108;
    this.guideline109 = guideline109;
    this.quarterInfoHeaderTextView = quarterInfoHeaderTextView;
    this.textView258 = textView258;
    this.textView259 = textView259;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuarterHeaderFundHoldingStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuarterHeaderFundHoldingStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only; a true attachToParent then needs a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.item_quarter_header_fund_holding_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, as long as rootView is a ConstraintLayout holding
   * all five ids.
   */
  @NonNull
  public static ItemQuarterHeaderFundHoldingStockBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id for the error.
    int id;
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

      // Only the int value of this id is used by findViewById, whichever R class supplies it, so
      // it has to match the id in the inflated layout.
      id = com.privovio.chipk.capital.R.id.quarter_info_header_textView;
      TextView quarterInfoHeaderTextView = rootView.findViewById(id);
      if (quarterInfoHeaderTextView == null) {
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

      return new ItemQuarterHeaderFundHoldingStockBinding((ConstraintLayout) rootView, guideline108,
          guideline109, quarterInfoHeaderTextView, textView258, textView259);
    }
    // Reached only through a break; getResourceName turns the id into its package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
