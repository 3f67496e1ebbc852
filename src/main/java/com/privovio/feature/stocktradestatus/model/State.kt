/*
 * Closed hierarchy of stock status flags: a market group, a day-trading group, and standalone
 * disposition and attention flags that StockStatus filters by type.
 */
package com.privovio.feature.stocktradestatus.model

sealed class State {

    /**
     * 交易市場
     */
    sealed class Market : State() {
        object Twse : Market()
        object Tpex : Market()
    }

    /**
     * 當沖狀態
     */
    sealed class DayTrading : State() {
        object Available : DayTrading()
        object SuspensionBuyAfterSale : DayTrading()
        object NotAvailable : DayTrading()
    }

    object Disposition : State()
    object Attention : State()
}
