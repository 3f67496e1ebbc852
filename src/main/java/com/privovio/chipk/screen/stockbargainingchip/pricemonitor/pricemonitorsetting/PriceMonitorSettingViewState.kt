/*
 * Immutable state for the price monitor setting screen: three WorkingState flags that all start
 * Pending, plus the condition, stock and price being edited. The defaults mean nothing is loaded
 * yet: conditionId -1, empty stock fields, and the price kept as the text "0.0".
 */
package com.privovio.chipk.screen.stockbargainingchip.pricemonitor.pricemonitorsetting

import module.WorkingState

data class PriceMonitorSettingViewState(
    val setPriceWorkState: WorkingState = WorkingState.Pending,
    val updateMonitorConditionWorkState:WorkingState = WorkingState.Pending,
    val isMonitorExceedLimitWorkState: WorkingState = WorkingState.Pending,
    val conditionId:Long = -1,
    val stockId: String = "",
    val stockName: String = "",
    val monitorPrice: String = "0.0",
    val priceMonitorCondition: PriceMonitorCondition = PriceMonitorCondition.MORE_THAN_AND_CONTAIN
)
