/*
 * One row of the broker trade list, with a display rank and stock identity; volume and price may
 * be null.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.rootbrokertrade.brokertrade

data class BrokerTradeItem(
    val rank: Int,
    val stockName: String,
    val stockId: String,
    val tradeVolume: Long?,
    val tradePrice: Long?
)
