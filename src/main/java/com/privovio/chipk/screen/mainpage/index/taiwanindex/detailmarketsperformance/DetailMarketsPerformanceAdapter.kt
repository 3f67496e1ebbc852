/*
 * Shows industry rows in a RecyclerView, diffing submitted lists with
 * DetailMarketsPerformanceDiffCallback. A single shared marker object is handed to that callback
 * and checked again on bind, so rows flash only for updates the callback reports as price changes.
 * Row events arrive as positions and are turned back into items before they reach the caller's
 * listener.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.detailmarketsperformance

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

/**
 * 類股分佈 Adapter
 *
 */
class DetailMarketsPerformanceAdapter(
    private val onItemEventListener: (DetailMarketsPerformanceItem) -> Unit
) : ListAdapter<DetailMarketsPerformanceItem, DetailMarketsPerformanceViewHolder>(
    DetailMarketsPerformanceDiffCallback(priceChangedPayload)
) {

    /**
     * Converts a holder's position into its item. Positions outside 0 until itemCount, such as -1
     * or an index past a list that just shrank, are dropped rather than letting getItem throw.
     */
    private val onPositionEventListener: (Int) -> Unit = {
        val count = itemCount
        if (it in 0 until count) {
            onItemEventListener.invoke(getItem(it))
        }
    }

    companion object {
        /**
         * A plain Any compared by identity, so no other payload can match it. It lives in the
         * companion because the superclass constructor call needs it before instance fields exist.
         */
        private val priceChangedPayload: Any by lazy { Any() }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DetailMarketsPerformanceViewHolder {
        return DetailMarketsPerformanceViewHolder(
            view = parent.inflate(R.layout.item_detail_industry),
        )
    }

    override fun onBindViewHolder(viewHolder: DetailMarketsPerformanceViewHolder, position: Int) {
        viewHolder.bind(
            item = getItem(position),
            onPositionEventListener = onPositionEventListener,
            flash = false
        )
    }

    override fun onBindViewHolder(
        viewHolder: DetailMarketsPerformanceViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Empty payloads mean a full rebind with flash false. A price update carries the marker
        // and gives true.
        val flash = payloads.contains(priceChangedPayload)
        viewHolder.bind(
            item = getItem(position),
            onPositionEventListener = onPositionEventListener,
            flash = flash
        )
    }

    override fun onViewRecycled(holder: DetailMarketsPerformanceViewHolder) {
        holder.recycle()
    }
}
