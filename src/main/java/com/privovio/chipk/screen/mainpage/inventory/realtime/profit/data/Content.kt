/*
 * Bundles a list of profit adapter items with four Int header values, named id, profit, price and
 * up-and-down.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.profit.data

import com.privovio.chipk.screen.mainpage.inventory.realtime.profit.ProfitAdapter

data class Content(
    val headerId: Int,
    val headerProfit: Int,
    val headerPrice: Int,
    val headerUpAndDown: Int,
    val list: List<ProfitAdapter.Item>
)
