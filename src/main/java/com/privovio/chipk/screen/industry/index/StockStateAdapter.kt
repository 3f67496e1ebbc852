/*
 * A list adapter for an index's composite stocks. Rows are matched by stock id, so a new quote
 * updates the existing row. When the price changes, the diff attaches a payload and the partial
 * bind makes the row flash. Quote fields that are still NaN show a dash. A tap passes the row's
 * current StockState to the listener.
 */
package com.privovio.chipk.screen.industry.index

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.databinding.ItemStockStateBinding
import module.DECIMAL_FORMATTER_HUNDREDTHS
import module.DECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE
import module.FlashUtils
import module.StockUtils

/**
 * Rows of an index's composite stocks; a tap on a row is reported as [ItemEvent.ViewDetail].
 */
internal class StockStateAdapter(
    private val onItemEventListener: (ItemEvent, StockState) -> Unit
) : ListAdapter<StockState, StockStateAdapter.ViewHolder>(ItemCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemStockStateBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A full bind, used for new or recycled rows, never flashes.
        holder.bind(getItem(position), false)
    }

    /**
     * The whole row is still rebound; only the flash depends on the payload.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // A payload means the same stock got a new quote, so its price flashes.
        holder.bind(getItem(position), payloads.isNotEmpty())
    }

    inner class ViewHolder(private val binding: ItemStockStateBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // adapterPosition is -1 while a row is being removed, so the range check drops
                // taps on rows that are leaving.
                val position = adapterPosition
                if (position in 0 until itemCount) {
                    onItemEventListener(ItemEvent.ViewDetail, getItem(position))
                }
            }
        }

        fun bind(item: StockState, flash: Boolean) {
            binding.stockIdTextView.text = item.stockId
            binding.stockNameTextView.text = item.stockName
            // One colour, taken from the percentage change, is used for the price, the change and
            // the percentage.
            val color = StockUtils.getRelativePriceColor(item.priceChangedPercentage)
            binding.nowPriceTextView.text = format(item.price) { StockUtils.formatPrice(it) }
            binding.priceChangedTextView.text = format(item.priceChanged) { DECIMAL_FORMATTER_HUNDREDTHS.format(it) }
            binding.priceChangedPercentageTextView.text =
                format(item.priceChangedPercentage) { DECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE.format(it) }
            binding.nowPriceTextView.setTextColor(color)
            binding.priceChangedTextView.setTextColor(color)
            binding.priceChangedPercentageTextView.setTextColor(color)
            binding.candlestickCandlestickView.drawPrice(item.highestPrice, item.lowestPrice, item.openPrice, item.price)
            FlashUtils.flashOrCancelAnimation(flash, binding.flashView)
        }

        /** No quote yet shows a dash. */
        private fun format(value: Double, formatter: (Double) -> String): String {
            return if (value.isNaN()) "-" else formatter(value)
        }
    }

    private object ItemCallback : DiffUtil.ItemCallback<StockState>() {
        /**
         * Matching by stock id makes a new quote a change of the same row rather than a removal
         * plus an insertion.
         */
        override fun areItemsTheSame(oldItem: StockState, newItem: StockState) = oldItem.stockId == newItem.stockId

        /**
         * Data class equality compares Double fields with Double.compare, so two rows both still
         * at NaN count as equal and are not rebound.
         */
        override fun areContentsTheSame(oldItem: StockState, newItem: StockState) = oldItem == newItem

        override fun getChangePayload(oldItem: StockState, newItem: StockState): Any? {
            // Unit is just a non-null marker. For example, if only the open price changes, the
            // payload is null, the row is rebound with flash set to false, and nothing flashes.
            return if (oldItem.price != newItem.price) Unit else null
        }
    }
}
