/*
 * Fills one unlocked stock row in a RecyclerView with name, id, chip concentration, price, price
 * change and quote change, coloring each value with CommonMethod.getQuoteChangeColor. Views are
 * looked up once in the constructor, and the row's click listener is attached there too. The
 * adapter calls setCurrentList to hand the list and the item to the shared
 * MainForceHiddenItemClickIntent, which a later click asks for the Intent to start. bind also
 * either restarts a fade on the flash overlay or cancels it.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcehidden

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.privovio.chipk.R

import module.StockUtils
import module.chipk.ColorCollection
import module.chipk.CommonMethod

class MainForceHiddenUnlockedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        const val MAIN_FORCE_HIDDEN_UNLOCKED_VIEW_TYPE = 1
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
     * One helper per holder; setCurrentList updates its state on each rebind while the listener
     * stays the same.
     */
    private val mainForceHiddenItemClickIntent = MainForceHiddenItemClickIntent()

    init {
        // The Intent is built at click time, so it uses whatever list and item the most recent
        // setCurrentList call stored.
        mainforce_poured_unlocked_constraint.setOnClickListener {
            it.context.startActivity(mainForceHiddenItemClickIntent.getIntent(it.context))
        }
    }

    fun bind(mainForceHiddenData: MainForceHiddenData, displayChangedAnimation: Boolean) {

        // Holders are recycled, so the else branch stops a flash that was started for the item
        // this view showed before.
        if (displayChangedAnimation) {
            animateViewFlash()
        } else {
            cancelAnimation()
        }

        mainforce_poured_stock_name_textView.text = mainForceHiddenData.stockName
        mainforce_poured_stock_id_textView.text = mainForceHiddenData.stockId
        mainforce_poured_info_textView.text = mainForceHiddenData.chipConcentration.toString()

        mainforce_poured_stock_price_textView.apply pourStockPriceTextView@{

            this@pourStockPriceTextView.setTextColor(CommonMethod.getQuoteChangeColor(mainForceHiddenData.stockPrice))

            // A NaN or zero price shows "-" in neutral white instead of a formatted number.
            if (mainForceHiddenData.stockPrice.isNaN() || mainForceHiddenData.stockPrice == (0.0f)) {
                this@pourStockPriceTextView.text = "-"
                this@pourStockPriceTextView.setTextColor(ColorCollection.PRICE_MAINTAIN_WHITE)
            } else {
                this@pourStockPriceTextView.text = if (mainForceHiddenData.stockPriceChange.isNaN()) StockUtils.getFormatPriceWithColor(
                    mainForceHiddenData.stockPrice, mainForceHiddenData.stockPrice
                ) else StockUtils.formatPrice(mainForceHiddenData.stockPrice.toDouble())
            }

            // At a limit-up or limit-down price the colors invert: white text on a background
            // colored by the change.
            if (StockUtils.isPriceEqual(mainForceHiddenData.stockPrice, mainForceHiddenData.stockPriceLimitUp)
                || StockUtils.isPriceEqual(mainForceHiddenData.stockPrice, mainForceHiddenData.stockPriceLimitDown)
            ) {

                this@pourStockPriceTextView.setTextColor(Color.WHITE)
                this@pourStockPriceTextView.setBackgroundColor(
                    CommonMethod.getQuoteChangeColor(
                        mainForceHiddenData.stockPriceChange
                    )
                )
            } else {
                this@pourStockPriceTextView.setTextColor(
                    CommonMethod.getQuoteChangeColor(
                        mainForceHiddenData.stockPriceChange
                    )
                )
                // Clearing the background is required because a recycled view may still have a
                // limit-price background.
                this@pourStockPriceTextView.setBackgroundColor(Color.TRANSPARENT)
            }
        }

        mainforce_poured_stock_price_change_textView.apply {

            this@apply.setTextColor(
                CommonMethod.getQuoteChangeColor(
                    mainForceHiddenData.stockPriceChange
                )
            )

            // The sign drawable goes in the left slot, and 0 for the other slots means no drawable
            // there.
            this@apply.setCompoundDrawablesWithIntrinsicBounds(
                StockUtils.getPriceChangedSignDrawableResource(
                    mainForceHiddenData.stockPriceChange
                ), 0, 0, 0
            )

            // NaN or zero shows "-". Otherwise two decimals are shown, so 1.234f becomes "1.23".
            if (mainForceHiddenData.stockPriceChange.isNaN() || mainForceHiddenData.stockPriceChange == (0.0f)) {
                this@apply.text = "-"
            } else {
                // String.format uses the default locale, so the decimal separator can be a comma.
                this@apply.text = String.format("%.2f", mainForceHiddenData.stockPriceChange)
            }
        }

        mainforce_poured_stock_quote_change_textView.apply {
            this@apply.setTextColor(
                CommonMethod.getQuoteChangeColor(
                    mainForceHiddenData.stockQuoteChange
                )
            )
            if (mainForceHiddenData.stockQuoteChange.isNaN() || mainForceHiddenData.stockPriceChange == (0.0f)) {
                this@apply.text = "0.00%"
            } else {
                // For example, 2.5f becomes "2.50" and is then shown as "2.50%".
                val stockQuoteChangeString = String.format("%.2f", mainForceHiddenData.stockQuoteChange)
                this@apply.text = "$stockQuoteChangeString%"
            }
        }
    }

    /**
     * Cancels any running fade and resets the overlay to fully opaque. It then fades it to
     * transparent after the adapter's FLASH_START_DELAY, over FLASH_DURATION.
     */
    private fun animateViewFlash() {
        mainforce_poured_flash_view.animate().apply {
            cancelAnimation()
            mainforce_poured_flash_view.alpha = 1f
            alpha(0f).apply {
                startDelay = MainForceHiddenAdapter.FLASH_START_DELAY
                duration = MainForceHiddenAdapter.FLASH_DURATION
            }.start()
        }
    }

    /**
     * Stops both the legacy view animation and the property animator. Alpha is not reset, so the
     * overlay keeps whatever value it had when cancelled.
     */
    private fun cancelAnimation() {
        mainforce_poured_flash_view.animate().apply {
            this@MainForceHiddenUnlockedViewHolder.mainforce_poured_flash_view.clearAnimation()
            this@apply.cancel()
        }
    }

    /**
     * This must be called when binding so that a click opens the currently bound item and not a
     * previous one.
     */
    fun setCurrentList(mainForceHiddenDataList: List<MainForceHiddenData>, mainForceHiddenData: MainForceHiddenData) {
        mainForceHiddenItemClickIntent.init(mainForceHiddenDataList, mainForceHiddenData)
    }

}
