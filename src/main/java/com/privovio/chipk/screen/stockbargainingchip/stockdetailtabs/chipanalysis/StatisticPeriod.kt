/*
 * Selectable statistic periods, each with a lookup id, tab title, period length and display text.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.chipanalysis

enum class StatisticPeriod(val id: Int, val tabTitle: String, val periodValue: Int, val displayText: String) {
    OneDay(0, "1", 1, "近一日"),
    ThreeDay(1, "3", 3, "近三日"),
    OneWeek(2, "5", 5, "近一周"),
    TwoWeek(3, "10", 10, "近兩周"),
    OneMonth(4, "20", 20, "近一月"),
    OneQuarter(5, "60", 60, "近一季"),
    HalfYear(6, "120", 120, "近半年"),
    OneYear(7, "240", 240, "近一年");

    companion object {
        /**
         * Matches on id, not periodValue: fromId(4) gives OneMonth with periodValue 20, and
         * unknown ids such as 8 also fall back to OneMonth.
         */
        fun fromId(id: Int) : StatisticPeriod {
            StatisticPeriod.values().toList().forEach {
                if(it.id == id) {
                    return it
                }
            }
            return OneMonth
        }
    }
}
