/*
 * Binds one fund holding row: the fund name, the holding percentage to hundredths, the change in
 * holding and the fund performance, with each change figure coloured by its sign. A click reports
 * the adapter position through a callback that is stored at bind time. The single listener set in
 * init therefore always calls the most recent row's callback, until recycle drops it.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.fundheld

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.getSignColor
import com.privovio.chipk.extension.inflate
import module.DECIMAL_FORMATTER_HUNDREDTHS
import module.DECIMAL_SIGNED_FORMATTER_HUNDREDTHS
import module.INTEGER_SIGNED_THOUSAND_GROUPING_FORMATTER

class FundHeldViewHolder(viewGroup: ViewGroup) :
    RecyclerView.ViewHolder(viewGroup.inflate(R.layout.item_fund_held)) {

    private var onPositionClickListener: ((Int) -> Unit)? = null

    init {
        itemView.setOnClickListener {
            onPositionClickListener?.invoke(adapterPosition)
        }
    }

    fun bind(item: ViewFundHeld, onPositionClickListener: (Int) -> Unit) {
        this.onPositionClickListener = onPositionClickListener

        itemView.findViewById<TextView>(R.id.fund_name_textView).text = item.fundName
        itemView.findViewById<TextView>(R.id.holding_percentage_textView).text =
            DECIMAL_FORMATTER_HUNDREDTHS.format(item.holdingPercentage)

        when (val holdingChanged = item.holdingChanged) {
            // A new holding shows a text label in white rather than a number.
            ViewFundHeld.HoldingChanged.New -> {
                itemView.findViewById<TextView>(R.id.holding_changed_textView).text = itemView.context.getString(R.string.new_on_chart)
                itemView.findViewById<TextView>(R.id.holding_changed_textView).setTextColor(Color.WHITE)
            }
            is ViewFundHeld.HoldingChanged.Amount -> {
                // Zero skips the signed formatter and shows as a plain 0. Other values get a sign
                // and thousands grouping.
                val value = when (holdingChanged.value) {
                    0L -> "0"
                    else -> INTEGER_SIGNED_THOUSAND_GROUPING_FORMATTER.format(holdingChanged.value)
                }
                itemView.findViewById<TextView>(R.id.holding_changed_textView).text = value
                itemView.findViewById<TextView>(R.id.holding_changed_textView).setTextColor(holdingChanged.value.getSignColor())
            }
        }

        // Performance follows the same rule: exactly 0.0 shows as 0, and anything else shows as a
        // signed value to hundredths, coloured by its sign.
        val fundPerformanceValue = when(item.fundPerformance) {
            0.0 -> "0"
            else -> DECIMAL_SIGNED_FORMATTER_HUNDREDTHS.format(item.fundPerformance)
        }
        itemView.findViewById<TextView>(R.id.fund_performance_textView).text = fundPerformanceValue
        itemView.findViewById<TextView>(R.id.fund_performance_textView).setTextColor(item.fundPerformance.getSignColor())
    }

    /**
     * Dropping the callback stops a recycled view from reporting clicks for a row it no longer
     * shows.
     */
    fun recycle() {
        onPositionClickListener = null
    }
}
