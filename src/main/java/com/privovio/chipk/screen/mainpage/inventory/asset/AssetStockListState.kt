package com.privovio.chipk.screen.mainpage.inventory.asset

/**
 * Whether the asset list shows normally or in its loading-error state.
 */
enum class AssetStockListState {
    NORMAL, LOADING_ERROR
}
