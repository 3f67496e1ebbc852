/*
 * Shows one MA setting row per MaItem in a RecyclerView and turns each MaViewHolder's
 * position-based events into events that carry the item. Every holder gets the same position
 * listener when bound and drops it when recycled, so the maEventListener passed in only ever sees
 * current items.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.edit.ma

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

class MaAdapter(
    private val maEventListener: ((event: MaEvent, item: MaItem) -> Unit)? = null
) : ListAdapter<MaItem, MaViewHolder>(MaItemCallback()) {

    private val onPositionEventListener = { event: MaEvent, position: Int ->
        if (position >= 0 && itemCount > position) {
            maEventListener?.invoke(event, getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MaViewHolder {
        return MaViewHolder(parent.inflate(R.layout.item_k_ma_setting))
    }

    override fun onBindViewHolder(holder: MaViewHolder, position: Int) {
        holder.bind(getItem(position), onPositionEventListener)
    }

    override fun onViewRecycled(holder: MaViewHolder) {
        super.onViewRecycled(holder)
        holder.recycle()
    }
}
