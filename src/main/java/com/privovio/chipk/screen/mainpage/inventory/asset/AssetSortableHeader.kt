/*
 * Names the sortable asset columns, with NONE meaning no sorted column.
 */
package com.privovio.chipk.screen.mainpage.inventory.asset

enum class AssetSortableHeader{
    NONE,
    STOCK_ID,
    PROFIT_CHANGED,
    PRICE,
    QUOTE_CHANGED
}
