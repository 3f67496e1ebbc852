/*
 * Starts as pending with an empty list until the view model copies in a load result.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.rootbrokertrade.brokertrade

import module.WorkState

data class BrokerTradeViewState(
    val workState: WorkState = WorkState.Pending,
    val items: List<BrokerTradeItem> = listOf()
)
