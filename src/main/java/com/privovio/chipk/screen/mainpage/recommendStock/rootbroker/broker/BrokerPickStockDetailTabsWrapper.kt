package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker

import java.io.Serializable

/**
 * 用來將 List<T> 轉為 Serializable
 */
class BrokerPickStockDetailTabsWrapper(val tabs: List<BrokerPickStockDetailTab>) : Serializable
