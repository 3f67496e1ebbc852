/*
 * Implements IMainKChart for MainChartType.Unknown with empty results: a chart that holds no data,
 * and blank highlight text for every index.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.data

import android.text.SpannableStringBuilder

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.IMainKChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType
import com.github.mikephil.charting.data.CombinedData

import io.reactivex.Flowable

class UndefinedKMainChart : IMainKChart<MainChartType.Unknown> {

  /**
   * Emits one empty CombinedData and then completes; stockId and param are ignored.
   */
  override fun getCombinedData(
    stockId: String,
    param: MainChartType.Unknown
  ): Flowable<CombinedData> = Flowable.just(CombinedData())

  /**
   * Every index, even one out of range, gives an empty legend.
   */
  override fun getHighlightLegend(index: Int): SpannableStringBuilder = SpannableStringBuilder("")
  /**
   * The date is blank whatever the index.
   */
  override fun getHighlightDate(index: Int): String = ""
  /**
   * The price is blank whatever the index.
   */
  override fun getHighlightPrice(index: Int): String = ""
}
