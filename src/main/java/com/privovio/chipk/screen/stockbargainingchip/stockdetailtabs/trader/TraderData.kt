/*
 * Holds one date's trader holding rates, major-trader change rate and closing price.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.trader

data class TraderData(
    var date: String,
    var majorTraderHoldingRate: Double,
    var majorTraderChangeRate: Double,
    var retailTraderHoldingRate: Double,
    var employeeHoldingRate: Double,
    var closingPrice: Double
)
