/*
 * Ties the item_recommend_stock layout to a holder of twelve typed child references plus its
 * ConstraintLayout root. inflate creates the layout, optionally adds it to a parent, and then
 * calls bind. bind looks up each child by id in field order and either builds the holder or throws
 * with the name of the first id it could not find. The holder keeps no state beyond these final
 * references, so one instance matches one inflated view tree.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.privovio.chipk.R;

/**
 * Binding for item_recommend_stock; ids mostly come from this module's R, but the lock animation
 * id comes from the com.privovio.chipk.capital R class.
 */
public final class ItemRecommendStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View flashRecommendView;

  /**
   * The three Guideline fields are constraint anchors rather than visible content, yet bind
   * requires them just like the views.
   */
  @NonNull
  public final Guideline guideline14;

  @NonNull
  public final Guideline guideline15;

  @NonNull
  public final Guideline guideline16;

  @NonNull
  public final TextView infoRecommendTextView;

  @NonNull
  public final LottieAnimationView lockLottieAnimationView;

  @NonNull
  public final TextView nowPriceRecommendTextView;

  @NonNull
  public final TextView priceChangePercentageRecommendTextView;

  @NonNull
  public final FrameLayout priceChangeRecommendContainerFrameLayout;

  @NonNull
  public final TextView priceChangeRecommendTextView;

  @NonNull
  public final TextView stockKeyRecommendTextView;

  @NonNull
  public final TextView stockNameRecommendTextView;

  /**
   * This constructor is private, so instances come only from bind, which has already null-checked
   * every argument.
   */
  private ItemRecommendStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull View flashRecommendView, @NonNull Guideline guideline14,
      @NonNull Guideline guideline15, @NonNull Guideline guideline16,
      @NonNull TextView infoRecommendTextView, @NonNull LottieAnimationView lockLottieAnimationView,
      @NonNull TextView nowPriceRecommendTextView,
      @NonNull TextView priceChangePercentageRecommendTextView,
      @NonNull FrameLayout priceChangeRecommendContainerFrameLayout,
      @NonNull TextView priceChangeRecommendTextView, @NonNull TextView stockKeyRecommendTextView,
      @NonNull TextView stockNameRecommendTextView) {
    this.rootView = rootView;
    this.flashRecommendView = flashRecommendView;
    this.guideline14 = guideline14;
    this.guideline15 = guideline15;
    this.guideline16 = guideline16;
    this.infoRecommendTextView = infoRecommendTextView;
    this.lockLottieAnimationView = lockLottieAnimationView;
    this.nowPriceRecommendTextView = nowPriceRecommendTextView;
    this.priceChangePercentageRecommendTextView = priceChangePercentageRecommendTextView;
    this.priceChangeRecommendContainerFrameLayout = priceChangeRecommendContainerFrameLayout;
    this.priceChangeRecommendTextView = priceChangeRecommendTextView;
    this.stockKeyRecommendTextView = stockKeyRecommendTextView;
    this.stockNameRecommendTextView = stockNameRecommendTextView;
  }

  /**
   * Returns the root that was passed to bind; callers add or show this view, not any child.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendStockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no parent-derived layout parameters and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so it returns the layout's own
    // root and not the parent. The explicit addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.item_recommend_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendStockBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // A null from any lookup breaks out of this block and leaves id on the failed resource. The
    // return below runs only if all twelve lookups succeed.
    missingId: {
      id = R.id.flashRecommend_view;
      // Generic findViewById casts to the declared type at each assignment, so a view of the wrong
      // class under one of these ids throws ClassCastException rather than being reported as
      // missing.
      View flashRecommendView = rootView.findViewById(id);
      if (flashRecommendView == null) {
        break missingId;
      }

      id = R.id.guideline14;
      Guideline guideline14 = rootView.findViewById(id);
      if (guideline14 == null) {
        break missingId;
      }

      id = R.id.guideline15;
      Guideline guideline15 = rootView.findViewById(id);
      if (guideline15 == null) {
        break missingId;
      }

      id = R.id.guideline16;
      Guideline guideline16 = rootView.findViewById(id);
      if (guideline16 == null) {
        break missingId;
      }

      id = R.id.infoRecommend_textView;
      TextView infoRecommendTextView = rootView.findViewById(id);
      if (infoRecommendTextView == null) {
        break missingId;
      }

      // This lookup works only if the layout assigns exactly this id resource to the animation
      // view.
      id = com.privovio.chipk.capital.R.id.lock_lottieAnimationView;
      LottieAnimationView lockLottieAnimationView = rootView.findViewById(id);
      if (lockLottieAnimationView == null) {
        break missingId;
      }

      id = R.id.nowPriceRecommend_textView;
      TextView nowPriceRecommendTextView = rootView.findViewById(id);
      if (nowPriceRecommendTextView == null) {
        break missingId;
      }

      id = R.id.priceChangePercentageRecommend_textView;
      TextView priceChangePercentageRecommendTextView = rootView.findViewById(id);
      if (priceChangePercentageRecommendTextView == null) {
        break missingId;
      }

      id = R.id.priceChangeRecommendContainer_frameLayout;
      FrameLayout priceChangeRecommendContainerFrameLayout = rootView.findViewById(id);
      if (priceChangeRecommendContainerFrameLayout == null) {
        break missingId;
      }

      id = R.id.priceChangeRecommend_textView;
      TextView priceChangeRecommendTextView = rootView.findViewById(id);
      if (priceChangeRecommendTextView == null) {
        break missingId;
      }

      id = R.id.stockKeyRecommend_textView;
      TextView stockKeyRecommendTextView = rootView.findViewById(id);
      if (stockKeyRecommendTextView == null) {
        break missingId;
      }

      id = R.id.stockNameRecommend_textView;
      TextView stockNameRecommendTextView = rootView.findViewById(id);
      if (stockNameRecommendTextView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root class fails here
      // with ClassCastException, even though every child was found.
      return new ItemRecommendStockBinding((ConstraintLayout) rootView, flashRecommendView,
          guideline14, guideline15, guideline16, infoRecommendTextView, lockLottieAnimationView,
          nowPriceRecommendTextView, priceChangePercentageRecommendTextView,
          priceChangeRecommendContainerFrameLayout, priceChangeRecommendTextView,
          stockKeyRecommendTextView, stockNameRecommendTextView);
    }
    // Example: if every lookup through guideline16 succeeds but infoRecommend_textView is absent,
    // id equals R.id.infoRecommend_textView here. The message then ends with a name such as
    // package:id/infoRecommend_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
