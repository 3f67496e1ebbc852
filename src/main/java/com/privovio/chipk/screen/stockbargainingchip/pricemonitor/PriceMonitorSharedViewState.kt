/*
 * Snapshot of the shared screen state, defaulting to the first tab and the FREE limit.
 */
package com.privovio.chipk.screen.stockbargainingchip.pricemonitor

data class PriceMonitorSharedViewState(
        val selectedTabPosition: Int = 0,
        var priceMonitorLimit: PriceMonitorLimit = PriceMonitorLimit.FREE
)
