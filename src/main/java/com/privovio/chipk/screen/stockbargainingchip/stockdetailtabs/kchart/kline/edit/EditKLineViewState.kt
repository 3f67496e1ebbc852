/*
 * Immutable snapshot of the K-line edit screen's four item lists (periods, branch periods, moving
 * averages and costs).
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.edit

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.edit.cost.CostItem
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.edit.ma.MaItem
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.edit.period.PeriodItem

/**
 * Every list defaults to empty, so a default state renders no rows.
 */
data class EditKLineViewState(
    val periodItems: List<PeriodItem> = listOf(),
    val branchPeriodItems: List<PeriodItem> = listOf(),
    val maItems: List<MaItem> = listOf(),
    val costItems: List<CostItem> = listOf()
)
