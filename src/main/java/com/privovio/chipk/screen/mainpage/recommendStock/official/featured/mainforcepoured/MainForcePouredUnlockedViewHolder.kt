/*
 * Shows one unlocked main-force-poured row in a RecyclerView. bind fills the cached TextViews and
 * picks their colours from the change sign and the limit prices. A flash overlay fades out when
 * bind reports changed data, and is hidden otherwise so a recycled holder keeps no stale flash.
 * Row clicks start an activity built by the click-intent helper, which setCurrentList initialises.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcepoured

import android.graphics.Color
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.privovio.chipk.R

import module.StockUtils
import module.chipk.ColorCollection
import module.chipk.CommonMethod

class MainForcePouredUnlockedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        const val MAIN_FORCE_POURED_UNLOCKED_VIEW_TYPE = 1
    }

    private val mainforce_poured_unlocked_constraint = itemView.findViewById<ConstraintLayout>(R.id.mainforce_poured_unlocked_constraint)
    private val mainforce_poured_flash_view = itemView.findViewById<View>(R.id.mainforce_poured_flash_view)
    private val mainforce_poured_stock_name_textView = itemView.findViewById<TextView>(R.id.mainforce_poured_stock_name_textView)
    private val mainforce_poured_stock_id_textView = itemView.findViewById<TextView>(R.id.mainforce_poured_stock_id_textView)
    private val mainforce_poured_info_textView = itemView.findViewById<TextView>(R.id.mainforce_poured_info_textView)
    private val mainforce_poured_stock_price_textView = itemView.findViewById<TextView>(R.id.mainforce_poured_stock_price_textView)
    private val mainforce_poured_stock_price_change_textView = itemView.findViewById<TextView>(R.id.mainforce_poured_stock_price_change_textView)
    private val mainforce_poured_stock_quote_change_textView = itemView.findViewById<TextView>(R.id.mainforce_poured_stock_quote_change_textView)

    /**
     * The click listener is registered once in init, so row data reaches it only through this
     * helper.
     */
    private val mainForcePouredItemClickIntent = MainForcePouredItemClickIntent()

    init {
        mainforce_poured_unlocked_constraint.setOnClickListener {
            it.context.startActivity(mainForcePouredItemClickIntent.getIntent(it.context))
        }

    }

    fun bind(mainForcePouredData: MainForcePouredData, displayChangedAnimation: Boolean) {
        // Even without a flash, the overlay is cancelled and hidden, because a recycled holder may
        // still be fading from an earlier item.
        if (displayChangedAnimation) animateViewFlash() else cancelAnimation()
        mainforce_poured_stock_name_textView.text = mainForcePouredData.stockName
        mainforce_poured_stock_id_textView.text = mainForcePouredData.stockId
        mainforce_poured_info_textView.text = mainForcePouredData.boughtSoldOver.toString()

        // 有顯示則顯示價格
        mainforce_poured_stock_price_textView.apply {
            setTextColor(CommonMethod.getQuoteChangeColor(mainForcePouredData.stockPrice))
            // A NaN or zero price shows "-" instead of a number.
            if (mainForcePouredData.stockPrice.isNaN() || mainForcePouredData.stockPrice == 0f) {
                text = "-"
                setTextColor(ColorCollection.PRICE_MAINTAIN_WHITE)
            } else {
                // When the change is NaN, the price is passed as both arguments to
                // getFormatPriceWithColor; otherwise plain formatPrice is used.
                text = if (mainForcePouredData.stockPriceChange.isNaN()) {
                    StockUtils.getFormatPriceWithColor(mainForcePouredData.stockPrice, mainForcePouredData.stockPrice)
                } else StockUtils.formatPrice(mainForcePouredData.stockPrice.toDouble())
            }
        }

        // 改變股票價格背景高亮
        mainforce_poured_stock_price_textView.let {
            // At the limit-up or limit-down price, the text is white on a background coloured by
            // the change. Otherwise the text takes that colour and the background returns to
            // transparent, clearing any highlight from a previously bound item. Either way this
            // replaces the text colour set above.
            if (StockUtils.isPriceEqual(mainForcePouredData.stockPrice, mainForcePouredData.stockPriceLimitUp) ||
                    StockUtils.isPriceEqual(mainForcePouredData.stockPrice, mainForcePouredData.stockPriceLimitDown)
            ) {
                it.setTextColor(Color.WHITE)
                it.setBackgroundColor(CommonMethod.getQuoteChangeColor(mainForcePouredData.stockPriceChange))
            } else {
                it.setTextColor(CommonMethod.getQuoteChangeColor(mainForcePouredData.stockPriceChange))
                it.setBackgroundColor(Color.TRANSPARENT)
            }
        }

        mainforce_poured_stock_price_change_textView.setTextColor(CommonMethod.getQuoteChangeColor(mainForcePouredData.stockPriceChange))
        // Only a left drawable is set, chosen from the change sign; a resource id of 0 leaves the
        // other sides empty.
        mainforce_poured_stock_price_change_textView.setCompoundDrawablesWithIntrinsicBounds(StockUtils.getPriceChangedSignDrawableResource(mainForcePouredData.stockPriceChange),
                0,
                0,
                0);
        // A NaN or zero change shows "-"; other values get two decimals in the default locale,
        // e.g. 1.5f gives "1.50".
        mainforce_poured_stock_price_change_textView.text = if (mainForcePouredData.stockPriceChange.isNaN() || mainForcePouredData.stockPriceChange == 0f) "-" else "%.2f".format(mainForcePouredData.stockPriceChange)

        mainforce_poured_stock_quote_change_textView.setTextColor(CommonMethod.getQuoteChangeColor(mainForcePouredData.stockQuoteChange))
        // A NaN value shows "0.00%"; other values get two decimals plus "%", e.g. 2.5f gives
        // "2.50%".
        mainforce_poured_stock_quote_change_textView.text = if (mainForcePouredData.stockQuoteChange.isNaN()) "0.00%" else "%.2f".format(mainForcePouredData.stockQuoteChange) + "%"

    }

    private fun animateViewFlash() = with(mainforce_poured_flash_view) {
        val animator = animate()
        // A running fade is stopped and alpha is reset first, so every change restarts the fade
        // from full opacity.
        cancelAnimation()
        alpha = 1F
        animator.alpha(0.0F).setStartDelay(MainForcePouredAdapter.FLASH_START_DELAY).setDuration(MainForcePouredAdapter.FLASH_DURATION).start()
    }

    private fun cancelAnimation() = with(mainforce_poured_flash_view) {
        val animator = animate()
        // Both a view Animation and the property animator are stopped before the overlay is hidden
        // at alpha 0.
        clearAnimation()
        animator.cancel()
        alpha = 0F
    }

    /**
     * 設定目前的 mainForcePouredDataList, mainForcePouredData
     */
    fun setCurrentList(mainForcePouredDataList: List<MainForcePouredData>, mainForcePouredData: MainForcePouredData) {
        mainForcePouredItemClickIntent.init(mainForcePouredDataList, mainForcePouredData)
    }

}
