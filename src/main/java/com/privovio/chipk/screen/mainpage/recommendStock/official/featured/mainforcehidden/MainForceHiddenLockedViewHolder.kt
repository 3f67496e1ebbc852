/*
 * Binds one stock row of the main force hidden list: chip concentration, price, price change and
 * quote change, each colored by the sign of a value. Construction wires a tap on the row to a VIP
 * prompt that can open the billing screen, and starts the looping unlock animation once per
 * holder. Each bind either replays a background fade flash or cancels it, so a recycled holder
 * doesn't keep a flash meant for another row.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcehidden

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.privovio.chipk.R
import com.privovio.chipk.screen.purchase.BaseInAppBillingActivity

import module.StockUtils
import module.chipk.ColorCollection
import module.chipk.CommonMethod

/**
 * Description:
 *主力隐藏
 */
class MainForceHiddenLockedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        //RecyclerView Item ViewType
        const val MAIN_FORCE_HIDDEN_LOCKED_VIEW_TYPE = 0
    }

    private val mainforce_poured_locked_constraint: ConstraintLayout =  itemView.findViewById(R.id.mainforce_poured_locked_constraint)

    private val mainforce_poured_flash_view: View =  itemView.findViewById(R.id.mainforce_poured_flash_view)

    private val mainforce_poured_info_textView: TextView =  itemView.findViewById(R.id.mainforce_poured_info_textView)

    private val mainforce_poured_stock_price_textView: TextView = itemView.findViewById(R.id.mainforce_poured_stock_price_textView)

    private val mainforce_poured_stock_price_change_textView: TextView = itemView.findViewById(R.id.mainforce_poured_stock_price_change_textView)

    private val mainforce_poured_stock_quote_change_textView: TextView =  itemView.findViewById(R.id.mainforce_poured_stock_quote_change_textView)

    private val mainforce_poured_lock_lottieAnimationView: LottieAnimationView = itemView.findViewById(R.id.mainforce_poured_lock_lottieAnimationView)

    init {
        //點擊鎖定
        mainforce_poured_locked_constraint.setOnClickListener {
            // The dialog uses the clicked view's context, which also starts the billing activity.
            // The cancel button has no listener, so it only dismisses the dialog.
            val context = it.context
            AlertDialog.Builder(context)
                .setTitle(R.string.vip_exclusive)
                .setMessage(R.string.vip_exclusive_stock_message)
                .setPositiveButton(R.string.goto_vip_page) { _, _ ->
                    context.startActivity(BaseInAppBillingActivity.createIntent(context, "官方選股", true))
                }
                .setNegativeButton(R.string.alert_dialog_cancel, null)
                .show()
        }

        // This is set up in init rather than in bind, so the lock animation starts once per holder
        // and keeps looping across rebinds.
        mainforce_poured_lock_lottieAnimationView.setAnimation(R.raw.b_unlock)
        mainforce_poured_lock_lottieAnimationView.repeatCount = ValueAnimator.INFINITE
        mainforce_poured_lock_lottieAnimationView.playAnimation()
    }

    fun bind(mainForceHiddenData: MainForceHiddenData,
             displayChangedAnimation: Boolean) {
        if (displayChangedAnimation) {
            startFlashAnimate()
        } else {
            cancelFlashAnimation()
        }

        with(mainforce_poured_info_textView) {
            val text = mainForceHiddenData.chipConcentration.toString()
            setText(text)
        }

        //onBindViewHolder stockPrice
        with(mainforce_poured_stock_price_textView) {
            val stockPriceColor =
                CommonMethod.getQuoteChangeColor(mainForceHiddenData.stockPrice)
            setTextColor(stockPriceColor)
            // A NaN or zero price shows "-". Otherwise the formatting depends on whether the price
            // change is known.
            if (mainForceHiddenData.stockPrice.isNaN() || mainForceHiddenData.stockPrice == 0f) {
                text = "-"
                setTextColor(ColorCollection.PRICE_MAINTAIN_WHITE)
            } else {
                // Without a price change, the price is passed as its own reference value to the
                // colored formatter. With a known change, it goes through plain price formatting.
                if (mainForceHiddenData.stockPriceChange.isNaN()) {
                    StockUtils.getFormatPriceWithColor(
                        mainForceHiddenData.stockPrice,
                        mainForceHiddenData.stockPrice
                    ).let {
                        text = it
                    }
                } else {
                    StockUtils.formatPrice(mainForceHiddenData.stockPrice.toDouble()).let {
                        text = it
                    }
                }
            }

            //漲跌停要反字
            if (StockUtils.isPriceEqual(mainForceHiddenData.stockPrice, mainForceHiddenData.stockPriceLimitUp) || StockUtils.isPriceEqual(
                    mainForceHiddenData.stockPrice,
                    mainForceHiddenData.stockPriceLimitDown
                )
            ) {
                // At limit-up or limit-down the colors invert: white text on a background colored
                // by the sign of the price change. Otherwise the text takes that color on a
                // transparent background, which also clears an inverted background left by an
                // earlier bind.
                setTextColor(Color.WHITE)
                val stockBackGroundColor = CommonMethod.getQuoteChangeColor(mainForceHiddenData.stockPriceChange)
                setBackgroundColor(stockBackGroundColor)
            } else {
                val color = CommonMethod.getQuoteChangeColor(mainForceHiddenData.stockPriceChange)
                setTextColor(color)
                setBackgroundColor(Color.TRANSPARENT)
            }
        }

        with(mainforce_poured_stock_price_change_textView) {
            val stockPriceChangeColor = CommonMethod.getQuoteChangeColor(mainForceHiddenData.stockPriceChange)
            setTextColor(stockPriceChangeColor)
            // The sign of the change picks a drawable resource placed left of the text.
            val color = StockUtils.getPriceChangedSignDrawableResource(mainForceHiddenData.stockPriceChange)
            setCompoundDrawablesWithIntrinsicBounds(color, 0, 0, 0)
            // Zero and NaN both show "-". Other values get two decimals in the default locale,
            // e.g. 1.236 becomes "1.24".
            if (mainForceHiddenData.stockPriceChange.isNaN() || mainForceHiddenData.stockPriceChange == 0f) {
                text = "-"
            } else {
                String.format("%.2f", mainForceHiddenData.stockPriceChange).let {
                    text = it
                }
            }
        }

        //漲跌幅
        with(mainforce_poured_stock_quote_change_textView) {
            val quoteChangeColor = CommonMethod.getQuoteChangeColor(mainForceHiddenData.stockQuoteChange)
            setTextColor(quoteChangeColor)
            // Unlike the price change, a NaN quote change shows "0.00%" rather than "-", and zero
            // also prints as "0.00%". For example, 2.5 becomes "2.50%".
            if (mainForceHiddenData.stockQuoteChange.isNaN()) {
                text = "0.00%"
            } else {
                val string = String.format("%.2f", mainForceHiddenData.stockQuoteChange)
                val parseString = "$string%"
                text = parseString
            }
        }
    }


    /**
     *  開始背景閃爍動畫
     */
    private fun startFlashAnimate() {
        // The running animator is cancelled before alpha is reset to 1, so a fade from an earlier
        // bind can't carry on. The view then fades to transparent after the adapter's delay, over
        // the adapter's duration.
        val animate = mainforce_poured_flash_view.animate()
        cancelFlashAnimation()
        mainforce_poured_flash_view.alpha = 1f
        animate.alpha(0f)
            .setStartDelay(MainForceHiddenAdapter.FLASH_START_DELAY)
            .setDuration(MainForceHiddenAdapter.FLASH_DURATION)
            .start()
    }

    /**
     * 取消背景閃爍動畫
     */
    private fun cancelFlashAnimation() {
        // Stops both a legacy view animation and the property animator, leaving alpha at whatever
        // value it had reached.
        val animate = mainforce_poured_flash_view.animate()
        mainforce_poured_flash_view.clearAnimation()
        animate.cancel()
    }
}
