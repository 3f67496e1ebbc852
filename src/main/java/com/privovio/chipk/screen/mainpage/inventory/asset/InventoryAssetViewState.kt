/*
 * Gathers the inventory asset page's screen state in one immutable data class: work status, dialog
 * and sort choices, the stock list, portfolio totals, and the settings it shares with other
 * inventory pages.
 */
package com.privovio.chipk.screen.mainpage.inventory.asset

import com.privovio.chipk.screen.mainpage.inventory.InventorySharedViewState
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.InventoryPageType
import module.SharedPreferencesManager
import module.WorkingState

/**
 * Every default in this class is used when a caller leaves that field out. The
 * inventorySharedViewState default is built anew on each such construction, reading layout type
 * and main force period from SharedPreferencesManager at that moment.
 */
data class InventoryAssetViewState(
    val workingState: WorkingState = WorkingState.Pending,

    val isShowChangeBrokerDialog: Boolean = false,
    val sortStrategy: AssetSortStrategy = AssetSortStrategy.NONE,

    val assetStocks: List<AssetStock> = emptyList(),
    val assetStockListState: AssetStockListState = AssetStockListState.NORMAL,

    val totalProfit: Long = 0L,
    val totalProfitRate: Double = 0.0,
    val totalStockNum: Int = 0,
    //市值
    val totalMarketValue: Double = 0.0,
    val earnAndLost: Pair<Double, Double> = Pair(1.0, 1.0),
    val inventorySharedViewState : InventorySharedViewState = InventorySharedViewState(
        pageType = InventoryPageType.REALTIME,
        displayMode = SharedPreferencesManager.getInstance().layoutType,
        mainForcePeriod = SharedPreferencesManager.getInstance().mainForcePeriod
    )

)
