/*
 * Binds one locked row of the featured main-force ranking to its views: the bought/sold-over
 * figure, the price, the price change and the percentage change, each colored by direction. Views
 * are looked up once when the holder is created. The constructor also makes the whole row open a
 * VIP dialog on tap and starts a looping lock animation. Each bind call either starts a fade-out
 * flash or cancels one, then rewrites every text, color, background and drawable, so a recycled
 * holder shows nothing left over from its previous row.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcepoured

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.privovio.chipk.R
import com.privovio.chipk.screen.purchase.BaseInAppBillingActivity

import module.StockUtils
import module.chipk.ColorCollection
import module.chipk.CommonMethod

/**
 * 特選排行主力鎖定ViewHolder
 */
class MainForcePouredLockedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val mainforce_poured_locked_constraint: ConstraintLayout =
        itemView.findViewById(R.id.mainforce_poured_locked_constraint)
    /**
     * Overlay that bind briefly shows at full opacity and then fades to transparent when the row's
     * values have changed.
     */
    private val mainforce_poured_flash_view: View =
        itemView.findViewById(R.id.mainforce_poured_flash_view)
    private val mainforce_poured_info_textView: TextView =
        itemView.findViewById(R.id.mainforce_poured_info_textView)
    private val mainforce_poured_stock_price_textView: TextView =
        itemView.findViewById(R.id.mainforce_poured_stock_price_textView)
    private val mainforce_poured_stock_price_change_textView: TextView =
        itemView.findViewById(R.id.mainforce_poured_stock_price_change_textView)
    private val mainforce_poured_stock_quote_change_textView: TextView =
        itemView.findViewById(R.id.mainforce_poured_stock_quote_change_textView)
    private val mainforce_poured_lock_lottieAnimationView: LottieAnimationView =
        itemView.findViewById(R.id.mainforce_poured_lock_lottieAnimationView)

    init {
        // Tapping anywhere in the row asks for confirmation first, and only the positive button
        // opens the purchase screen. The cancel button has a null listener, so it just closes the
        // dialog.
        mainforce_poured_locked_constraint.setOnClickListener {
            it.context.let { context ->
                AlertDialog
                    .Builder(context)
                    .setTitle(R.string.vip_exclusive)
                    .setMessage(R.string.vip_exclusive_stock_message)
                    .setPositiveButton(R.string.goto_vip_page) { _, _ ->
                        context.startActivity(
                            BaseInAppBillingActivity.createIntent(
                                it.context, "官方選股", true
                            )
                        )
                    }
                    .setNegativeButton(R.string.alert_dialog_cancel, null)
                    .show()
            }
        }
        // The lock animation is set up once per holder and repeats without end, so bind never has
        // to restart it.
        mainforce_poured_lock_lottieAnimationView.apply {
            setAnimation(R.raw.b_unlock)
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }
    }

    companion object {
        /**
         * View-type constant for this holder, set to 0.
         */
        const val MAIN_FORCE_POURED_LOCKED_VIEW_TYPE = 0
    }

    @SuppressLint("SetTextI18n", "StringFormatMatches")
    fun bind(mainForcePouredData: MainForcePouredData, displayChangedAnimation: Boolean) {
        // A recycled holder may still be mid-fade from an earlier row, so the flash is cancelled
        // explicitly when no change animation is wanted.
        if (displayChangedAnimation)
            startFlashAnimate()
        else
            cancelFlashAnimation()

        mainforce_poured_info_textView.text = mainForcePouredData.boughtSoldOver.toString()
        mainforce_poured_stock_price_textView.setTextColor(CommonMethod.getQuoteChangeColor(mainForcePouredData.stockPrice))

        // A price of NaN or exactly 0 has nothing to show, so the field gets a dash in the neutral
        // white color instead of a formatted number.
        if (mainForcePouredData.stockPrice.isNaN()
            || mainForcePouredData.stockPrice == 0f
        ) {
            mainforce_poured_stock_price_textView.text = "-"
            mainforce_poured_stock_price_textView.setTextColor(
                ColorCollection.PRICE_MAINTAIN_WHITE
            )
        } else {
            // Which formatter is used depends only on whether the price change is NaN, not on the
            // price itself.
            mainforce_poured_stock_price_textView.text =
                if (mainForcePouredData.stockPriceChange.isNaN()) {
                    StockUtils.getFormatPriceWithColor(
                        mainForcePouredData.stockPrice,
                        mainForcePouredData.stockPrice
                    )
                } else {
                    StockUtils.formatPrice(mainForcePouredData.stockPrice.toDouble())
                }
        }
        // At the limit-up or limit-down price the field switches to white text on a background
        // colored by the price change. Otherwise the text itself carries that color.
        if (StockUtils.isPriceEqual(
                mainForcePouredData.stockPrice,
                mainForcePouredData.stockPriceLimitUp
            ) || StockUtils.isPriceEqual(
                mainForcePouredData.stockPrice,
                mainForcePouredData.stockPriceLimitDown
            )
        ) {
            mainforce_poured_stock_price_textView.setTextColor(Color.WHITE)
            mainforce_poured_stock_price_textView.setBackgroundColor(
                CommonMethod.getQuoteChangeColor(
                    mainForcePouredData.stockPriceChange
                )
            )
        } else {
            mainforce_poured_stock_price_textView.setTextColor(
                CommonMethod.getQuoteChangeColor(
                    mainForcePouredData.stockPriceChange
                )
            )
            // The background is reset to transparent because a recycled view may still have the
            // limit-price background from a previous row.
            mainforce_poured_stock_price_textView.setBackgroundColor(Color.TRANSPARENT)
        }
        mainforce_poured_stock_price_change_textView.setTextColor(
            CommonMethod.getQuoteChangeColor(
                mainForcePouredData.stockPriceChange
            )
        )
        // The sign drawable is placed only on the left; the other three positions get 0, which
        // means no drawable.
        mainforce_poured_stock_price_change_textView.setCompoundDrawablesWithIntrinsicBounds(
            StockUtils.getPriceChangedSignDrawableResource(mainForcePouredData.stockPriceChange),
            0,
            0,
            0
        )
        // NaN or zero shows a dash. Otherwise the value is given two decimals, so 1.5 shows as
        // "1.50" and -0.345 as "-0.35".
        mainforce_poured_stock_price_change_textView.text =
            if (mainForcePouredData.stockPriceChange.isNaN()
                || mainForcePouredData.stockPriceChange == 0f
            ) {
                "-"
            } else {
                "%.2f".format(mainForcePouredData.stockPriceChange) // 漲跌
            }
        mainforce_poured_stock_quote_change_textView.setTextColor(
            CommonMethod.getQuoteChangeColor(
                mainForcePouredData.stockQuoteChange
            )
        )
        // Unlike the price change, a NaN percentage shows "0.00%" rather than a dash. 3.456 shows
        // as "3.46%".
        mainforce_poured_stock_quote_change_textView.text =
            if (mainForcePouredData.stockQuoteChange.isNaN()) {
                "0.00%"
            } else {
                "%.2f%%".format(mainForcePouredData.stockQuoteChange) // 幅
            }
    }

    /**
     * The animator is fetched and any running fade is cancelled before alpha is forced to 1. The
     * fade to 0 then waits and runs using the adapter's delay and duration constants.
     */
    private fun startFlashAnimate() {
        val animator = mainforce_poured_flash_view.animate()
        cancelFlashAnimation()
        mainforce_poured_flash_view.alpha = 1f
        animator.alpha(0f)
            .setStartDelay(MainForcePouredAdapter.FLASH_START_DELAY)
            .setDuration(MainForcePouredAdapter.FLASH_DURATION)
            .start()
    }

    /**
     * Both the legacy view animation and the property animator are stopped. Alpha is then set to 0
     * so the overlay is hidden at once, not left partly faded.
     */
    private fun cancelFlashAnimation() {
        val animator = mainforce_poured_flash_view.animate()
        mainforce_poured_flash_view.clearAnimation()
        animator.cancel()
        mainforce_poured_flash_view.alpha = 0f
    }
}
