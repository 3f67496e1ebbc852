/*
 * Builds a placeholder sub-chart for an unknown sub-chart type. It draws one zero-valued line
 * point per distinct day from the date source, so the x axis matches the other charts, and its
 * legend is always a dash.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart

import android.text.SpannableStringBuilder
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.toLineDataForHighlight
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import io.reactivex.Flowable
import module.charts.setChartCombinedData

class UndefinedKSubChart(val dateSource: DateSource) : ISubChart<SubChartType.Unknown> {
    override fun getCombinedData(stockId: String, param: SubChartType.Unknown): Flowable<CombinedData> {
        // Re-emits whenever the date source emits. The x value is the day's index, so three days
        // give points at x 0, 1 and 2, each with y 0.
        return dateSource.getDatesDistinctByDay().map { result ->
            val volumeLineData = result
                .mapIndexed { index, _ ->
                    Entry(index.toFloat(), 0f)
                }
                .toLineDataForHighlight()
            CombinedData().setChartCombinedData(volumeLineData)
        }
    }

    override fun getHighlightLegend(index: Int): SpannableStringBuilder {
        return SpannableStringBuilder("-")
    }
}
