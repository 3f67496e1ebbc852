/*
 * Binds the item_chip_analysis row: texts for the brokerage name, a bought-sold difference and two
 * options, laid out against five Guidelines. inflate turns the layout into a ConstraintLayout tree
 * and hands it to bind, which checks the nine children one by one and either returns a fully
 * populated binding or throws naming the first child not found. The fields are final and set once
 * by the private constructor, so a binding always refers to one inflated row.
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

public final class ItemChipAnalysisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView boughtSoldDiffTextView;

  @NonNull
  public final TextView brokerageNameTextView;

  @NonNull
  public final Guideline guideline141;

  @NonNull
  public final Guideline guideline142;

  @NonNull
  public final Guideline guideline143;

  @NonNull
  public final Guideline guideline144;

  @NonNull
  public final Guideline guideline145;

  @NonNull
  public final TextView option1TextView;

  @NonNull
  public final TextView option2TextView;

  private ItemChipAnalysisBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView boughtSoldDiffTextView, @NonNull TextView brokerageNameTextView,
      @NonNull Guideline guideline141, @NonNull Guideline guideline142,
      @NonNull Guideline guideline143, @NonNull Guideline guideline144,
      @NonNull Guideline guideline145, @NonNull TextView option1TextView,
      @NonNull TextView option2TextView) {
    this.rootView = rootView;
    this.boughtSoldDiffTextView = boughtSoldDiffTextView;
    this.brokerageNameTextView = brokerageNameTextView;
    this.guideline141 = guideline141;
    this.guideline142 = guideline142;
    this.guideline143 = guideline143;
    this.guideline144 = guideline144;
    this.guideline145 = guideline145;
    this.option1TextView = option1TextView;
    this.option2TextView = option2TextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChipAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChipAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is null for the single-argument overload; here it serves only for layout params,
    // while actual attachment happens through addView when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chip_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChipAnalysisBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each of the nine checks breaks out with id still set to its own value, so no separate flag
    // or counter is needed to know which lookup failed.
    missingId: {
      id = com.privovio.chipk.capital.R.id.bought_sold_diff_textView;
      TextView boughtSoldDiffTextView = rootView.findViewById(id);
      if (boughtSoldDiffTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.brokerage_name_textView;
      TextView brokerageNameTextView = rootView.findViewById(id);
      if (brokerageNameTextView == null) {
        break missingId;
      }

      // The Guideline ids come from the app's R class while the text ids come from
      // com.privovio.chipk.capital's; both must match the ids in item_chip_analysis for the
      // lookups to succeed.
      id = R.id.guideline141;
      Guideline guideline141 = rootView.findViewById(id);
      if (guideline141 == null) {
        break missingId;
      }

      id = R.id.guideline142;
      Guideline guideline142 = rootView.findViewById(id);
      if (guideline142 == null) {
        break missingId;
      }

      id = R.id.guideline143;
      Guideline guideline143 = rootView.findViewById(id);
      if (guideline143 == null) {
        break missingId;
      }

      id = R.id.guideline144;
      Guideline guideline144 = rootView.findViewById(id);
      if (guideline144 == null) {
        break missingId;
      }

      id = R.id.guideline145;
      Guideline guideline145 = rootView.findViewById(id);
      if (guideline145 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.option1_textView;
      TextView option1TextView = rootView.findViewById(id);
      if (option1TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.option2_textView;
      TextView option2TextView = rootView.findViewById(id);
      if (option2TextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws; arguments follow the constructor's
      // parameter order.
      return new ItemChipAnalysisBinding((ConstraintLayout) rootView, boughtSoldDiffTextView,
          brokerageNameTextView, guideline141, guideline142, guideline143, guideline144,
          guideline145, option1TextView, option2TextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name of the missing view, for
    // example the guideline145 entry if only that Guideline were absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
