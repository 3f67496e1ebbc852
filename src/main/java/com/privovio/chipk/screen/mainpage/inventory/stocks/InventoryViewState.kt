/*
 * Holds the inventory stock screen's UI state as one immutable value: the loading state, whether
 * the change-broker dialog shows, the stock rows, the list state and the settings shared across
 * inventory pages. Its defaults describe a pending screen with an empty list and no sorting.
 */
package com.privovio.chipk.screen.mainpage.inventory.stocks

import com.privovio.chipk.screen.mainpage.inventory.InventorySharedViewState
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.InventoryPageType
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.SortStrategy

import module.SharedPreferencesManager
import module.WorkingState

/**
 * The default shared view state reads the display mode and main force period from the
 * SharedPreferencesManager singleton each time an instance is built without that argument. A
 * copy() keeps the existing value and does not read preferences again.
 */
data class InventoryViewState(
    val workingState: WorkingState = WorkingState.Pending,
    val isShowChangeBrokerDialog: Boolean = false,
    val inventoryStocks: List<InventoryStock> = listOf(),
    val inventoryStockListState: InventoryStockListState = InventoryStockListState.NORMAL,
    val inventorySharedViewState: InventorySharedViewState = InventorySharedViewState(
        pageType = InventoryPageType.REALTIME,
        sortStrategy = SortStrategy.NONE,
        displayMode = SharedPreferencesManager.getInstance().getLayoutType(),
        mainForcePeriod = SharedPreferencesManager.getInstance().getMainForcePeriod()
    )
)
