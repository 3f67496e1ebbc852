/*
 * Shows one held stock as a list row with its name, investing percentage, held thousand-share
 * count and a change cell. The change cell shows either a new-on-chart label in white or a signed
 * delta coloured by its sign. The click listener is attached once in init, but it reads a callback
 * field that each bind replaces, so a click reports the current adapter position to whichever
 * screen bound the row last.
 */
package com.privovio.chipk.screen.fund.content.heldstocklist

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.getSignColor
import com.privovio.chipk.extension.inflate
import module.DECIMAL_FORMATTER_HUNDREDTHS
import module.INTEGER_FORMATTER_THOUSAND_GROUPING
import module.INTEGER_SIGNED_THOUSAND_GROUPING_FORMATTER

class FundHeldStockViewHolder(viewGroup: ViewGroup) :
    RecyclerView.ViewHolder(viewGroup.inflate(R.layout.item_fund_held_stock)) {

    private var onPositionClickListener: ((Int) -> Unit)? = null

    init {
        itemView.setOnClickListener {
            // adapterPosition is RecyclerView.NO_POSITION (-1) while the row is being removed, and
            // it is passed on unchanged.
            onPositionClickListener?.invoke(adapterPosition)
        }
    }

    fun bind(item: ViewFundHeldStock, onPositionClickListener: (Int) -> Unit) {
        this.onPositionClickListener = onPositionClickListener

        itemView.findViewById<TextView>(R.id.stock_name_textView).text = item.stockName
        itemView.findViewById<TextView>(R.id.investing_percentage_textView).text =
            DECIMAL_FORMATTER_HUNDREDTHS.format(item.investingPercentage)
        itemView.findViewById<TextView>(R.id.held_thousand_share_textView).text =
            INTEGER_FORMATTER_THOUSAND_GROUPING.format(item.heldThousandShare)

        // Text and colour are chosen together in both branches, so a reused row never keeps the
        // colour of a previous item.
        val (string, color) = when (val changed = item.heldChanged) {
            ViewFundHeldStock.HeldChanged.NewOnChart -> Pair(
                itemView.context.getString(R.string.new_on_chart),
                ContextCompat.getColor(itemView.context, android.R.color.white)
            )
            is ViewFundHeldStock.HeldChanged.Changed -> Pair(
                INTEGER_SIGNED_THOUSAND_GROUPING_FORMATTER.format(changed.delta),
                changed.delta.getSignColor()
            )
        }

        itemView.findViewById<TextView>(R.id.held_changed_textView).text = string
        itemView.findViewById<TextView>(R.id.held_changed_textView).setTextColor(color)
    }

    /**
     * After this a click on the row does nothing until the next bind sets a callback again.
     */
    fun recycle() {
        onPositionClickListener = null
    }
}
