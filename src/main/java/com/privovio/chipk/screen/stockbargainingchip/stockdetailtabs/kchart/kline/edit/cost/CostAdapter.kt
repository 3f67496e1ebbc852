/*
 * Shows CostItem rows in a RecyclerView, diffing submitted lists with CostItemCallback. Every
 * bound holder gets the same position listener, which maps a clicked position back to its item and
 * forwards it to the optional costEventListener.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.edit.cost

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

class CostAdapter(
    private val costEventListener: ((CostItem) -> Unit)? = null
) : ListAdapter<CostItem, CostViewHolder>(
    CostItemCallback()
) {

    private val onPositionEventListener: (Int) -> Unit = eventListener@{ position ->
        if (position < 0 || itemCount <= position) {
            return@eventListener
        }
        costEventListener?.invoke(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CostViewHolder {
        return CostViewHolder(parent.inflate(R.layout.item_k_cost_setting))
    }

    override fun onBindViewHolder(holder: CostViewHolder, position: Int) {
        holder.bind(
            item = getItem(position),
            onPositionEventListener = onPositionEventListener
        )
    }

    override fun onViewRecycled(holder: CostViewHolder) {
        super.onViewRecycled(holder)
        holder.recycle()
    }

}
