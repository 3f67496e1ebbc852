/*
 * Plain value with the same eight fields as KSplitChartDatum, without KCandleDatum;
 * KSplitChartUseCase fills it from day K data.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.splitpricevolume

data class KSplitChartDatumUseCase(
    val date: String = "",
    val openPrice: Float = 0f,
    val highestPrice: Float = 0f,
    val lowestPrice: Float = 0f,
    val closingPrice: Float = 0f,
    val priceChange: Float = 0f,
    val quoteChange: Float = 0f,
    val totalVolume: Long = 0L,
)
