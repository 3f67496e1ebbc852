/*
 * Describes one candle of the main K chart along with its date.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.data

import java.util.Calendar

import module.charts.data.KCandleDatum

/**
 * Only the four overridden prices come from KCandleDatum; priceChange and quoteChange are extra
 * values carried alongside them.
 */
data class MainKDatum(
  val date: Calendar,
  override val openPrice: Float,
  override val highestPrice: Float,
  override val lowestPrice: Float,
  override val closingPrice: Float,
  val priceChange: Float,
  val quoteChange: Float
) : KCandleDatum
