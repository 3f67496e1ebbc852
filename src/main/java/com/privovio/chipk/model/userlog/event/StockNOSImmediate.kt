/*
 * Defines the StockNOS_Immediate analytics event and its Tab enum, in which every member becomes
 * one parameter pair keyed Tab.
 */
package com.privovio.chipk.model.userlog.event

import com.privovio.analytics.flurry.Event
import com.privovio.analytics.flurry.Parameter

class StockNOSImmediate : Event() {

    override val name: String
        get() = "StockNOS_Immediate"

    enum class Tab(val value: String) : Parameter {
        /**動向*/INVENTORY("StockNOS"),

        /**獲利圖*/PROFIT("Profit"),

        /**市值*/MARKET_VALUE("MarketValue"),

        /**產業別比重*/INDUSTRY_PROPORTION("IndustryProportion"),

        /**目標價/風向球*/LEGAL_PERSON_WIND("TargetPrice");

        /**
         * LEGAL_PERSON_WIND logs the value TargetPrice, so the logged value does not match the
         * constant's name.
         */
        override val parameter: Pair<String, String>
            get() = Pair("Tab", value)
    }
}
