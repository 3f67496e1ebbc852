/*
 * Pairs an MPAndroidChart candle with the calendar date it belongs to.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.data

import com.github.mikephil.charting.data.CandleEntry

import java.util.Calendar

/**
 * index becomes the entry's x value, and shadowH and shadowL are the wick's high and low ends
 * passed to CandleEntry.
 */
data class KCandleEntry(
    val index: Float,
    val date: Calendar,
    val shadowH: Float,
    val shadowL: Float,
    val openPrice: Float,
    val closePrice: Float
) : CandleEntry(
    index,
    shadowH,
    shadowL,
    openPrice,
    closePrice
)
