/*
 * Binds the item_mystery_broker layout to typed fields: a ConstraintLayout root holding eleven
 * required children. These are a plain View, three Guidelines, five TextViews, a Lottie animation
 * view and an AppCompatImageView. inflate creates the view tree and hands its root to bind. bind
 * can also be called directly on a view inflated elsewhere, for example one recycled by a list
 * adapter. bind checks the children one at a time in declaration order and builds the holder only
 * if all are present. Otherwise it throws NullPointerException naming the first absent ID, so
 * callers may use every field without null checks.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.privovio.chipk.R;

public final class ItemMysteryBrokerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget class under this ID satisfies bind, but callers only get
   * View methods unless they cast.
   */
  @NonNull
  public final View flashRecommendView;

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
  public final AppCompatImageView newOnChartImageView;

  @NonNull
  public final TextView nowPriceRecommendTextView;

  @NonNull
  public final TextView priceChangePercentageRecommendTextView;

  @NonNull
  public final TextView stockKeyRecommendTextView;

  @NonNull
  public final TextView stockNameRecommendTextView;

  /**
   * Private, so instances come only from bind, which has already confirmed every argument is
   * non-null before calling it.
   */
  private ItemMysteryBrokerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View flashRecommendView, @NonNull Guideline guideline14,
      @NonNull Guideline guideline15, @NonNull Guideline guideline16,
      @NonNull TextView infoRecommendTextView, @NonNull LottieAnimationView lockLottieAnimationView,
      @NonNull AppCompatImageView newOnChartImageView, @NonNull TextView nowPriceRecommendTextView,
      @NonNull TextView priceChangePercentageRecommendTextView,
      @NonNull TextView stockKeyRecommendTextView, @NonNull TextView stockNameRecommendTextView) {
    this.rootView = rootView;
    this.flashRecommendView = flashRecommendView;
    this.guideline14 = guideline14;
    this.guideline15 = guideline15;
    this.guideline16 = guideline16;
    this.infoRecommendTextView = infoRecommendTextView;
    this.lockLottieAnimationView = lockLottieAnimationView;
    this.newOnChartImageView = newOnChartImageView;
    this.nowPriceRecommendTextView = nowPriceRecommendTextView;
    this.priceChangePercentageRecommendTextView = priceChangePercentageRecommendTextView;
    this.stockKeyRecommendTextView = stockKeyRecommendTextView;
    this.stockNameRecommendTextView = stockNameRecommendTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root therefore gets no layout params from a container and is not
   * attached anywhere, and the caller must add it itself.
   */
  @NonNull
  public static ItemMysteryBrokerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMysteryBrokerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent instead of
    // the root that bind needs. addView performs the attachment instead, and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_mystery_broker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMysteryBrokerBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after a break out of the block, it still
    // identifies the view that was not found.
    int id;
    missingId: {
      id = R.id.flashRecommend_view;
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

      // The Lottie view's ID comes from the com.privovio.chipk.capital R class, unlike most IDs
      // here. The layout must carry that entry or bind fails at this step.
      id = com.privovio.chipk.capital.R.id.lock_lottieAnimationView;
      LottieAnimationView lockLottieAnimationView = rootView.findViewById(id);
      if (lockLottieAnimationView == null) {
        break missingId;
      }

      id = R.id.newOnChart_imageView;
      AppCompatImageView newOnChartImageView = rootView.findViewById(id);
      if (newOnChartImageView == null) {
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

      // Reached only when all eleven lookups returned non-null. The cast still throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new ItemMysteryBrokerBinding((ConstraintLayout) rootView, flashRecommendView,
          guideline14, guideline15, guideline16, infoRecommendTextView, lockLottieAnimationView,
          newOnChartImageView, nowPriceRecommendTextView, priceChangePercentageRecommendTextView,
          stockKeyRecommendTextView, stockNameRecommendTextView);
    }
    // getResourceName turns the int ID back into its package:type/entry form, so the exception
    // names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
