/*
 * Shows one trade row in a list and reports item clicks as an adapter position. The click listener
 * is set once in init but calls whatever callback the latest bind stored, and recycle clears that
 * callback.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.rootbrokertrade.brokertrade

import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.databinding.ItemBrokerTradeBinding
import com.privovio.chipk.extension.toNumberFormat
import module.toColorSpan

class BrokerTradeViewHolder(
    private val dataColor: Int,
    private val binding: ItemBrokerTradeBinding
) : RecyclerView.ViewHolder(binding.root) {

    private var onPositionClickedListener: ((Int) -> Unit)? = null

    init {
        itemView.setOnClickListener {
            // The position is read when the click happens, so the callback gets the row's current
            // adapter position rather than the position it had at bind time.
            onPositionClickedListener?.invoke(adapterPosition)
        }
    }

    fun bind(item: BrokerTradeItem, onPositionEventListener: ((Int) -> Unit)?) {
        onPositionClickedListener = onPositionEventListener

        binding.rankTextView.text = item.rank.toString()
        binding.stockNameTextView.text = item.stockName
        binding.stockIdTextView.text = item.stockId

        // Volume and price use the same format, with no decimals, and the same dataColor, so both
        // columns look alike.
        binding.tradeVolumeTextView.text = item.tradeVolume.toNumberFormat(false, 0).toColorSpan(dataColor)
        binding.tradePriceTextView.text = item.tradePrice.toNumberFormat(false, 0).toColorSpan(dataColor)
    }

    fun recycle() {
        // Clearing the callback here means a recycled holder holds no reference to the old
        // callback and cannot call it.
        onPositionClickedListener = null
    }
}
