/*
 * Shows one industry's performance row: its name, its formatted price quote, and a bar whose color
 * and height come from the item. The listener given at bind is kept so a tap on the whole row can
 * report ViewIndustry with the holder's position. Calling recycle drops the listener, so later
 * taps report nothing.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.market

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.extension.updateConstraintSet

import module.DECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE
import module.StockUtils

class IndustryPerformanceViewHolder(viewGroup: ViewGroup) : RecyclerView.ViewHolder(
    viewGroup.inflate(R.layout.item_industry_performance)
) {

    /**
     * This is set on each bind and cleared by recycle; while it is null, taps are ignored.
     */
    private var onItemEventListener: ((ItemEvent, Int) -> Unit)? = null

    init {
        itemView.setOnClickListener {
            sendItemEvent(ItemEvent.ViewIndustry)
        }
    }

    fun bind(item: IndustryPerformance, onItemEventListener: ((ItemEvent, Int) -> Unit)?) {
        this.onItemEventListener = onItemEventListener

        itemView.findViewById<TextView>(R.id.industry_name_textView).text =
            item.industry.displayName
        itemView.findViewById<TextView>(R.id.quote_price_textView).text =
            DECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE.format(item.priceQuote)

        // One color is used for both the quote text and the bar, so the two always match.
        val color = StockUtils.getRelativePriceColor(item.priceQuote)
        itemView.findViewById<TextView>(R.id.quote_price_textView).setTextColor(color)
        itemView.findViewById<View>(R.id.performance_bar_view).setBackgroundColor(color)

        // Bar height is a percentage of its container
        itemView.findViewById<ConstraintLayout>(R.id.performance_bar_container_constraintLayout)
            .updateConstraintSet {
                // ConstraintSet reads the value as a fraction of the container, so 0.5 draws the
                // bar at half the container's height.
                constrainPercentHeight(
                    itemView.findViewById<View>(R.id.performance_bar_view).id,
                    item.barHeightPercentage
                )
            }
    }

    private fun sendItemEvent(itemEvent: ItemEvent) {
        // The position is read when the tap happens, not when the row is bound, so it follows the
        // row's current adapter position.
        onItemEventListener?.invoke(itemEvent, adapterPosition)
    }

    fun recycle() {
        onItemEventListener = null
    }
}
