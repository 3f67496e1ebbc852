/*
 * Binds one IntradayStat to a list row: stock labels, a formatted share count, the price change
 * and percentage in one shared quote color, and income colored by its sign, then flashes the row
 * when changed is true. The click listener is attached once in init but reads a field that bind
 * replaces and recycle clears, so a click between recycle and the next bind does nothing.
 */
package com.privovio.chipk.screen.mainpage.inventory.intraday

import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

import kotlinx.android.synthetic.main.item_intraday_stat.view.*

import module.FlashUtils
import module.INTEGER_FORMATTER_THOUSAND_GROUPING
import module.INTEGER_SIGNED_THOUSAND_GROUPING_FORMATTER
import module.StockUtils
import module.chipk.CommonMethod

class IntradayStatViewHolder(
    viewGroup: ViewGroup
) : RecyclerView.ViewHolder(
    viewGroup.inflate(R.layout.item_intraday_stat)
) {

    private var onClickListener: ((Int) -> Unit)? = null

    init {
        itemView.setOnClickListener {
            // adapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being removed,
            // and that value is passed on unchanged.
            onClickListener?.invoke(adapterPosition)
        }
    }

    fun bind(
        item: IntradayStat,
        changed: Boolean,
        onClickListener: (Int) -> Unit
    ) {
        this.onClickListener = onClickListener
        itemView.stock_type_textView.text = item.holdingType.valueSplitWithLineBreak
        itemView.stock_id_textView.text = item.stockId
        itemView.stock_name_textView.text = item.stockName
        itemView.volume_textView.text = formatVolume(item.shareHolding)
        // One color derived from the percentage is applied to both price change views, so the two
        // always match.
        val color = CommonMethod.getQuoteChangeColor(
            item.priceChangedPercentage
        )

        itemView.price_changed_textView.text = StockUtils.formatPriceChanged(
            item.price,
            item.priceChanged
        )
        itemView.price_changed_textView.setTextColor(
            color
        )
        // The sign drawable goes in the left slot, and 0 in the other three slots means no
        // drawable there.
        itemView.price_changed_textView.setCompoundDrawablesWithIntrinsicBounds(
            StockUtils.getCustomGroupPriceChangedSignDrawableResource(
                item.priceChangedPercentage
            ),
            0,
            0,
            0
        )
        itemView.price_changed_percentage_textView.text = StockUtils.formatQuoteChanged(
            item.priceChangedPercentage
        )
        itemView.price_changed_percentage_textView.setTextColor(
            color
        )

        // A NaN income, for example from a default price, shows a dash instead of a number.
        itemView.income_textView.text = if (item.income.isNaN()) {
            "-"
        } else {
            formatIncome(item.income)
        }
        // NaN fails both comparisons, so a missing income falls through to white, as a zero income
        // does.
        itemView.income_textView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                when {
                    item.income > 0 -> R.color.price_go_up
                    item.income < 0 -> R.color.price_go_down
                    else -> R.color.white
                }
            )
        )

        FlashUtils.flashOrCancelAnimation(changed, itemView.flash_view)
    }

    fun recycle() {
        onClickListener = null
    }

    private fun formatVolume(shareHolding: Long): String {
        return INTEGER_FORMATTER_THOUSAND_GROUPING.format(shareHolding)
    }

    private fun formatIncome(income: Double): String {
        return INTEGER_SIGNED_THOUSAND_GROUPING_FORMATTER.format(income)
    }
}
