package com.privovio.chipk.screen.mainpage.inventory.asset

/**
 * Events raised from an asset row; a tap on the row opens the stock.
 */
enum class AssetViewHolderEvent {
    CHECK_STOCK
}
