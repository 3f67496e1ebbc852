/*
 * Binds one MysteryBroker to a list row. A locked broker shows a looping lock animation and hides
 * the stock name and id. An unlocked broker pauses and hides the lock animation and shows both. In
 * either case the row gets the broker name, the over-trade percentage and the price, colored by
 * sign and by limit-up or limit-down. The click handler is attached once in the constructor, but
 * it reads the listener that the latest bind stored, so clicks always go to the current listener.
 * When asked, the row flashes an overlay view that fades out; otherwise any running fade is
 * cancelled and the overlay is hidden.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.mystery;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privovio.chipk.R;
import com.privovio.chipk.databinding.ItemMysteryBrokerBinding;

import java.text.DecimalFormat;

import module.StockUtils;
import module.chipk.ColorCollection;
import module.chipk.CommonMethod;

public class MysteryBrokerViewHolder extends RecyclerView.ViewHolder {
    static final int VIEW_TYPE = 5232;
    /**
     * Milliseconds: the flash stays fully visible for 300 ms, then fades over 600 ms, so it is
     * gone about 900 ms after bind.
     */
    private static final int FLASH_FADE_OUT_DURATION = 600;
    private static final int FLASH_FADE_OUT_START_DELAY = 300;

    private final ItemMysteryBrokerBinding binding;
    /**
     * Replaced on every bind; while null, clicks are ignored.
     */
    private ItemClickedListener itemClickedListener;

    MysteryBrokerViewHolder(View itemView) {
        super(itemView);
        binding = ItemMysteryBrokerBinding.bind(itemView);

        // Attached once per holder; the listener is looked up when the click happens, not when the
        // holder is created.
        itemView.setOnClickListener(v -> {
            if (itemClickedListener != null) {
                int adapterPos = getAdapterPosition();
                // NO_POSITION is returned while the item is being removed or the adapter has
                // pending changes, so such clicks are dropped.
                if (adapterPos != RecyclerView.NO_POSITION && itemView.getContext() != null) {
                    itemClickedListener.itemClicked(adapterPos, itemView.getContext());
                }
            }
        });

        if (binding != null) {
            // The animation resource and infinite looping are set once here, so bind only needs to
            // play or pause it.
            binding.lockLottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
            binding.lockLottieAnimationView.setAnimation(R.raw.b_unlock);
        }
    }

    public void bind(@NonNull MysteryBroker broker, ItemClickedListener itemClickedListener, boolean playAnimation) {
        this.itemClickedListener = itemClickedListener;

        // Only the name and id are hidden when locked; broker name, price and over-trade are still
        // written below for both states.
        if (broker.isLocked()) {
            binding.lockLottieAnimationView.setVisibility(View.VISIBLE);
            binding.lockLottieAnimationView.playAnimation();
            changeStockInfoVisibility(View.GONE);
        } else {
            binding.lockLottieAnimationView.setVisibility(View.GONE);
            binding.lockLottieAnimationView.pauseAnimation();
            changeStockInfoVisibility(View.VISIBLE);
        }

        binding.newOnChartImageView.setVisibility(broker.isNewOnChart() ? View.VISIBLE : View.GONE);
        binding.stockNameRecommendTextView.setText(broker.getStockName());
        binding.stockKeyRecommendTextView.setText(broker.getStockId());
        binding.infoRecommendTextView.setText(broker.getBrokerName());

        // The quoted '%' is a literal, so the value is not multiplied by 100: an over-trade of
        // -3.46 shows as "3.5%". The sign is dropped and expressed only by the color.
        DecimalFormat dfOverTrade = new DecimalFormat("0.0'%'");
        binding.priceChangePercentageRecommendTextView.setText(dfOverTrade.format(Math.abs(broker.getOverTrade())));
        binding.priceChangePercentageRecommendTextView.setTextColor(getOverTradeColor(broker.getOverTrade()));

        binding.nowPriceRecommendTextView.setText(StockUtils.formatPrice(broker.getPrice()));
        int nowPriceColor = CommonMethod.getQuoteChangeColor(broker.getQuoteChange());
        binding.nowPriceRecommendTextView.setTextColor(nowPriceColor);

        // background color
        if (StockUtils.isPriceEqual(broker.getPrice(), broker.getLimitUp()) ||
                StockUtils.isPriceEqual(broker.getPrice(), broker.getLimitDown())) {
            // 漲停與 跌停 文字顏色要改成白色，底色改變
            binding.nowPriceRecommendTextView.setTextColor(Color.WHITE);
            // At limit up or down the change color moves from the text to the background and the
            // text turns white.
            binding.nowPriceRecommendTextView.setBackgroundColor(nowPriceColor);
        } else {
            // Resetting to transparent matters because recycled rows may still carry a limit
            // background.
            binding.nowPriceRecommendTextView.setBackgroundColor(Color.TRANSPARENT);
        }

        if (playAnimation) {
            animateViewFlash(binding.flashRecommendView);
        } else {
            // Cancelling first stops a fade started in an earlier bind of this recycled row from
            // raising or lowering the alpha after it is forced to 0.
            cancelAnimation(binding.flashRecommendView);
            binding.flashRecommendView.setAlpha(0f);
        }
    }

    /**
     * Zero and NaN both give white; for example 1.5 gives the up color and -0.2 the down color.
     */
    private int getOverTradeColor(double overTrade) {
        if (overTrade == 0 || Double.isNaN(overTrade)) {
            return Color.WHITE;
        }
        return overTrade > 0 ? ColorCollection.PRICE_GO_UP : ColorCollection.PRICE_GO_DOWN;
    }

    private void changeStockInfoVisibility(int visibility) {
        binding.stockNameRecommendTextView.setVisibility(visibility);
        binding.stockKeyRecommendTextView.setVisibility(visibility);
    }

    private void animateViewFlash(View flashView) {
        if (flashView != null) {
            // Any running fade is cancelled before alpha is reset to 1, so a rebind mid-fade
            // restarts the flash from fully visible instead of continuing the old one.
            ViewPropertyAnimator propertyAnimator = flashView.animate();
            cancelAnimation(flashView);
            flashView.setAlpha(1f);
            propertyAnimator
                    .alpha(0)
                    .setDuration(FLASH_FADE_OUT_DURATION)
                    .setStartDelay(FLASH_FADE_OUT_START_DELAY)
                    .start();
        }
    }

    private void cancelAnimation(View flashView) {
        if (flashView != null) {
            ViewPropertyAnimator propertyAnimator = flashView.animate();
            // clearAnimation stops a view Animation, while cancel stops the property animator used
            // by animateViewFlash; both are cleared.
            flashView.clearAnimation();
            propertyAnimator.cancel();
        }
    }

    public interface ItemClickedListener {
        /**
         * position is the adapter position at click time.
         */
        void itemClicked(int position, Context context);
    }
}
