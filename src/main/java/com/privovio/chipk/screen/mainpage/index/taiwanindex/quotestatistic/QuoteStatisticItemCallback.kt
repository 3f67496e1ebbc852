package com.privovio.chipk.screen.mainpage.index.taiwanindex.quotestatistic

import androidx.recyclerview.widget.DiffUtil

/**
 * A bar is the same row when it covers the same change range; its count or height changes its
 * content.
 */
class QuoteStatisticItemCallback : DiffUtil.ItemCallback<QuoteStatistic>() {
    override fun areItemsTheSame(oldItem: QuoteStatistic, newItem: QuoteStatistic): Boolean {
        return oldItem.displayRange == newItem.displayRange
    }

    override fun areContentsTheSame(oldItem: QuoteStatistic, newItem: QuoteStatistic): Boolean {
        return oldItem.count == newItem.count && oldItem.barHeightPercentage == newItem.barHeightPercentage
    }
}
