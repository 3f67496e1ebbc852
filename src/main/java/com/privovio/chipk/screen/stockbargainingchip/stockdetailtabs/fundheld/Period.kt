/*
 * Lists the fund-holding periods, Month (0) and Quarter (1), each with a display title and a label
 * sent when a period change is logged.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.fundheld

import module.chipk.FirebaseEvent

enum class Period(
    val title: String,
    val value: Int,
    private val logTab: String,
) {
    Month("月", 0, "month"),

    Quarter("季", 1, "Season");

    companion object {
        /**
         * An unknown value, e.g. 5, falls back to Month.
         */
        fun fromValue(value: Int): Period {
            return values()
                .find { it.value == value }
                ?: Month
        }
    }

    fun logChanged() {
        FirebaseEvent.FundHeldStock.ChangePeriod(logTab).logEvent()
    }
}
