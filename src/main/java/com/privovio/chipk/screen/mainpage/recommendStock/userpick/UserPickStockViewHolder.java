/*
 * Shows one picked stock row, or an information row that has no stock data, and opens a detail
 * screen on click. bind fills the text, colours, sign icon and limit-price highlight, and it may
 * fade in a flash overlay. Clicks use whatever listener the last bind stored, so information rows,
 * which store null, ignore clicks.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.userpick;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.privovio.chipk.databinding.ItemUserPickStockBinding;

import java.text.DecimalFormat;

import module.StockUtils;
import module.chipk.CommonMethod;

/**
 * View holder representing the Binding view. Supposed to be instantiated and provided for RecyclerView.Adapter via
 * `onCreateViewHolder`
 *
 */
public class UserPickStockViewHolder extends RecyclerView.ViewHolder {

    static final int VIEW_TYPE = 6235;
    /**
     * Both timings are in milliseconds. A flash holds at full alpha for 300 ms, then fades to 0
     * over 600 ms, so it is gone about 900 ms after bind.
     */
    private static final int FLASH_FADE_OUT_DURATION = 600;
    private static final int FLASH_FADE_OUT_START_DELAY = 300;
    private final ItemUserPickStockBinding binding;
    private GetItemClickIntentListener itemClickIntentListener;

    /**
     * The click listener is set once here, but it reads itemClickIntentListener at click time, so
     * each later bind decides what a click does.
     */
    UserPickStockViewHolder(View itemView) {
        super(itemView);
        binding = ItemUserPickStockBinding.bind(itemView);
        itemView.setOnClickListener(v -> {
            if (itemClickIntentListener == null) {
                return;
            }

            // NO_POSITION is returned while the holder has no current adapter position, for
            // example after its item was removed, so there is no row to open.
            int clickPosition = getAdapterPosition();
            if (clickPosition == RecyclerView.NO_POSITION) {
                /* Our view is missing with adapter position. Do nothing */
                return;
            }

            // The listener builds the Intent from the clicked position, and it is started with the
            // clicked view's context.
            Intent intent = itemClickIntentListener.getIntent(v.getContext(), clickPosition);
            v.getContext().startActivity(intent);
        });
    }

    /**
     * Updates the view display according to data
     *
     * @param userPickStock 使用者選出的股票
     */
    public void bind(UserPickStock userPickStock,
            GetItemClickIntentListener itemClickIntentListener, boolean shouldFlash) {
        // Information rows only show their text and drop the click listener; the stock fields and
        // flash overlay are not touched for them.
        if (userPickStock.isInformationItem()) {
            showInformationText(userPickStock.getInformation());
            this.itemClickIntentListener = null;
        } else {
            hideInformationText();
            this.itemClickIntentListener = itemClickIntentListener;
            binding.stockNameUserPickTextView.setText(userPickStock.getStockName());
            binding.stockKeyUserPickTextView.setText(userPickStock.getStockId());
            // A volume of 0 is shown as "-" instead of "0".
            binding.volumeUserPickTextView.setText(
                    userPickStock.getVolume() == 0 ? "-" : String.valueOf(userPickStock.getVolume()));
            binding.nowPriceUserPickTextView.setText(StockUtils.formatPrice(userPickStock.getNowPrice()));
            binding.priceChangedUserPickTextView.setText(
                    StockUtils.formatPriceChanged(userPickStock.getNowPrice(),
                            userPickStock.getPriceChanged()));
            // The % is quoted, so DecimalFormat prints it as a literal and does not multiply by
            // 100: a quote change of 1.234 shows as "1.23%". NaN shows "-".
            DecimalFormat priceChangePercentageDecimalFormat = new DecimalFormat("0.00'%'");
            binding.priceChangedPercentageUserPickTextView.setText(
                    !Double.isNaN(userPickStock.getQuoteChanged())
                            ? priceChangePercentageDecimalFormat.format(
                            userPickStock.getQuoteChanged())
                            : "-");

            // One colour, derived from the quote change, is applied to all three price texts so
            // they always match.
            int quoteChangeColor = CommonMethod.getQuoteChangeColor(
                    userPickStock.getQuoteChanged());
            binding.nowPriceUserPickTextView.setTextColor(quoteChangeColor);
            binding.priceChangedUserPickTextView.setTextColor(quoteChangeColor);
            binding.priceChangedPercentageUserPickTextView.setTextColor(quoteChangeColor);

            int priceChangeSignDrawableResource = StockUtils.getPriceChangedSignDrawableResource(
                    userPickStock.getQuoteChanged());
            binding.priceChangedUserPickTextView.setCompoundDrawablesWithIntrinsicBounds(
                    priceChangeSignDrawableResource, 0, 0, 0);

            // When the price equals the limit-up or limit-down price, the price text is shown
            // white on the quote colour. Otherwise the background is cleared; the text colour was
            // already reset above, so a recycled holder loses any old highlight.
            if (StockUtils.isPriceEqual(userPickStock.getNowPrice(), userPickStock.getLimitUp()) ||
                    StockUtils.isPriceEqual(userPickStock.getNowPrice(),
                            userPickStock.getLimitDown())) {
                binding.nowPriceUserPickTextView.setTextColor(Color.WHITE);
                binding.nowPriceUserPickTextView.setBackgroundColor(quoteChangeColor);
            } else {
                binding.nowPriceUserPickTextView.setBackgroundColor(Color.TRANSPARENT);
            }

            // Without a flash, any running fade is stopped and the overlay is hidden, so a
            // recycled holder shows no leftover flash.
            if (shouldFlash) {
                animateViewFlash(binding.flashUserPickView);
            } else {
                cancelAnimation(binding.flashUserPickView);
                binding.flashUserPickView.setAlpha(0F);
            }
        }
    }

    private void showInformationText(CharSequence information) {
        binding.informationUserPickContainerConstraintLayout.setVisibility(View.VISIBLE);
        binding.informationUserPickTextView.setText(information);
    }

    private void hideInformationText() {
        binding.informationUserPickContainerConstraintLayout.setVisibility(View.GONE);
    }

    /**
     * Cancels any fade in progress and jumps to full alpha before starting a new fade, so repeated
     * updates restart the flash instead of stacking.
     */
    private void animateViewFlash(View flashView) {
        if (flashView != null) {
            ViewPropertyAnimator viewPropertyAnimator = flashView.animate();
            cancelAnimation(flashView);
            flashView.setAlpha(1F);
            viewPropertyAnimator.alpha(
                    0F).setDuration(FLASH_FADE_OUT_DURATION)
                    .setStartDelay(FLASH_FADE_OUT_START_DELAY)
                    .start();
        }
    }

    /**
     * Stops both a View animation and a ViewPropertyAnimator, since the flash uses the latter.
     */
    private void cancelAnimation(View flashView) {
        if (flashView != null) {
            ViewPropertyAnimator viewPropertyAnimator = flashView.animate();
            flashView.clearAnimation();
            viewPropertyAnimator.cancel();
        }
    }

    /**
     * Lets the owner of the list build the Intent for a clicked adapter position.
     */
    interface GetItemClickIntentListener {

        Intent getIntent(Context context, int index);
    }
}
