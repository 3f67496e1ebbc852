/*
 * Pairs a calendar date with its closing price as one data point.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.data

import java.util.Calendar

data class BiasDatum(
    val date: Calendar,
    val closingPrice: Float,
)
