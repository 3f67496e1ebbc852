/*
 * Shows MasterBrokerPickStockItem rows in a RecyclerView, with list changes diffed by
 * MasterBrokerPickStockDiffCallback. Each holder reports clicks as a position. The adapter maps
 * that position back to its item before calling the caller's listener, and it lets holders clean
 * up through recycle when they are reused.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.masterbroker

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

class MasterBrokerPickStockAdapter(
    private val onItemClickedListener: (MasterBrokerPickStockItem) -> Unit
) : ListAdapter<MasterBrokerPickStockItem, MasterBrokerPickStockViewHolder>(MasterBrokerPickStockDiffCallback()) {

    /**
     * Positions outside the current list, such as negative or stale ones after the list shrinks,
     * are ignored rather than passed to getItem, which would throw.
     */
    private val onPositionClickedListener: (Int) -> Unit = { position ->
        if (position in 0 until itemCount) {
            getItem(position).also { item ->
                onItemClickedListener(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MasterBrokerPickStockViewHolder =
        MasterBrokerPickStockViewHolder(parent.inflate(R.layout.item_master_broker_pick_stock))

    override fun onBindViewHolder(holder: MasterBrokerPickStockViewHolder, position: Int) {
        getItem(position).also { item ->
            holder.bind(item, onPositionClickedListener)
        }
    }

    override fun onViewRecycled(holder: MasterBrokerPickStockViewHolder) {
        holder.recycle()
    }
}
