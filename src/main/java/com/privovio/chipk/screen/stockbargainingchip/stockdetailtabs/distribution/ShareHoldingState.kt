/*
 * Row data for one holder: share count, percentage and monthly change. The list id comes from the
 * hash of the holder's name text alone.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.distribution

import com.github.mikephil.charting.data.Entry
import module.charts.distribution.ShareHolder

data class ShareHoldingState(
    val shareHolder: ShareHolder<*, out Entry>,
    val holdingShare: Long,
    val holdingSharePercentage: Double,
    val holdingShareMonthlyChange: Double
) : DistributionItem {
    override val id: Int
        get() = shareHolder.nameText.hashCode()
}
