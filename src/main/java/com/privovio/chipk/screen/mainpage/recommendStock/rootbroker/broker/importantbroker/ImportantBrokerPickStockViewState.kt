/*
 * Holds load progress, item rows and the active sort strategy; the defaults are pending, empty and
 * 5-day descending.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.importantbroker

import module.WorkState

data class ImportantBrokerPickStockViewState(
    val workState: WorkState = WorkState.Pending,
    val items: List<ImportantBrokerPickStockItem> = emptyList(),
    val sortStrategy: ImportantBrokerPickStockSortStrategy = ImportantBrokerPickStockSortStrategy.ProfitAndLoss5Day.Descend
)
