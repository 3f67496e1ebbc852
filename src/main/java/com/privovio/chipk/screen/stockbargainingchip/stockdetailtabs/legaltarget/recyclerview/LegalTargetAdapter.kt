/*
 * Feeds LegalTargetCell items into a RecyclerView with one row layout and passes row events to an
 * optional outside listener. Each view holder gets the shared inner listener at bind time. When a
 * row reports an event with its position, the adapter looks up the cell at that position and
 * forwards the event and the cell, so the outside listener never handles positions.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legaltarget.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

class LegalTargetAdapter(
    private val isFree: Boolean,
    private val legalTargetCellListener: LegalTargetCellListener? = null
) : ListAdapter<LegalTargetCell, RecyclerView.ViewHolder>(
    LegalTargetItemCallback()
) {
    /**
     * A position of -1, which a holder reports when it is no longer bound, is dropped by the range
     * check below.
     */
    private val legalTargetEventListener = object : LegalTargetViewHolder.LegalTargetEventListener {
        override fun sendEvent(
            event: LegalTargetsEvent,
            position: Int
        ) {
            // 忽略不在目前清單範圍內的位置
            if (position >= 0 && itemCount > position) {
                legalTargetCellListener?.sendLegalTargetCellEvent(
                    event = event,
                    legalTargetCell = getItem(position)
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_legal_target -> LegalTargetViewHolder(
                isFree,
                parent.inflate(
                    viewType
                )
            )
            else -> throw IllegalArgumentException("Unknown view type.")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LegalTargetViewHolder) {
            holder.bind(getItem(position), legalTargetEventListener)
        }
    }

    /**
     * Returning the layout id lets onCreateViewHolder inflate it directly, so any other type would
     * reach the exception there.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_legal_target
    }

    interface LegalTargetCellListener {
        fun sendLegalTargetCellEvent(event: LegalTargetsEvent, legalTargetCell: LegalTargetCell)
    }
}
