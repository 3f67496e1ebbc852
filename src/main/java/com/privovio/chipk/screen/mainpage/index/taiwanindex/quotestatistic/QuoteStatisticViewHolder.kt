/*
 * Renders one row of the quote-change distribution: a range label, a count, and a bar whose colour
 * and height come from the bound QuoteStatistic. bind fills the texts, takes one colour from
 * getColor for both the count and the bar, and scales the bar by barHeightPercentage. Each tap on
 * the row is logged.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.quotestatistic

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.extension.updateConstraintSet
import module.chipk.FlurryModule

class QuoteStatisticViewHolder(viewGroup: ViewGroup) :
    RecyclerView.ViewHolder(viewGroup.inflate(R.layout.item_quote_statistic)) {

    init {
        itemView.setOnClickListener {
            FlurryModule.logClickQuoteStatistic()
        }
    }

    fun bind(item: QuoteStatistic){
        itemView.findViewById<TextView>(R.id.display_range_textView).text = item.displayRange
        itemView.findViewById<TextView>(R.id.count_textView).text = item.count.toString()
        val color = getColor(item.range)
        itemView.findViewById<TextView>(R.id.count_textView)
            .setTextColor(color)

        itemView.findViewById<View>(R.id.quote_statistic_bar_view).setBackgroundColor(color)
        itemView.findViewById<ConstraintLayout>(R.id.statistic_bar_container_constraintLayout)
            .updateConstraintSet {
                // The bar's height is set as a fraction of its container, so 0.5 fills half of it
                // and 1.0 all of it.
                constrainPercentHeight(itemView.findViewById<View>(R.id.quote_statistic_bar_view).id,
                    item.barHeightPercentage)
            }
    }

    fun getColor(range: QuoteStatistic.Range): Int {
        val color = when {
            // Only the zero-to-zero range gets the flat colour; otherwise the upper bound's sign
            // decides, so the range -1.0 to 0.0 has to = 0 and is coloured as a fall.
            range.from == 0.0 && range.to == 0.0 -> {
                ContextCompat.getColor(itemView.context, R.color.price_maintain_2)
            }
            range.to > 0 -> ContextCompat.getColor(itemView.context, R.color.price_go_up)
            else -> ContextCompat.getColor(itemView.context, R.color.price_go_down)
        }
        return color
    }
}
