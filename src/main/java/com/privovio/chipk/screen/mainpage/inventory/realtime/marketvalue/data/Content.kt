/*
 * Pairs a list of market-value items with four Int header values, one each for the id, quantity,
 * market value and proportion columns.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.marketvalue.data

import com.privovio.chipk.screen.mainpage.inventory.realtime.marketvalue.MarketValueAdapter

data class Content(
    val headerId: Int,
    val headerQuantity: Int,
    val headerMarketValue: Int,
    val headerProportion: Int,
    val list: List<MarketValueAdapter.Item>
)
