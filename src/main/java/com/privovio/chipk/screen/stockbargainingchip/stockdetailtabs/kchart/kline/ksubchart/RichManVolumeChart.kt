/*
 * Builds a volume sub-chart for a stock: it fetches volume records, aligns them to the
 * day-distinct dates from the date source, and emits combined line and bar data each time those
 * dates change. The bar entries are kept in a field so that getHighlightLegend can look up the
 * value at a highlighted index. Until getCombinedData has emitted, the legend shows only the dash
 * text.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart

import android.text.SpannableStringBuilder
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.toBarData
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.toLineDataForHighlight
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import io.reactivex.Flowable
import module.charts.setChartCombinedData
import module.usecase.kchart.subchart.volume.VolumeParam
import module.usecase.kchart.subchart.volume.VolumeUseCase
import kotlin.math.sign

class RichManVolumeChart(private val volumeUseCase: VolumeUseCase<VolumeParam>, private val dateSource: DateSource) : ISubChart<SubChartType.RichManVolume> {
  /**
   * Rebuilt on each date emission. Its x values rise with the date index, which the binary search
   * in getHighlightLegend depends on.
   */
  private var volumeEntries: List<BarEntry> = emptyList()

  override fun getCombinedData(stockId: String, param: SubChartType.RichManVolume): Flowable<CombinedData> {
    return volumeUseCase.getData(VolumeParam.WithDataCount(stockId = stockId, dataCount = param.dataCount))
      .flatMapPublisher { volumeList ->
        dateSource
          .getDatesDistinctByDay()
          .map { dates ->
            val sortedVolume = volumeList.sortedBy { it.date }
            // Gives one entry per date, using 0 where there is no record or the volume is null.
            // For dates d0, d1, d2 with only d1 at 5, the y values are 0, 5, 0.
            val lineData: LineData = dates.mapIndexed { index, date ->
              val found = sortedVolume.binarySearchBy(date) { item -> item.date }
              if (found >= 0) {
                val volume = sortedVolume[found].volume
                if (volume != null) {
                  Entry(index.toFloat(), volume.toFloat())
                } else {
                  Entry(index.toFloat(), 0f)
                }
              } else {
                Entry(index.toFloat(), 0f)
              }
            }.toLineDataForHighlight()

            // Bars skip missing or null days, so x can have gaps. In the example above, there is a
            // single bar at x=1.
            volumeEntries = dates.mapIndexedNotNull { index, date ->
              val found = sortedVolume.binarySearchBy(date) { item -> item.date }
              if (found >= 0) {
                val entryValue = sortedVolume[found].volume
                if (entryValue != null) {
                  BarEntry(index.toFloat(), entryValue.toFloat())
                } else null
              } else null
            }
            val barData = volumeEntries.toBarData()
            CombinedData().setChartCombinedData(lineData, barData)
          }
      }
  }

  override fun getHighlightLegend(index: Int): SpannableStringBuilder {
    // An index with no bar, such as a gap, falls through to the dash text.
    val found = volumeEntries.binarySearchBy(index) { item -> item.x.toInt() }
    val str = if (found >= 0) {
      val value = volumeEntries[found].y.toInt()
      // Zero takes the same prefix as positive values.
      when {
        value.sign < 0 -> "賣超(張) $value"
        else -> "買超(張) $value"
      }
    } else {
      "超(張) -"
    }
    return SpannableStringBuilder(str)
  }
}
