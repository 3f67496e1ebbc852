/*
 * Immutable screen state for the intraday inventory page, defaulting to no rows, a NaN total
 * income, an empty chart and income sorted in descending order.
 */
package com.privovio.chipk.screen.mainpage.inventory.intraday

import com.github.mikephil.charting.data.CombinedData

import module.charts.createEmptyCombinedData

data class InventoryIntradayStatViewState(
    val isRefreshing: Boolean = false,
    val intradayStats: List<IntradayStat> = emptyList(),
    val sortStrategy: SortStrategy = SortStrategy.Income.Descend,
    val intradayIncome: Double = Double.NaN,
    val incomeChartData: CombinedData = createEmptyCombinedData(),
    val isShowChangeBrokerDialog: Boolean = false
)
