/*
 * Defines the StockNOS_After analytics event and its Tab enum, in which every member yields one
 * parameter pair keyed Tab.
 */
package com.privovio.chipk.model.userlog.event

import com.privovio.analytics.flurry.Event
import com.privovio.analytics.flurry.Parameter

class StockNOSAfter : Event() {

    override val name: String
        get() = "StockNOS_After"

    enum class Tab(val value: String) : Parameter {
        /**動向*/INVENTORY("StockNOS"),

        /**日均線篩選*/MOVING_AVERAGE("MovingAverage"),

        /**K線排行*/K_LINE("KLine");

        /**
         * For example, K_LINE produces (Tab, KLine).
         */
        override val parameter: Pair<String, String>
            get() = Pair("Tab", value)
    }
}
