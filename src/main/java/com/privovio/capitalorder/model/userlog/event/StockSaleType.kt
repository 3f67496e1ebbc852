/*
 * Plain event named StockSaleType whose parameter picks the trading session.
 */
package com.privovio.capitalorder.model.userlog.event

import com.privovio.analytics.flurry.Event
import com.privovio.analytics.flurry.Parameter

/**
 * 庫存賣出點按事件
 */
class StockSaleType : Event() {

    override val name: String = "StockNOS_Sales"

    /**
     * 賣出交易時段
     */
    enum class Type(val value: String) : Parameter {
        NORMAL("Intraday"), //盤中
        AFTER_PLATE("AfterTrading"),    //盤後
        ZERO("FractionalShares");  //零股

        /**
         * Reuses the key Tab, as BrokerOrder.Tab does, so AFTER_PLATE yields Tab to AfterTrading.
         */
        override val parameter: Pair<String, String> get() = Pair<String, String>("Tab", value)
    }
}
