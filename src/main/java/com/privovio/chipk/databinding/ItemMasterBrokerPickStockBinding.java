/*
 * Binds the item_master_broker_pick_stock layout under a ConstraintLayout root: a broker name text
 * with a lock animation, average profit rate and win rate texts, and two guidelines. inflate
 * inflates the layout and forwards it to bind. bind resolves each child by id in turn and
 * constructs the binding only when every lookup succeeds. All ids come from the app's R class
 * except the broker name id, which is read from the capital module's R.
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

import com.airbnb.lottie.LottieAnimationView;
import com.privovio.chipk.R;

/**
 * Binding object
 */
public final class ItemMasterBrokerPickStockBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout, so any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView avgProfitRateTextView;

  @NonNull
  public final LottieAnimationView brokerNameLockLottieAnimationView;

  @NonNull
  public final TextView brokerNameTextView;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextView winRateTextView;

  /**
   * Private; bind is the only caller and passes references already checked for null.
   */
  private ItemMasterBrokerPickStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView avgProfitRateTextView,
      @NonNull LottieAnimationView brokerNameLockLottieAnimationView,
      @NonNull TextView brokerNameTextView, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull TextView winRateTextView) {
    this.rootView = rootView;
    this.avgProfitRateTextView = avgProfitRateTextView;
    this.brokerNameLockLottieAnimationView = brokerNameLockLottieAnimationView;
    this.brokerNameTextView = brokerNameTextView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.winRateTextView = winRateTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMasterBrokerPickStockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMasterBrokerPickStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView below does the attach and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_master_broker_pick_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMasterBrokerPickStockBinding bind(@NonNull View rootView) {
    // Records which id is being looked up, so the error path can report it.
    int id;
    // The first null breaks out of the block. For example, a layout missing guideline2 passes the
    // four earlier checks and reports guideline2's name.
    missingId: {
      id = R.id.avg_profit_rate_textView;
      TextView avgProfitRateTextView = rootView.findViewById(id);
      if (avgProfitRateTextView == null) {
        break missingId;
      }

      id = R.id.broker_name_lock_lottieAnimationView;
      LottieAnimationView brokerNameLockLottieAnimationView = rootView.findViewById(id);
      if (brokerNameLockLottieAnimationView == null) {
        break missingId;
      }

      // This id comes from the capital module's resources.
      id = com.privovio.chipk.capital.R.id.broker_name_textView;
      // If this view is absent, id still holds the capital module's id when the error message is
      // built.
      TextView brokerNameTextView = rootView.findViewById(id);
      if (brokerNameTextView == null) {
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

      id = R.id.win_rate_textView;
      TextView winRateTextView = rootView.findViewById(id);
      if (winRateTextView == null) {
        break missingId;
      }

      return new ItemMasterBrokerPickStockBinding((ConstraintLayout) rootView,
          avgProfitRateTextView, brokerNameLockLottieAnimationView, brokerNameTextView, guideline1,
          guideline2, winRateTextView);
    }
    // Reached only through a break; converts the failing id to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
