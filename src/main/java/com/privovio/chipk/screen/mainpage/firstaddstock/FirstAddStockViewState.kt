/*
 * Immutable state for the first add-stock screen: popular-stock loading status and items, two
 * string selection lists, and the status of saving to a custom group.
 */
package com.privovio.chipk.screen.mainpage.firstaddstock

import module.WorkState
import module.WorkingState

data class FirstAddStockViewState(
    val getPopularStockWorkState: WorkingState = WorkingState.Pending,
    val popularStockItems: List<PopularStockItem> = emptyList(),
    val selectedPopularStocks: List<String> = emptyList(),//關注熱門股群組
    val selectedCustomGroupStocks: List<String> = emptyList(),//使用者自定義群組
    val saveToCustomGroupWorkState: WorkState = WorkState.Pending
)
