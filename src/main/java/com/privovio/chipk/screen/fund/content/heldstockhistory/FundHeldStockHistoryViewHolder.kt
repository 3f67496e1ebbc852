/*
 * Inflates one held-stock history row and fills its date, held volume and held percentage text
 * views from a ViewFundHeldStockHistory, showing placeholders where a value is absent.
 */
package com.privovio.chipk.screen.fund.content.heldstockhistory

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import module.DECIMAL_FORMATTER_MILLIONTHS
import module.INTEGER_FORMATTER_THOUSAND_GROUPING

class FundHeldStockHistoryViewHolder(viewGroup: ViewGroup) :
    RecyclerView.ViewHolder(
        viewGroup.inflate(
            R.layout.item_fund_held_stock_history
        )
    ) {

    fun bind(item: ViewFundHeldStockHistory) {
        itemView.findViewById<TextView>(R.id.date_textView).text = item.date

        // A negative share count marks a missing volume and is shown as a dash; otherwise the
        // count is formatted with thousand grouping.
        val heldVolume = if (item.holdingThousandShare < 0) {
            "-"
        } else {
            INTEGER_FORMATTER_THOUSAND_GROUPING.format(item.holdingThousandShare)
        }

        itemView.findViewById<TextView>(R.id.held_volume_textView).text = heldVolume

        // NaN marks a missing percentage, so the not_on_chart string is shown instead of a
        // formatted number.
        val heldPercentage = if (item.holdingPercentage.isNaN()) {
            itemView.context.getString(R.string.not_on_chart)
        } else {
            DECIMAL_FORMATTER_MILLIONTHS.format(item.holdingPercentage)
        }

        itemView.findViewById<TextView>(R.id.held_percentage_textView).text = heldPercentage
    }
}
