/*
 * Tells DiffUtil how to compare industry rows. Rows match by industry and count as unchanged only
 * when the whole item is equal. A price payload is reported when the price moved.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.detailmarketsperformance

import androidx.recyclerview.widget.DiffUtil

/**
 * 類股分佈 DiffUtil
 *
 */
class DetailMarketsPerformanceDiffCallback(
    private val priceChangedPayload: Any
) : DiffUtil.ItemCallback<DetailMarketsPerformanceItem>() {

    override fun areItemsTheSame(
        oldItem: DetailMarketsPerformanceItem,
        newItem: DetailMarketsPerformanceItem
    ): Boolean {
        return oldItem.industry == newItem.industry
    }

    override fun areContentsTheSame(
        oldItem: DetailMarketsPerformanceItem,
        newItem: DetailMarketsPerformanceItem
    ): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(
        oldItem: DetailMarketsPerformanceItem,
        newItem: DetailMarketsPerformanceItem
    ): Any? {
        // DiffUtil asks for a payload only for matching rows whose contents differ. For example,
        // the same industry going from price 100 to 101 returns the marker, while the same price
        // with another field changed returns null, so the row rebinds without flashing.
        val isPriceChanged = oldItem.industryPrice != newItem.industryPrice
        return if (isPriceChanged) {
            priceChangedPayload
        } else {
            null
        }
    }
}
