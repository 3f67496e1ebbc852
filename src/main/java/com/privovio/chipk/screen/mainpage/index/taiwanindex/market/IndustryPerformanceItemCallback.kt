package com.privovio.chipk.screen.mainpage.index.taiwanindex.market

import androidx.recyclerview.widget.DiffUtil

/**
 * Bars are the same row when they show the same industry; a new quote or bar height redraws it.
 */
internal class IndustryPerformanceItemCallback : DiffUtil.ItemCallback<IndustryPerformance>() {
    override fun areItemsTheSame(oldItem: IndustryPerformance, newItem: IndustryPerformance): Boolean {
        return oldItem.industry.commKey == newItem.industry.commKey
    }

    override fun areContentsTheSame(oldItem: IndustryPerformance, newItem: IndustryPerformance): Boolean {
        return oldItem == newItem
    }
}
