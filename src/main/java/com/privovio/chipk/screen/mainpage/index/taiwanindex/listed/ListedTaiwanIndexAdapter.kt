/*
 * Shows ProductWithPrice rows, diffed by ProductWithPriceItemCallback. A row click arrives from
 * the holder as a position, and this adapter turns it into the product at that position for the
 * caller's callback.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.listed

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.screen.mainpage.index.taiwanindex.ProductWithPrice
import com.privovio.chipk.screen.mainpage.index.taiwanindex.ProductWithPriceItemCallback

internal class ListedTaiwanIndexAdapter(
    private val onProductClickListener: (ProductWithPrice) -> Unit
) : ListAdapter<ProductWithPrice, ListedTaiwanIndexViewHolder>(
    ProductWithPriceItemCallback()
) {

    /**
     * One lambda is shared by all holders. The range check drops clicks whose position is invalid,
     * such as -1 for a detached row or an index at or past itemCount after the list shrank.
     */
    private val onPositionClickListener: (Int) -> Unit = { position ->
        if (position in 0 until itemCount) {
            onProductClickListener(getItem(position))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ListedTaiwanIndexViewHolder {
        return ListedTaiwanIndexViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ListedTaiwanIndexViewHolder, position: Int) {
        val product = getItem(position)
        holder.bind(product, onPositionClickListener)
    }

    override fun onBindViewHolder(
        holder: ListedTaiwanIndexViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full bind without a flash. Any payload is treated as a
        // partial change, and the row is rebound with flash set to true.
        if (payloads.isEmpty()) {
            val product = getItem(position)
            holder.bind(product, onPositionClickListener)
        } else {
            val product = getItem(position)
            holder.bind(product, onPositionClickListener, true)
        }
    }

    /**
     * Clears the click callback that bind stored, so a pooled view holds none.
     */
    override fun onViewRecycled(holder: ListedTaiwanIndexViewHolder) {
        super.onViewRecycled(holder)
        holder.recycle()
    }

}
