/*
 * Holds the sync progress value for the view, starting at 0.
 */
package com.privovio.chipk.screen.mainpage.other.inventory.sync

data class InventorySyncProgressViewState(
    val progress: Int = 0
)
