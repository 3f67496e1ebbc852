/*
 * Holds one dated snapshot of holding rates split into retail and major groups across numeric
 * tiers from 100 to 1000, plus an employee holding rate and a closing price.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.trader

import java.util.Calendar

data class Trader(
    val date: Calendar,
    val retailTraderHoldingRate100: Double = Double.NaN,
    val retailTraderHoldingRate200: Double = Double.NaN,
    val retailTraderHoldingRate400: Double = Double.NaN,
    val majorTraderHoldingRate400: Double = Double.NaN,
    val retailTraderHoldingRate600: Double = Double.NaN,
    val majorTraderHoldingRate600: Double = Double.NaN,
    val retailTraderHoldingRate800: Double = Double.NaN,
    val majorTraderHoldingRate800: Double = Double.NaN,
    val retailTraderHoldingRate1000: Double = Double.NaN,
    val majorTraderHoldingRate1000: Double = Double.NaN,
    val employeeHoldingRate : Double = Double.NaN,
    val closingPrice : Double = Double.NaN
)
