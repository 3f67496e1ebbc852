/*
 * Timed event named BrokerOrder. UserLogger sends it through log at tab start and through
 * logEndTime at tab end.
 */
package com.privovio.capitalorder.model.userlog.event

import com.privovio.analytics.flurry.Parameter
import com.privovio.analytics.flurry.TimeEvent

/**
 * 訂單
 */
class BrokerOrder : TimeEvent() {

    override val name: String = "BrokerOrder"

    /**
     * 訂單TAB
     */
    enum class Tab(val value: String) : Parameter {
        ORDER("Order"),     //訂單
        DELEGATE_REPORT("OrderReply"),  //委託回報
        SUCCESS_REPORT("OrderFinalized"),   //成交回報
        INVENTORY("StockNOS"),      //庫存
        IN_OUT_MONEY("OrderMoney");    //存提

        /**
         * Every tab uses the key Tab, so DELEGATE_REPORT yields the pair Tab to OrderReply.
         */
        override val parameter: Pair<String, String> get() = Pair<String, String>("Tab", value)
    }
}
