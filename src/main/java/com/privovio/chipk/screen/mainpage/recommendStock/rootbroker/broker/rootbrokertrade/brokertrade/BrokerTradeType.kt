/*
 * Pairs each trade direction with the header text for its volume and amount columns, and with the
 * use-case type used to fetch that direction's data.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.rootbrokertrade.brokertrade

import module.usecase.brokertradestock.UseCaseBrokerTradeStockType

enum class BrokerTradeType(
    val tradeVolumeHeaderHint: String,
    val tradePriceHeaderHint: String,
    val type:UseCaseBrokerTradeStockType
) {
    BOUGHT("買超(張)", "買超金額(千)", UseCaseBrokerTradeStockType.BOUGHT),
    SOLD("賣超(張)", "賣超金額(千)", UseCaseBrokerTradeStockType.SOLD)
}
