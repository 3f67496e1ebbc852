/*
 * Holds direct references to the views of the item_fund_held_stock_history layout: a date text
 * view, two guidelines and two held text views. The inflate overloads create the tree and hand it
 * to bind, which resolves each view by id in field order. bind stops with an exception at the
 * first id not found, otherwise returning an object that keeps the root with its children. Text
 * view ids come from the capital package's R class and guideline ids from the app's R class.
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

public final class ItemFundHeldStockHistoryBinding implements ViewBinding {
  /**
   * Root of the row, returned by getRoot. It is the same view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final Guideline guideline110;

  @NonNull
  public final Guideline guideline111;

  @NonNull
  public final TextView heldPercentageTextView;

  @NonNull
  public final TextView heldVolumeTextView;

  private ItemFundHeldStockHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateTextView, @NonNull Guideline guideline110,
      @NonNull Guideline guideline111, @NonNull TextView heldPercentageTextView,
      @NonNull TextView heldVolumeTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.guideline110 = guideline110;
    this.guideline111 = guideline111;
    this.heldPercentageTextView = heldPercentageTextView;
    this.heldVolumeTextView = heldVolumeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is neither attached nor given layout parameters from a parent.
   */
  @NonNull
  public static ItemFundHeldStockHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFundHeldStockHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root is returned; the addView below attaches it only for a
    // true flag, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_fund_held_stock_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFundHeldStockHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out with id naming that view. For example, if dateTextView is
    // found but guideline110 is missing, the message names guideline110.
    missingId: {
      id = com.privovio.chipk.capital.R.id.date_textView;
      TextView dateTextView = rootView.findViewById(id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.guideline110;
      Guideline guideline110 = rootView.findViewById(id);
      if (guideline110 == null) {
        break missingId;
      }

      id = R.id.guideline111;
      Guideline guideline111 = rootView.findViewById(id);
      if (guideline111 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.held_percentage_textView;
      TextView heldPercentageTextView = rootView.findViewById(id);
      if (heldPercentageTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.held_volume_textView;
      TextView heldVolumeTextView = rootView.findViewById(id);
      if (heldVolumeTextView == null) {
        break missingId;
      }

      // Only reached when all five views exist. The cast throws ClassCastException for a root that
      // is not a ConstraintLayout.
      return new ItemFundHeldStockHistoryBinding((ConstraintLayout) rootView, dateTextView,
          guideline110, guideline111, heldPercentageTextView, heldVolumeTextView);
    }
    // Converts the missing id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
