/*
 * Two states for the inventory stock list: normal or load error.
 */
package com.privovio.chipk.screen.mainpage.inventory.stocks

enum class InventoryStockListState {
    NORMAL, LOADING_ERROR
}
