/*
 * Builds a volume sub-chart by fetching volume records for a stock, matching them to the distinct
 * days from the date source and emitting combined line and bar data. The bar entries are kept in a
 * field, so getHighlightLegend can look up a value by chart index once getCombinedData has
 * emitted; before that the legend shows "-".
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart

import android.text.SpannableStringBuilder
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.toBarData
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.toLineDataForHighlight
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import io.reactivex.Flowable
import module.charts.setChartCombinedData
import module.usecase.kchart.subchart.volume.VolumeParam
import module.usecase.kchart.subchart.volume.VolumeUseCase
import java.util.Calendar

class VolumeDiffChart(
    private val volumeUseCase: VolumeUseCase<VolumeParam>,
    private val dateSource: DateSource,
) : ISubChart<SubChartType.VolumeDiff> {

    /**
     * Replaced on each emission; holds only indices whose date has a volume record, so x values
     * ascend but may have gaps.
     */
    private var volumeEntries: List<BarEntry> = emptyList()

    override fun getCombinedData(stockId: String, param: SubChartType.VolumeDiff): Flowable<CombinedData> = volumeUseCase
        .getData(VolumeParam.Normal(stockId))
        .flatMapPublisher {
            // Each emitted date list rebuilds both series. Sorting by date is required by the
            // binarySearchBy calls below, which match only a record whose date compares equal to
            // that day's Calendar.
            dateSource.getDatesDistinctByDay().map { list ->
                val volumeResponse = it.sortedBy { it.date }.takeLast(param.dataCount)

                // Dates without volume data get a zero entry so the line stays aligned with the dates
                val lineEntries = list.mapIndexed { index: Int, calendar: Calendar ->
                    val volume = volumeResponse
                        .binarySearchBy(calendar) { it.date }
                        .takeIf { it >= 0 }
                        ?.let { volumeResponse[it].volume }
                    volume?.let {
                        Entry(index.toFloat(), it.toFloat())
                    } ?: Entry(index.toFloat(), 0f)
                }.toLineDataForHighlight()

                // Unlike the line series, days without volume are dropped: dates [d0,d1,d2] with
                // volume on d0 and d2 give bars at x=0 and x=2 only.
                volumeEntries = list.mapIndexedNotNull { index, calendar ->
                    val volume = volumeResponse
                        .binarySearchBy(calendar) { it.date }
                        .takeIf { it >= 0 }
                        ?.let { volumeResponse[it].volume }
                    volume?.let {
                        BarEntry(index.toFloat(), it.toFloat())
                    }
                }

                CombinedData().setChartCombinedData(
                    lineData = lineEntries,
                    barData = volumeEntries.toBarData()
                )
            }
        }

    override fun getHighlightLegend(index: Int): SpannableStringBuilder {
        // The search relies on ascending x; for index 1 in the example above it returns a negative
        // value, getOrNull gives null and the legend reads "-".
        val idx = volumeEntries.binarySearchBy(index, selector = { it.x.toInt() })
        val volumeDiff = volumeEntries
            .getOrNull(idx)?.y?.toInt()?.toString() ?: "-"
        return SpannableStringBuilder("$HIGHLIGHT_LEGEND_TITLE $volumeDiff")
    }

    companion object {
        private const val HIGHLIGHT_LEGEND_TITLE = "家數差"
    }
}
