/*
 * The comparison a monitor uses; description is the symbol shown before the price.
 */
package com.privovio.chipk.screen.stockbargainingchip.pricemonitor.pricemonitors

enum class PriceMonitorStrategy(
    val description: String,
) {
    // 0
    UNDEFINED(""),
    // 1
    MORE_THAN_AND_CONTAIN("≥"),
    // 2
    LESS_THAN_AND_CONTAIN("≤")
}
