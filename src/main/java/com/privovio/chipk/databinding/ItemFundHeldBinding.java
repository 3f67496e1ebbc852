/*
 * Holds direct references to the views of the item_fund_held layout: four text views and three
 * guidelines. The inflate overloads build the tree and call bind, which looks up the views in
 * field order and throws on the first one absent. On success it returns one object holding the
 * root and all children. The text view ids come from the capital package's R class, while the
 * guideline ids and the layout come from the app's R class.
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

public final class ItemFundHeldBinding implements ViewBinding {
  /**
   * Root of the item view, returned by getRoot. bind casts its argument to ConstraintLayout to
   * fill it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fundNameTextView;

  @NonNull
  public final TextView fundPerformanceTextView;

  /**
   * Guidelines hold no data, but bind still requires them. Removing one from the layout makes bind
   * throw.
   */
  @NonNull
  public final Guideline guideline103;

  @NonNull
  public final Guideline guideline104;

  @NonNull
  public final Guideline guideline105;

  @NonNull
  public final TextView holdingChangedTextView;

  @NonNull
  public final TextView holdingPercentageTextView;

  private ItemFundHeldBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fundNameTextView, @NonNull TextView fundPerformanceTextView,
      @NonNull Guideline guideline103, @NonNull Guideline guideline104,
      @NonNull Guideline guideline105, @NonNull TextView holdingChangedTextView,
      @NonNull TextView holdingPercentageTextView) {
    this.rootView = rootView;
    this.fundNameTextView = fundNameTextView;
    this.fundPerformanceTextView = fundPerformanceTextView;
    this.guideline103 = guideline103;
    this.guideline104 = guideline104;
    this.guideline105 = guideline105;
    this.holdingChangedTextView = holdingChangedTextView;
    this.holdingPercentageTextView = holdingPercentageTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the returned root has no parent-supplied layout
   * parameters.
   */
  @NonNull
  public static ItemFundHeldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFundHeldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only for layout parameters. The root is attached by hand below when the flag
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_fund_held, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFundHeldBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A null lookup leaves the block with id naming that view. For example, a layout missing
    // guideline104 fails after both text views and guideline103 resolved, and the message names
    // guideline104.
    missingId: {
      id = com.privovio.chipk.capital.R.id.fund_name_textView;
      TextView fundNameTextView = rootView.findViewById(id);
      if (fundNameTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.fund_performance_textView;
      TextView fundPerformanceTextView = rootView.findViewById(id);
      if (fundPerformanceTextView == null) {
        break missingId;
      }

      id = R.id.guideline103;
      Guideline guideline103 = rootView.findViewById(id);
      if (guideline103 == null) {
        break missingId;
      }

      id = R.id.guideline104;
      Guideline guideline104 = rootView.findViewById(id);
      if (guideline104 == null) {
        break missingId;
      }

      id = R.id.guideline105;
      Guideline guideline105 = rootView.findViewById(id);
      if (guideline105 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.holding_changed_textView;
      TextView holdingChangedTextView = rootView.findViewById(id);
      if (holdingChangedTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.holding_percentage_textView;
      TextView holdingPercentageTextView = rootView.findViewById(id);
      if (holdingPercentageTextView == null) {
        break missingId;
      }

      // Constructs the binding only when all seven lookups succeeded. The root cast fails if the
      // view is not a ConstraintLayout.
      return new ItemFundHeldBinding((ConstraintLayout) rootView, fundNameTextView,
          fundPerformanceTextView, guideline103, guideline104, guideline105, holdingChangedTextView,
          holdingPercentageTextView);
    }
    // Reached only after a break; the numeric id becomes its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
