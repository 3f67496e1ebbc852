/*
 * Lets DiffUtil pair legal target rows by broker id together with date, so the same broker on
 * another date counts as a different row.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legaltarget.recyclerview

import androidx.recyclerview.widget.DiffUtil

/**
 * [LegalTargetCell] ItemCallback: one broker's target of one date is one row.
 */
class LegalTargetItemCallback : DiffUtil.ItemCallback<LegalTargetCell>() {

    override fun areItemsTheSame(oldItem: LegalTargetCell, newItem: LegalTargetCell): Boolean {
        return oldItem.brokerId == newItem.brokerId && oldItem.date == newItem.date
    }

    /**
     * Any field that makes equals differ rebinds the row.
     */
    override fun areContentsTheSame(oldItem: LegalTargetCell, newItem: LegalTargetCell): Boolean {
        return oldItem == newItem
    }
}
