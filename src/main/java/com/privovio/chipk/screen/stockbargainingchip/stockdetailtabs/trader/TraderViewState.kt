/*
 * Holds the immutable UI state for the trader chart tab: loading state, the two holding-number
 * selections, chart rows, closing-price bounds, axis date labels and a long-press flag.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.trader

import module.WorkingState

data class TraderViewState(
    val workingState: WorkingState = WorkingState.Pending,
    val majorTraderHoldingNumState: MajorTraderHoldingNum = MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_400,
    val retailTraderHoldingNumState: RetailTraderHoldingNum = RetailTraderHoldingNum.RETAIL_TRADER_HOLDING_NUM_400,
    val traderNumListState: List<TraderData> = emptyList(),
    val isCurrentChartDataEmpty:Boolean = false,
    val closingPriceMinState: Double = 0.0,
    val closingPriceMaxState: Double = 100.0,
    val xAxisDateFormatState: List<String> = emptyList(),
    val isLongPressingState: Boolean = false
)
