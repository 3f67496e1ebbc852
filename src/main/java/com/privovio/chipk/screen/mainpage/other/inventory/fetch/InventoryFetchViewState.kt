package com.privovio.chipk.screen.mainpage.other.inventory.fetch

import com.privovio.chipk.screen.mainpage.other.inventory.fetch.fetchstatus.BrokerImportedStatusItem
import module.LoadingState

/**
 *  庫存匯入ViewState
 */
data class InventoryFetchViewState(
    val getImportableBrokersLoadingState: LoadingState = LoadingState.Pending(),
    val brokerImportedStatuses : List<BrokerImportedStatusItem>? = listOf(),
)
