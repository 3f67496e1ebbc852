/*
 * Fills one stock-pick row in a list. bind sets the lock animation and name visibility, the info
 * value and its color, the price, change and percentage text, a highlight at limit up or down, and
 * an optional flash. The constructor sets the row click handler once, and that handler reads the
 * listener that each bind call replaces. Because holders are reused, every branch in bind also
 * resets what the other branch may have set.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieDrawable;
import com.privovio.chipk.R;
import com.privovio.chipk.databinding.ItemRecommendStockBinding;
import com.privovio.mobilebackend.chipk.variable.OfficialPickStock;

import java.text.DecimalFormat;

import module.StockUtils;
import module.chipk.ColorCollection;
import module.chipk.CommonMethod;

/**
 * Description :推薦股票列表項目
 */

public class RecommendStockViewHolder extends RecyclerView.ViewHolder {
    private final static String TAG = RecommendStockViewHolder.class.getSimpleName();
    /**
     * Milliseconds: the flash stays fully visible for 300 ms and then fades over 600 ms, 900 ms in
     * total.
     */
    private static final int FLASH_FADE_OUT_START_DELAY = 300;
    private static final int FLASH_FADE_OUT_DURATION = 600;

    @NonNull
    private final ItemRecommendStockBinding binding;

    static final int VIEW_TYPE = 5231;

    /**
     * RecyclerView 的點擊事件
     */
    public interface ItemClickedListener {
        void itemClicked(int position, Context context);
    }

    /**
     * Replaced on every bind; while it is null, clicks are ignored.
     */
    private ItemClickedListener itemClickedListener;

    RecommendStockViewHolder(View itemView) {
        super(itemView);

        binding = ItemRecommendStockBinding.bind(itemView);

        itemView.setOnClickListener(view -> {
            if (itemClickedListener != null) {
                // NO_POSITION means the item was removed or a layout is pending, and then the
                // click is dropped.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && view.getContext() != null) {
                    itemClickedListener.itemClicked(position, view.getContext());
                }
            }
        });

        // The lock animation is loaded once per holder and set to loop; bind decides whether it
        // plays.
        if (binding != null) {
            binding.lockLottieAnimationView.setAnimation(R.raw.b_unlock);
            binding.lockLottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        }
    }

    /**
     * The info value is formatted as an absolute number, so its sign is shown only through color
     * when showInfoValueAccordingToChange is true. For example, info -1.5 with a "0.0" format
     * shows "1.5" in the down color.
     */
    public void bind(@NonNull OfficialPickStock pickStock, DecimalFormat formatDecimal, boolean showInfoValueAccordingToChange, ItemClickedListener itemClickedListener, boolean shouldFlash) {
        this.itemClickedListener = itemClickedListener;

        // 是否鎖住
        if (pickStock.isLocked) {
            // Lock image
            binding.lockLottieAnimationView.setVisibility(View.VISIBLE);
            // Both play and pause are set explicitly, because a reused holder may still hold the
            // previous row's animation state.
            if (pickStock.isLockAnimated) {
                binding.lockLottieAnimationView.playAnimation();
            } else {
                binding.lockLottieAnimationView.pauseAnimation();
            }
            changeStockInfoVisibility(View.GONE); // 隱藏股號、股名
        } else {
            binding.lockLottieAnimationView.setVisibility(View.GONE);
            // Cancelled so a hidden lock does not keep animating in a reused row.
            binding.lockLottieAnimationView.cancelAnimation();
            changeStockInfoVisibility(View.VISIBLE);
        }

        binding.stockNameRecommendTextView.setText(pickStock.stockName);
        binding.stockKeyRecommendTextView.setText(pickStock.stockId);
        binding.infoRecommendTextView.setText(formatDecimal.format(Math.abs(pickStock.info)));

        // 套用漲跌色
        if (showInfoValueAccordingToChange) {
            // Only a positive value uses the up color, so an info of exactly 0 gets the down
            // color.
            if (pickStock.info > 0) {
                binding.infoRecommendTextView.setTextColor(ColorCollection.PRICE_GO_UP);
            } else {
                binding.infoRecommendTextView.setTextColor(ColorCollection.PRICE_GO_DOWN);
            }
        } else {
            binding.infoRecommendTextView.setTextColor(Color.WHITE);
        }

        // The quoted '%' is literal text, so the value is not multiplied by 100: 1.234 shows as
        // "1.23%", and NaN shows as "-".
        DecimalFormat formatPercentage = new DecimalFormat("0.00'%'");
        binding.nowPriceRecommendTextView.setText(StockUtils.formatPrice(pickStock.price));
        binding.priceChangeRecommendTextView.setText(StockUtils.formatPriceChanged(pickStock.price, pickStock.priceChange));
        binding.priceChangePercentageRecommendTextView.setText(Double.isNaN(pickStock.quoteChange) ? "-" : formatPercentage.format(pickStock.quoteChange));

        // One color from the quote change is shared by the price, change and percentage fields.
        int color = CommonMethod.getQuoteChangeColor(pickStock.quoteChange);
        binding.nowPriceRecommendTextView.setTextColor(color);
        binding.priceChangeRecommendTextView.setTextColor(color);
        binding.priceChangePercentageRecommendTextView.setTextColor(color);

        int drawableId = StockUtils.getPriceChangedSignDrawableResource(pickStock.quoteChange);
        // TextView 漲跌
        binding.priceChangeRecommendTextView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);

        // TextView 現價
        if (StockUtils.isPriceEqual(pickStock.price, pickStock.limitUp) || StockUtils.isPriceEqual(pickStock.price, pickStock.limitDown)) { // 判斷是否為漲停或跌停
            // At limit up or down, the price is drawn as white text on a background of the change
            // color.
            binding.nowPriceRecommendTextView.setTextColor(Color.WHITE);
            binding.nowPriceRecommendTextView.setBackgroundColor(color);
        } else {
            // Resetting to transparent clears a limit highlight left over from the row's previous
            // use.
            binding.nowPriceRecommendTextView.setBackgroundColor(Color.TRANSPARENT);
        }

        // 是否閃爍提示
        if (shouldFlash) {
            animateViewFlash(binding.flashRecommendView);
        } else {
            // Cancelling the animation and zeroing alpha keeps a reused row from showing the
            // previous row's fade.
            cancelAnimation(binding.flashRecommendView);
            binding.flashRecommendView.setAlpha(0.0f);
        }
    }

    private void changeStockInfoVisibility(int visibility) {
        binding.stockNameRecommendTextView.setVisibility(visibility);
        binding.stockKeyRecommendTextView.setVisibility(visibility);
    }

    /**
     * animateViewFlash
     * 透明度設為完全不透明，延遲後以漸變效果淡出。
     * @param layout View
     */
    private void animateViewFlash(View layout) {
        // Any running fade is cancelled before alpha is reset to 1, so a repeated bind restarts
        // the flash instead of continuing an old fade.
        if (layout != null) {
            ViewPropertyAnimator animator = layout.animate();
            // If animation is already running, cancel it.
            cancelAnimation(layout);
            layout.setAlpha(1.0f);
            animator.alpha(0.0f).setDuration(FLASH_FADE_OUT_DURATION).setStartDelay(FLASH_FADE_OUT_START_DELAY).start();
        }
    }

    /**
     * Clears both the view's own animation and its property animator.
     */
    private void cancelAnimation(View layout) {
        if (layout != null) {
            ViewPropertyAnimator animator = layout.animate();
            layout.clearAnimation();
            animator.cancel();
        }
    }
}
