/*
 * Fills one row of the US products list, either fully or for a price change only. The adapter
 * calls bind for a full bind, which stores the tap callback and stops any flash. It calls
 * bindPriceChanged for a price-only update, which redraws the three price texts and starts the
 * flash. The click listener is set once in init and reads the stored callback when tapped, so each
 * bind can change the target without adding a listener; recycle clears it.
 */
package com.privovio.chipk.screen.mainpage.index.usa

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.databinding.ItemUsaProductBinding
import module.FlashUtils
import module.StockUtils

/**
 * One US product row: flag, name, close price and change; a price change alone flashes the row.
 */
class UsaProductViewHolder(
    viewGroup: ViewGroup
) : RecyclerView.ViewHolder(
    LayoutInflater.from(viewGroup.context).inflate(R.layout.item_usa_product, viewGroup, false)
) {

    private val binding = ItemUsaProductBinding.bind(itemView)

    /**
     * This is a field rather than a value captured by the listener, so each bind can replace it.
     * After recycle it is null, and a tap does nothing.
     */
    private var onPositionClick: ((Int) -> Unit)? = null

    init {
        itemView.setOnClickListener {
            // adapterPosition is read when the row is tapped, so a row that moved since bind still
            // reports its current position.
            onPositionClick?.invoke(adapterPosition)
        }
    }

    fun bind(product: UsaProduct, onPositionClick: (Int) -> Unit) {
        this.onPositionClick = onPositionClick
        binding.countryFlagImageView.setImageResource(product.country.flagId)
        binding.productNameTextView.text = product.productName
        bindPrice(product)
        // Passing false stops any running flash, so a reused holder never carries an animation
        // over from another row.
        FlashUtils.flashOrCancelAnimation(false, binding.flashView)
    }

    fun bindPriceChanged(product: UsaProduct) {
        bindPrice(product)
        FlashUtils.flashOrCancelAnimation(true, binding.flashView)
    }

    /** A NaN close price means no quote yet and shows "-" in white. */
    private fun bindPrice(product: UsaProduct) {
        if (product.closePrice.isNaN()) {
            binding.closePriceTextView.text = "-"
            binding.priceChangedTextView.text = "-"
            binding.priceChangedPercentTextView.text = "-"
            listOf(binding.closePriceTextView, binding.priceChangedTextView, binding.priceChangedPercentTextView)
                .forEach { it.setTextColor(Color.WHITE) }
            return
        }
        binding.closePriceTextView.text = StockUtils.formatIndexPrice(product.productId, product.closePrice)
        binding.priceChangedTextView.text = StockUtils.formatIndexPrice(product.productId, product.priceChanged)
        binding.priceChangedPercentTextView.text = StockUtils.formatQuoteChanged(product.priceChangedPercentage)
        // The previous close is worked out as close minus change. For example, a close of 105 with
        // a change of 5 compares 105 against 100, and that colour goes to all three texts.
        val color = StockUtils.getRelativePriceColor(product.closePrice, product.closePrice - product.priceChanged)
        listOf(binding.closePriceTextView, binding.priceChangedTextView, binding.priceChangedPercentTextView)
            .forEach { it.setTextColor(color) }
    }

    fun recycle() {
        onPositionClick = null
    }
}
