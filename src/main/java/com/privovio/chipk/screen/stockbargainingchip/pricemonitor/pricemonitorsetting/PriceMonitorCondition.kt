/*
 * Price alert comparisons, each holding its ≥ or ≤ sign as display text.
 */
package com.privovio.chipk.screen.stockbargainingchip.pricemonitor.pricemonitorsetting

enum class PriceMonitorCondition(val description:String){
    MORE_THAN_AND_CONTAIN("\u2265"),
    LESS_THAN_AND_CONTAIN("\u2264")
}
