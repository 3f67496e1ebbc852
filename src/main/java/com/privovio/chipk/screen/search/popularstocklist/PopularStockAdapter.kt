/*
 * Shows PopularStockItem rows in a RecyclerView and diffs list updates with
 * PopularStockItemCallback. Every bound holder gets the same position listener, which turns a
 * clicked position back into its item and forwards it to the optional outer listener.
 */
package com.privovio.chipk.screen.search.popularstocklist

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

class PopularStockAdapter(
    private val popularStockEventListener: ((PopularStockItem) -> Unit)? = null
) : ListAdapter<PopularStockItem, PopularStockViewHolder>(
    PopularStockItemCallback()
) {

    // 將holder回傳的位置轉成對應的item, 再交給外層listener
    private val onPositionEventListener: (Int) -> Unit = { position: Int ->
        if (position >= 0 && itemCount > position) {
            // Positions outside 0 until itemCount, such as NO_POSITION (-1) for a holder no longer
            // in the adapter, are dropped before getItem.
            popularStockEventListener?.invoke(getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopularStockViewHolder {
        // Every row uses the same layout, so viewType is not checked.
        val view = parent.inflate(R.layout.item_popular_stock_in_search_page)
        return PopularStockViewHolder(view)
    }

    override fun onBindViewHolder(holder: PopularStockViewHolder, position: Int) {
        holder.bind(getItem(position), onPositionEventListener)
    }

}
