package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.edit.period

import androidx.recyclerview.widget.DiffUtil

/**
 * Matches period rows by tag and rebinds a row when its name or selection changes.
 */
class PeriodItemCallback : DiffUtil.ItemCallback<PeriodItem>() {
    override fun areItemsTheSame(oldItem: PeriodItem, newItem: PeriodItem): Boolean =
        oldItem.tag == newItem.tag

    override fun areContentsTheSame(oldItem: PeriodItem, newItem: PeriodItem): Boolean =
        oldItem == newItem
}
