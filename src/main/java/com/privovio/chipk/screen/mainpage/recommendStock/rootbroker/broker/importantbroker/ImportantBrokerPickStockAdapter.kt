/*
 * Shows ImportantBrokerPickStockItem rows in a RecyclerView, and ListAdapter diffs updates with
 * ImportantBrokerPickStockDiffCallback. Every bound holder shares one position-based click
 * callback, which the adapter maps back to the current item before calling the listener passed to
 * its constructor.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.importantbroker

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

class ImportantBrokerPickStockAdapter(
    private val onItemClickedListener: (ImportantBrokerPickStockItem) -> Unit,
) : ListAdapter<ImportantBrokerPickStockItem, ImportantBrokerPickStockViewHolder>(
    ImportantBrokerPickStockDiffCallback()
) {

    /**
     * Positions outside 0 until itemCount are ignored, such as -1 or an index past a list that has
     * shrunk, because getItem would throw for them.
     */
    private val onPositionClickedListener: (position: Int) -> Unit = { position ->
        if (position in 0 until itemCount) {
            getItem(position).run {
                onItemClickedListener.invoke(this)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ImportantBrokerPickStockViewHolder =
        ImportantBrokerPickStockViewHolder(
            parent.inflate(
                R.layout.item_important_broker_pick_stock
            )
        )

    /**
     * The holder gets the shared position callback, not the item, so a click is resolved against
     * the list as it stands when the click happens.
     */
    override fun onBindViewHolder(holder: ImportantBrokerPickStockViewHolder, position: Int) {
        holder.bind(
            item = getItem(position),
            onPositionEventListener = onPositionClickedListener
        )
    }

    override fun onViewRecycled(holder: ImportantBrokerPickStockViewHolder) {
        holder.recycle()
    }
}
