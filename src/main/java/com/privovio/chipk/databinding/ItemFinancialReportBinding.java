/*
 * Holds direct references to the views of the item_financial_report layout, so callers set text
 * through fields instead of searching the tree each time. Either inflate overload builds the view
 * tree and passes it to bind. bind finds each required child by id, stops at the first one
 * missing, and otherwise wraps the root and the children in one object. bind can also be used
 * alone on a view inflated elsewhere, if it is a ConstraintLayout holding every id. The guideline
 * ids come from the app's R class and the text view ids from the capital package's R class.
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

public final class ItemFinancialReportBinding implements ViewBinding {
  /**
   * Top view of the layout, handed out by getRoot so the caller can place the whole item in a list
   * row or screen.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  /**
   * Not a separate child: bind assigns the root itself here, so this field and getRoot refer to
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout headerConstraintLayout;

  @NonNull
  public final TextView itemNameTextView;

  @NonNull
  public final TextView itemValue1TextView;

  @NonNull
  public final TextView itemValue2TextView;

  @NonNull
  public final TextView qoqTextView;

  private ItemFinancialReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull ConstraintLayout headerConstraintLayout, @NonNull TextView itemNameTextView,
      @NonNull TextView itemValue1TextView, @NonNull TextView itemValue2TextView,
      @NonNull TextView qoqTextView) {
    this.rootView = rootView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.headerConstraintLayout = headerConstraintLayout;
    this.itemNameTextView = itemNameTextView;
    this.itemValue1TextView = itemValue1TextView;
    this.itemValue2TextView = itemValue2TextView;
    this.qoqTextView = qoqTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFinancialReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFinancialReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout parameters from the parent without
    // attaching. Attaching is done just below and only when asked, so a true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_financial_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFinancialReportBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out with id still set to the id that was not found. For example, if
    // guideline1 and guideline2 resolve but guideline3 does not, the message names guideline3.
    missingId: {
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

      id = R.id.guideline3;
      Guideline guideline3 = rootView.findViewById(id);
      if (guideline3 == null) {
        break missingId;
      }

      // The root is reused as the header instead of being looked up, so this cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout headerConstraintLayout = (ConstraintLayout) rootView;

      id = com.privovio.chipk.capital.R.id.item_name_textView;
      TextView itemNameTextView = rootView.findViewById(id);
      if (itemNameTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.item_value1_textView;
      TextView itemValue1TextView = rootView.findViewById(id);
      if (itemValue1TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.item_value2_textView;
      TextView itemValue2TextView = rootView.findViewById(id);
      if (itemValue2TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.qoq_textView;
      TextView qoqTextView = rootView.findViewById(id);
      if (qoqTextView == null) {
        break missingId;
      }

      return new ItemFinancialReportBinding((ConstraintLayout) rootView, guideline1, guideline2,
          guideline3, headerConstraintLayout, itemNameTextView, itemValue1TextView,
          itemValue2TextView, qoqTextView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
