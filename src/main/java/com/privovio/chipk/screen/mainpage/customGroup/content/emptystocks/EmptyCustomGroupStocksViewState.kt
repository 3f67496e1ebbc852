/*
 * Holds the screen's state: two work statuses, both starting Pending, and a popular stock list
 * that starts empty.
 */
package com.privovio.chipk.screen.mainpage.customGroup.content.emptystocks

import module.WorkState

data class EmptyCustomGroupStocksViewState(
    val refreshStockItemsWorkState:WorkState = WorkState.Pending,
    val popularStockItems:List<PopularStockItem> = emptyList(),
    val updateCustomGroupContentWorkState:WorkState = WorkState.Pending,
)
