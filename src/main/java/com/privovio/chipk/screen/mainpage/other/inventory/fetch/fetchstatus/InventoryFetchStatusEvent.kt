/*
 * Row actions that the status list forwards to its event listener.
 */
package com.privovio.chipk.screen.mainpage.other.inventory.fetch.fetchstatus

enum class InventoryFetchStatusEvent {
    RUN_UN_IMPORT_INVENTORY, SHOW_INVENTORY, RUN_IMPORT_INVENTORY
}
