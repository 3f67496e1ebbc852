/*
 * Pairs a date with a nullable volume and the price change for that point.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.data

import java.util.Calendar

data class VolumeDatum(
    val date: Calendar,
    val volume: Long?,
    val priceChange: Float,
)
