/*
 * Holds a chart highlight snapshot: x position, selected holder, share total, date and
 * distribution state. By default x is NaN, holder and date are null and the total is zero.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.distribution

import com.github.mikephil.charting.data.Entry
import java.util.Calendar
import module.charts.distribution.ShareHolder

data class HighlightingState(
    val highlightingX: Float = Float.NaN,
    val highlightShareHolder: ShareHolder<*, out Entry>? = null,
    val totalShare: Long = 0,
    val date: Calendar? = null,
    val distributionState: DistributionState = DistributionState()
)
