/*
 * Defines the EnterOrder analytics event, with a From enum in which every member supplies one
 * parameter pair keyed From.
 */
package com.privovio.chipk.model.userlog.event

import com.privovio.analytics.flurry.Event
import com.privovio.analytics.flurry.Parameter

class EnterOrder : Event() {
    override val name: String
        get() = "EnterOrder"

    enum class From(val value: String) : Parameter {
        HOME_ORDER("HomeOrder"),
        STOCK_DETAIL_BUY("Buy"),
        STOCK_DETAIL_SELL("Sell"),
        //盤後 動向 MORE
        MORE("StockNOS"),
        IMMEDIATE_STOCK("ImmediateStock"),
        AFTER_STOCK("AfterStock");

        /**
         * The key is always From and only the value changes, for example STOCK_DETAIL_SELL yields
         * (From, Sell).
         */
        override val parameter: Pair<String, String>
            get() = Pair("From", value)

    }
}
