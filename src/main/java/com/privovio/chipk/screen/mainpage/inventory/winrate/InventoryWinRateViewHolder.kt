/*
 * Binds one inventory win-rate row in a RecyclerView. The secondary constructor inflates the item
 * layout, and bind fills the trade-type label, stock identity, sign-coloured profit figures and
 * the win-rate block. Row clicks are forwarded as adapter positions. The click handler is set once
 * in init but reads the listener field that bind stores, so clicks reach a listener only after
 * bind, and recycle clears it.
 */
package com.privovio.chipk.screen.mainpage.inventory.winrate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.databinding.ItemInventoryWinRateBinding
import com.privovio.chipk.extension.getSignColor
import com.privovio.chipk.extension.toViewBinding
import com.privovio.chipk.screen.mainpage.inventory.asset.TradeType
import module.DECIMAL_FORMATTER_TENTHS_PERCENTAGE
import module.INTEGER_FORMATTER_THOUSAND_GROUPING
import module.StockUtils
import kotlin.math.sign
import module.toColorSpan

class InventoryWinRateViewHolder private constructor(
    private val binding: ItemInventoryWinRateBinding
) :
    RecyclerView.ViewHolder(binding.root) {

    constructor(viewGroup: ViewGroup) : this(viewGroup.toViewBinding(ItemInventoryWinRateBinding::inflate))

    private var onItemClickListener: OnPositionClickListener? = null

    init {
        // Reads adapterPosition at click time, so a click after the row has left the adapter can
        // pass RecyclerView.NO_POSITION.
        binding.root.setOnClickListener { onItemClickListener?.onPositionClick(adapterPosition) }
    }

    fun bind(
        item: InventoryWinRateItem,
        onItemClickListener: OnPositionClickListener
    ) {
        this.onItemClickListener = onItemClickListener
        // The newline stacks the two label characters vertically; any other trade type leaves the
        // label blank.
        binding.tradeTypeTextView.text = when (item.tradeType) {
            TradeType.NOW -> "現\n股"
            TradeType.LOAN -> "融\n資"
            TradeType.STOCK -> "融\n券"
            else -> ""
        }
        binding.stockIdTextView.text = item.stockId
        binding.stockNameTextView.text = item.stockName
        // Both profit texts take their colour from the sign of profit, not of profitPercentage.
        binding.profitPercentageTextView.text = StockUtils.formatQuoteChanged(item.profitPercentage).toString()
            .toColorSpan(item.profit.getSignColor())
        binding.profitTextView.text =
            INTEGER_FORMATTER_THOUSAND_GROUPING.format(item.profit).plus("元")
                .toColorSpan(item.profit.getSignColor())
        // Only a win rate of exactly zero (sign 0.0, including -0.0) shows the placeholder texts;
        // any non-zero rate goes to the period branch.
        if (item.winRate.sign == 0.0) {
            binding.periodTextView.text = "資料不足"
            binding.periodDetailTextView.text = ""
            binding.winRateTextView.text = "-"
        } else {
            // When highestWinRatePeriod is null, this branch writes none of the three period
            // views, so they keep their earlier text.
            item.highestWinRatePeriod?.let { highestWinRatePeriod ->
                binding.periodTextView.text = highestWinRatePeriod.displayName
                binding.periodDetailTextView.text =
                    "(" + highestWinRatePeriod.displayRange + ")天"
                binding.winRateTextView.text =
                    DECIMAL_FORMATTER_TENTHS_PERCENTAGE.format(item.winRate * formatNumber)
            }
        }
    }

    fun recycle() {
        // Drops the listener so a recycled holder no longer forwards clicks to it until the next
        // bind.
        onItemClickListener = null
    }

    interface OnPositionClickListener {
        fun onPositionClick(position: Int)
    }

    companion object {
        private const val formatNumber = 10
    }
}
