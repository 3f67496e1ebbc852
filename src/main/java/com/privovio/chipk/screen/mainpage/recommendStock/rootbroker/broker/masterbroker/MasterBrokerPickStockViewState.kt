/*
 * Holds the screen's load status, its items and the active sort strategy. The defaults describe a
 * pending, empty list sorted by descending win rate.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.masterbroker

import module.WorkState

data class MasterBrokerPickStockViewState(
    val workState: WorkState = WorkState.Pending,
    val items: List<MasterBrokerPickStockItem> = listOf(),
    val sortStrategy: MasterBrokerPickStockSortStrategy =
        MasterBrokerPickStockSortStrategy.WinRate.Descend
)
