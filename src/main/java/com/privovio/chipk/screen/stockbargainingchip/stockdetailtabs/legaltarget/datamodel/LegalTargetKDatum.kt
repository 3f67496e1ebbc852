/*
 * Holds one candle's date and its open, high, low and close as floats, usable wherever a
 * KCandleDatum is expected.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legaltarget.datamodel

import module.charts.data.KCandleDatum

data class LegalTargetKDatum(
    val date: String = "",
    override val openPrice: Float = 0f,
    override val highestPrice: Float = 0f,
    override val lowestPrice: Float = 0f,
    override val closingPrice: Float = 0f
) : KCandleDatum
