/*
 * One daily candle for the split chart: four prices satisfy KCandleDatum, plus date, change, quote
 * change and volume, each defaulting to zero or empty.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.splitpricevolume

import module.charts.data.KCandleDatum

data class KSplitChartDatum(
    val date: String = "",
    override val openPrice: Float = 0f,
    override val highestPrice: Float = 0f,
    override val lowestPrice: Float = 0f,
    override val closingPrice: Float = 0f,
    val priceChange: Float = 0f,
    val quoteChange: Float = 0f,
    val totalVolume: Long = 0L,
) : KCandleDatum
