/*
 * Inflates the item_important_broker_pick_stock layout and keeps typed references to its
 * ConstraintLayout root, a LottieAnimationView, two guidelines and three text views. bind resolves
 * each child by ID in a fixed order and constructs the binding only if every view is present. The
 * first missing view ends the lookups with a NullPointerException naming its resource. Both
 * inflate overloads end in bind.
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

public final class ItemImportantBrokerPickStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Its layout ID is broker_name_lock_lottieAnimationView, so error messages show that ID rather
   * than this field name.
   */
  @NonNull
  public final LottieAnimationView brokerNameLockLottieAnimationView;

  @NonNull
  public final TextView brokerNameTextView;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextView profitLoss20dayTextView;

  @NonNull
  public final TextView profitLoss5dayTextView;

  private ItemImportantBrokerPickStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView brokerNameLockLottieAnimationView,
      @NonNull TextView brokerNameTextView, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull TextView profitLoss20dayTextView,
      @NonNull TextView profitLoss5dayTextView) {
    this.rootView = rootView;
    this.brokerNameLockLottieAnimationView = brokerNameLockLottieAnimationView;
    this.brokerNameTextView = brokerNameTextView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.profitLoss20dayTextView = profitLoss20dayTextView;
    this.profitLoss5dayTextView = profitLoss5dayTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImportantBrokerPickStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImportantBrokerPickStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root, which bind casts;
    // attaching to parent is done separately below.
    View root = inflater.inflate(R.layout.item_important_broker_pick_stock, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImportantBrokerPickStockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because lookup order matches declaration order, a missing Lottie view is reported first
      // even if later views are missing too.
      id = R.id.broker_name_lock_lottieAnimationView;
      LottieAnimationView brokerNameLockLottieAnimationView = rootView.findViewById(id);
      if (brokerNameLockLottieAnimationView == null) {
        break missingId;
      }

      // This ID comes from com.privovio.chipk.capital.R, not this module's R. The view in the layout
      // must carry that exact ID, or the lookup returns null and bind() throws.
      id = com.privovio.chipk.capital.R.id.broker_name_textView;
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

      // Both profit-loss text view IDs come from this module's R, unlike broker_name_textView
      // above.
      id = R.id.profit_loss_20day_textView;
      TextView profitLoss20dayTextView = rootView.findViewById(id);
      if (profitLoss20dayTextView == null) {
        break missingId;
      }

      id = R.id.profit_loss_5day_textView;
      TextView profitLoss5dayTextView = rootView.findViewById(id);
      if (profitLoss5dayTextView == null) {
        break missingId;
      }

      return new ItemImportantBrokerPickStockBinding((ConstraintLayout) rootView,
          brokerNameLockLottieAnimationView, brokerNameTextView, guideline1, guideline2,
          profitLoss20dayTextView, profitLoss5dayTextView);
    }
    // getResourceName gives the package:type/entry form of whichever ID, from either R class, was
    // being looked up when the block exited.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
