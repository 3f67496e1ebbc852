/*
 * Shows PopularStockItem rows and diffs list updates with PopularStockDiffCallback. A row reports
 * a tap as its position, and the adapter turns that position back into the item for the caller's
 * listener.
 */
package com.privovio.chipk.screen.mainpage.customGroup.content.emptystocks

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

class PopularStockAdapter(
    private val onItemEventListener: (PopularStockItem) -> Unit,
) : ListAdapter<PopularStockItem, PopularStockViewHolder>(
    PopularStockDiffCallback()
) {

    /**
     * Positions outside 0 until itemCount are ignored, such as the -1 a holder reports once it is
     * no longer bound. This keeps getItem from being called with a bad index.
     */
    private val onPositionEventListener: (Int) -> Unit = { position ->
        if (position in 0 until itemCount) {
            val item = getItem(position)
            onItemEventListener(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopularStockViewHolder {
        return PopularStockViewHolder(
            parent.inflate(
                R.layout.item_popular_stock_in_custom_group
            ),
        )
    }

    override fun onBindViewHolder(holder: PopularStockViewHolder, position: Int) {
        holder.bind(getItem(position), onPositionEventListener)
    }

    /**
     * Clears the holder's listener so a recycled row stops reporting taps.
     */
    override fun onViewRecycled(holder: PopularStockViewHolder) {
        holder.recycle()
    }

}
