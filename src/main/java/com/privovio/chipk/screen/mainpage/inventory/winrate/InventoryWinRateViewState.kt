/*
 * Immutable view state for the inventory win-rate screen; its defaults give Pending work, the
 * Default sort, no items and the change-broker dialog hidden.
 */
package com.privovio.chipk.screen.mainpage.inventory.winrate

import module.WorkingState

data class InventoryWinRateViewState(
    val workingState: WorkingState = WorkingState.Pending,
    val sortStrategy: InventoryWinRateSortStrategy = InventoryWinRateSortStrategy.Default,
    val winRateItems: List<InventoryWinRateItem> = emptyList(),
    val isShowChangeBrokerDialog: Boolean = false
)
