/*
 * Immutable state of the price-monitor list screen: progress of the condition-set, delete and
 * notify-toggle requests, the cells shown, and the active sort strategy, which starts as Default.
 */
package com.privovio.chipk.screen.stockbargainingchip.pricemonitor.pricemonitors

import module.WorkState
import module.WorkingState

data class PriceMonitorsViewState(
    val setPriceMonitorConditionsWorkState: WorkingState = WorkingState.Pending,
    val deletePriceMonitorWorkState: WorkingState = WorkingState.Pending,
    val setIsPriceMonitorNeedNotifyWorkState: WorkState = WorkState.Pending,
    val priceMonitorCells: List<PriceMonitorCell> = emptyList(),
    val priceMonitorsSortStrategy: PriceMonitorsSortStrategy = PriceMonitorsSortStrategy.Default,
)
