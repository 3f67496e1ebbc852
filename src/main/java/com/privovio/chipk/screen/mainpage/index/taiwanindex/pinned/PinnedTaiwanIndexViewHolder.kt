/*
 * Inflates item_pinned_national_index and fills it from one ProductWithPrice: the formatted name,
 * the price, the change with its percent, a shared rise or fall color and a sign icon. The click
 * listener is set only once, in init, but it reads the lambda stored by the latest bind. A
 * recycled holder therefore sends clicks through whichever callback bound it last. bind ends by
 * passing the flash flag to FlashUtils for flashView.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.pinned

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.databinding.ItemPinnedNationalIndexBinding
import com.privovio.chipk.screen.mainpage.index.IndexUtils
import com.privovio.chipk.screen.mainpage.index.taiwanindex.ProductWithPrice
import module.FlashUtils
import module.StockUtils

class PinnedTaiwanIndexViewHolder(viewGroup: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(viewGroup.context).inflate(R.layout.item_pinned_national_index, viewGroup, false)
) {

    private val binding: ItemPinnedNationalIndexBinding = ItemPinnedNationalIndexBinding.bind(itemView)

    /**
     * Stays null until the first bind, so a click before that does nothing.
     */
    private var itemClickListener: ((Int) -> Unit)? = null

    init {
        itemView.setOnClickListener {
            // adapterPosition is read when the click happens, not at bind time, so it follows the
            // item if it moves in the list.
            itemClickListener?.invoke(adapterPosition)
        }
    }

    fun bind(product: ProductWithPrice, flash: Boolean = false, itemClickListener: ((Int) -> Unit)) {
        this@PinnedTaiwanIndexViewHolder.itemClickListener = itemClickListener
        binding.indexNameTextView.text = IndexUtils.getFormattedIndexName(product.name)
        // A NaN price means there is no quote, and the else branch shows white dashes with no
        // icon.
        if (!product.price.isNaN()) {
            binding.nowPriceIndexTextView.text = StockUtils.formatIndexPrice(product.id, product.price)
            val priceText = "${StockUtils.formatIndexPrice(product.id, product.priceChange)} (${StockUtils.formatQuoteChanged(product.quoteChange)})"
            binding.priceChangedIndexTextView.text = priceText
            // Compares the current price with a reference price worked out as price minus change.
            // For example, a price of 17000 with a change of -120 gives a reference of 17120.
            val color = StockUtils.getRelativePriceColor(
                product.price,
                product.price - product.priceChange
            )

            binding.nowPriceIndexTextView.setTextColor(color)
            binding.priceChangedIndexTextView.setTextColor(color)
            // The icon goes on the start side, and the three zeros clear the other sides.
            val DrawableResourceId = StockUtils.getCustomGroupPriceChangedSignDrawableResource(product.priceChange)
            binding.priceChangedIndexTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableResourceId, 0, 0, 0)

        } else {
            binding.nowPriceIndexTextView.text = "-"
            binding.priceChangedIndexTextView.text = "-"
            binding.nowPriceIndexTextView.setTextColor(Color.WHITE)
            binding.priceChangedIndexTextView.setTextColor(Color.WHITE)
            // Zeros on all four sides remove any icon left from an earlier bind of this recycled
            // view.
            binding.priceChangedIndexTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
        // Called on both branches, and full binds pass false.
        FlashUtils.flashOrCancelAnimation(flash, binding.flashView)
    }
}
