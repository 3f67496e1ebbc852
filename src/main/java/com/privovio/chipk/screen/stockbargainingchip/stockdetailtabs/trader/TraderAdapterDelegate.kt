/*
 * Supplies RecyclerView rows for TraderData items through the AdapterDelegates library.
 * isForViewType claims TraderData entries, onCreateViewHolder inflates item_large_trader, and
 * onBindViewHolder pairs each item with the one after it in the list. The view holder shows a
 * short date and colors each holding rate by comparing it with that following item, treated as the
 * earlier period. The change rate is colored by its own sign instead. The final row has no
 * following item, so its rates get the neutral color.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.trader

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.privovio.chipk.R
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import module.StockUtils
import module.chipk.ColorCollection

/**
 * The Activity is used only to get its layoutInflater, which is held for inflating rows.
 */
class TraderAdapterDelegate(activity: Activity) : AdapterDelegate<List<Any>>() {
    private val inflater: LayoutInflater = activity.layoutInflater

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is TraderData
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return TraderViewHolder(inflater.inflate(R.layout.item_large_trader, parent, false))
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        if (holder is TraderViewHolder) {
            // Uses the position argument, which indexes the same list that is passed to this
            // bind.
            val currentTraderData = items[position] as TraderData
            // The item after this one is treated as the earlier data point; the cast assumes it is
            // also TraderData and throws ClassCastException otherwise.
            var preTraderData: TraderData? = null
            // The last position has no following item, so preTraderData stays null there and bind
            // takes its no-comparison branch.
            if (position < items.size - 1) {
                preTraderData = items[position + 1] as TraderData
            }
            holder.bind(currentTraderData, preTraderData)
        }
    }


    internal inner class TraderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * This id comes from the capital module's R class, not this module's R.
         */
        private val date_textView: TextView =
            itemView.findViewById(com.privovio.chipk.capital.R.id.date_textView)
        private val large_trader_holding_rate_textView: TextView =
            itemView.findViewById(R.id.large_trader_holding_rate_textView)
        private val large_trader_change_rate_textView: TextView =
            itemView.findViewById(R.id.large_trader_change_rate_textView)
        private val retail_trader_holding_rate_textView: TextView =
            itemView.findViewById(R.id.retail_trader_holding_rate_textView)
        private val employee_holding_rate_textView: TextView =
            itemView.findViewById(R.id.employee_holding_rate_textView)


        fun bind(
            currentTraderData: TraderData,
            preTraderData: TraderData?
        ) {
            // Requires a date string of at least eight characters, or substring throws; for
            // "abcd1234" the label reads "12/34".
            date_textView.text = String.format(
                "%s/%s",
                currentTraderData.date.substring(4, 6),
                currentTraderData.date.substring(6, 8)
            )
            // With a following item, each holding rate is colored up, down or neutral relative to
            // it, while the change rate is colored by its sign alone.
            if (preTraderData != null) {
                setComparisonOfTextAndColor(
                    large_trader_holding_rate_textView,
                    currentTraderData.majorTraderHoldingRate,
                    preTraderData.majorTraderHoldingRate
                )
                setTextAndColor(
                    large_trader_change_rate_textView,
                    currentTraderData.majorTraderChangeRate
                )
                setComparisonOfTextAndColor(
                    retail_trader_holding_rate_textView,
                    currentTraderData.retailTraderHoldingRate,
                    preTraderData.retailTraderHoldingRate
                )
                setComparisonOfTextAndColor(
                    employee_holding_rate_textView,
                    currentTraderData.employeeHoldingRate,
                    preTraderData.employeeHoldingRate
                )
            } else {
                // Without a following item there is nothing to compare against, so every holding
                // rate is shown in the neutral color.
                setLastTextAndColor(
                    large_trader_holding_rate_textView,
                    currentTraderData.majorTraderHoldingRate
                )
                setTextAndColor(
                    large_trader_change_rate_textView,
                    currentTraderData.majorTraderChangeRate
                )
                setLastTextAndColor(
                    retail_trader_holding_rate_textView,
                    currentTraderData.retailTraderHoldingRate
                )
                setLastTextAndColor(
                    employee_holding_rate_textView,
                    currentTraderData.employeeHoldingRate
                )
            }

        }

        /**
         * A value of exactly 0.0 shows "-" in neutral white; for example -0.5 gets the down color
         * and 0.5 the up color. NaN matches no branch, so the recycled view keeps its earlier
         * color.
         */
        private fun setTextAndColor(targetTextView: TextView, currentValue: Double) {
            if (currentValue == 0.0) {
                targetTextView.text = "-"
            } else
                targetTextView.text = StockUtils.formatPrice(currentValue)
            when {
                currentValue < 0.toDouble() -> targetTextView.setTextColor(ColorCollection.PRICE_GO_DOWN)
                currentValue > 0.toDouble() -> targetTextView.setTextColor(ColorCollection.PRICE_GO_UP)
                currentValue == 0.0 -> targetTextView.setTextColor(ColorCollection.PRICE_MAINTAIN_WHITE)
            }
        }

        /**
         * Text depends only on currentValue, but color depends on the comparison. For example, pre
         * 12.5 and current 13.0 gives the up color, while current 0.0 and pre 5.0 shows "-" in the
         * down color.
         */
        private fun setComparisonOfTextAndColor(
            targetTextView: TextView,
            currentValue: Double,
            preValue: Double
        ) {
            if (currentValue == 0.0) {
                targetTextView.text = "-"
            } else
                targetTextView.text = StockUtils.formatPrice(currentValue)
            when {
                preValue > currentValue -> targetTextView.setTextColor(ColorCollection.PRICE_GO_DOWN)
                preValue < currentValue -> targetTextView.setTextColor(ColorCollection.PRICE_GO_UP)
                preValue == currentValue -> targetTextView.setTextColor(ColorCollection.PRICE_MAINTAIN_WHITE)
            }
        }

        /**
         * Always uses the neutral color whatever the value; only the text follows the same
         * zero-to-"-" rule.
         */
        private fun setLastTextAndColor(targetTextView: TextView, currentValue: Double) {
            if (currentValue == 0.0) {
                targetTextView.text = "-"
            } else
                targetTextView.text = StockUtils.formatPrice(currentValue)
            targetTextView.setTextColor(ColorCollection.PRICE_MAINTAIN_WHITE)
        }
    }
}
