/*
 * Holds the inventory import's loading state, starting as Pending.
 */
package com.privovio.chipk.screen.mainpage.other.inventory.sync

import module.LoadingState

data class InventorySyncViewState(
    val getInventoryLoadingState: LoadingState = LoadingState.Pending()
)
