/*
 * Inflates one index row and fills it from a ProductWithPrice. A valid price shows the price and a
 * change summary, both colored against the previous price. A NaN price shows dashes in white with
 * no sign icon. bind stores the adapter's position callback, the click handler invokes it with the
 * current adapter position, and recycle clears it.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.listed

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.databinding.ItemListedNationalIndexBinding
import com.privovio.chipk.screen.mainpage.index.IndexUtils
import com.privovio.chipk.screen.mainpage.index.taiwanindex.ProductWithPrice
import module.FlashUtils
import module.StockUtils

internal class ListedTaiwanIndexViewHolder(
    viewGroup: ViewGroup
) : RecyclerView.ViewHolder(
    LayoutInflater.from(viewGroup.context).inflate(
        R.layout.item_listed_national_index,
        viewGroup,
        false
    )
) {

    private val binding = ItemListedNationalIndexBinding.bind(itemView)

    private var onPositionClickListener: ((position: Int) -> Unit)? = null

    /**
     * The click handler is registered once. It reads the field at click time, so each bind can
     * swap the callback without registering a new handler.
     */
    init {
        itemView.setOnClickListener {
            onPositionClickListener?.invoke(adapterPosition)
        }
    }

    fun bind(
        product: ProductWithPrice,
        onPositionClickListener: (Int) -> Unit,
        flash: Boolean = false
    ) {
        this.onPositionClickListener = onPositionClickListener

        binding.indexNameTextView.text = IndexUtils.getFormattedIndexName(product.name)

        if (!product.price.isNaN()){
            binding.nowPriceIndexTextView.text = StockUtils.formatIndexPrice(product.id, product.price)

            // Builds the formatted price change, a space, then the formatted quote change in
            // parentheses.
            val priceChangedSummary = with(StringBuilder()) {
                append(StockUtils.formatIndexPrice(product.id, product.priceChange))
                append(" ")
                append("(")
                append(StockUtils.formatQuoteChanged(product.quoteChange))
                append(")")
            }.toString()

            binding.priceChangedIndexTextView.text = priceChangedSummary

            // The second argument is the previous price. For a price of 100 and a change of 2, the
            // color compares 100 with 98.
            StockUtils.getRelativePriceColor(
                product.price,
                product.price - product.priceChange
            ).also { relativeColor ->
                binding.nowPriceIndexTextView.setTextColor(relativeColor)
                binding.priceChangedIndexTextView.setTextColor(relativeColor)
            }

            val sign = StockUtils.getCustomGroupPriceChangedSignDrawableResource(product.priceChange)
            binding.priceChangedIndexTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                sign,
                0,
                0,
                0
            )
        }
        else{
            binding.nowPriceIndexTextView.text = "-"
            binding.priceChangedIndexTextView.text = "-"

            binding.nowPriceIndexTextView.setTextColor(Color.WHITE)
            binding.priceChangedIndexTextView.setTextColor(Color.WHITE)
            // Removes any sign drawable left by an earlier bind that had a valid price.
            binding.priceChangedIndexTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
        }

        // Runs in both branches. flash is true only on the payload rebind from the adapter.
        FlashUtils.flashOrCancelAnimation(flash, binding.flashView)
    }

    fun recycle(){
        onPositionClickListener = null
    }

}
