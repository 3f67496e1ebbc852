/*
 * Shows PeriodItem rows in a RecyclerView and passes a tapped row's item to an optional callback.
 * Each bound holder gets the same position listener, and the adapter turns the clicked position
 * back into the current list item.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.edit.period

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

class PeriodAdapter(
    private val periodEventListener: ((PeriodItem) -> Unit)? = null
): ListAdapter<PeriodItem, PeriodViewHolder>(PeriodItemCallback()) {

    /**
     * Positions outside the current list, such as -1 (RecyclerView.NO_POSITION) after a row is
     * removed, are dropped so getItem never goes out of range.
     */
    private val onPositionEventListener: (Int) -> Unit = { position ->
        if (position in 0 until itemCount) {
            periodEventListener?.invoke(getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PeriodViewHolder {
        val view = parent.inflate(R.layout.item_k_period_setting)
        return PeriodViewHolder(view)
    }

    override fun onBindViewHolder(holder: PeriodViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, onPositionEventListener)
    }

    override fun onViewRecycled(holder: PeriodViewHolder) {
        super.onViewRecycled(holder)
        holder.recycle()
    }
}
