package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.data

import java.util.Calendar

import module.charts.data.KCandleDatum

/**
 * 分 K
 *
 */
data class MinuteKDatum(
  val date: Calendar,
  override val openPrice: Float,
  override val highestPrice: Float,
  override val lowestPrice: Float,
  override val closingPrice: Float,
  val volume: Long
) : KCandleDatum
