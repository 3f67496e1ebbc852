/*
 * Lists GroupItem rows and passes a tapped row's item to an optional callback. Each holder gets
 * the same position listener on bind and clears it when its view is recycled.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.group

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

class GroupAdapter(
    private val groupEventListener: ((GroupItem) -> Unit)? = null
): ListAdapter<GroupItem, GroupViewHolder>(GroupItemCallback()) {

    /**
     * The position comes from the holder's adapterPosition; values outside the list, including -1,
     * are ignored rather than passed to getItem.
     */
    private val onPositionEventListener: (Int) -> Unit = { position ->
        if (position in 0 until itemCount) {
            groupEventListener?.invoke(getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val view = parent.inflate(R.layout.item_k_group)
        return GroupViewHolder(view)
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val item: GroupItem = getItem(position)
        holder.bind(item, onPositionEventListener)
    }

    override fun onViewRecycled(holder: GroupViewHolder) {
        super.onViewRecycled(holder)
        holder.recycle()
    }
}
