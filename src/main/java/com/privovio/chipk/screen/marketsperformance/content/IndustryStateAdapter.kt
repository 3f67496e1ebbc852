/*
 * Binds IndustryState rows into a RecyclerView list, diffed by IndustryStateItemCallback. A change
 * that carries the price payload binds the holder with its flag set to true, and every other bind
 * passes false. Holders report row events as positions, which are turned into items here before
 * they reach onItemEventListener.
 */
package com.privovio.chipk.screen.marketsperformance.content

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

/**
 * @param onItemEventListener 設定item監聽
 */
class IndustryStateAdapter(
    private val onItemEventListener: (
        event: ItemEvent,
        industry: IndustryState,
    ) -> Unit,
) : ListAdapter<IndustryState, IndustryStateViewHolder>(IndustryStateItemCallback(priceChangedPayload)) {

    /**
     * Positions outside 0 until itemCount are dropped instead of reaching getItem. Examples are -1
     * and a position left over after the list shrank.
     */
    private val onPositionEventListener: (event: ItemEvent, position: Int) -> Unit =
        { itemEvent, i ->
            if (i in 0 until itemCount) {
                val item = getItem(i)
                onItemEventListener(itemEvent, item)
            }
        }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndustryStateViewHolder {
        return IndustryStateViewHolder(parent)
    }

    override fun onBindViewHolder(holder: IndustryStateViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, onPositionEventListener, false)
    }

    override fun onBindViewHolder(
        holder: IndustryStateViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        when {
            // Payloads from several diffs may be merged, so membership is tested. An empty list
            // means a full rebind and lands in the else branch.
            payloads.contains(priceChangedPayload) -> {
                val item = getItem(position)
                holder.bind(item, onPositionEventListener, true)
            }
            else -> {
                val item = getItem(position)
                holder.bind(item, onPositionEventListener, false)
            }
        }
    }

    /**
     * Lets the holder release whatever it set up in bind before it is reused for another row.
     */
    override fun onViewRecycled(holder: IndustryStateViewHolder) {
        holder.recycle()
    }

    companion object {
        /**
         * One shared instance, matched by identity inside payloads. The callback returns this same
         * object.
         */
        private val priceChangedPayload by lazy { Any() }
    }

}
