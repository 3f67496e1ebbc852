/*
 * Builds a volume sub-chart by aligning fetched volumes to the day-distinct dates, with each
 * date's position in the date list used as its x value. The volumes are fetched once; every
 * emission of dates then rebuilds a line with one point per date, where gaps become zero, and bars
 * only for dates that have a value. The bar entries are stored in a mutable field so that
 * getHighlightLegend can later look up a value by x index, and it always reads the latest
 * emission.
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

import kotlin.math.sign

import module.charts.setChartCombinedData
import module.usecase.kchart.subchart.volume.UseCaseVolume
import module.usecase.kchart.subchart.volume.VolumeParam
import module.usecase.kchart.subchart.volume.VolumeUseCase

class BrokerHedgingVolumeChart(
    private val volumeUseCase: VolumeUseCase<VolumeParam>,
    val dateSource: DateSource
) : ISubChart<SubChartType.BrokerHedgingVolume> {

    var volumeEntries: List<BarEntry> = emptyList()

    override fun getCombinedData(
        stockId: String,
        param: SubChartType.BrokerHedgingVolume
    ): Flowable<CombinedData> =
        volumeUseCase.getData(param = VolumeParam.WithDataCount(stockId, param.dataCount))
            .flatMapPublisher { volumes ->
                dateSource.getDatesDistinctByDay().map { dateList ->

                    val sortedVolumes = mutableListOf<UseCaseVolume>().apply {
                        // The volumes are copied and sorted by date because binarySearchBy needs
                        // ascending order; an unsorted list would give wrong or negative indices.
                        addAll(volumes)
                        sortBy { it.date }
                    }

                    val volumeLineEntries = mutableListOf<Entry>()

                    dateList.forEachIndexed { index, date ->
                        val idx = sortedVolumes.binarySearchBy(date) { it.date }
                        // A missing date or a null volume yields 0, which keeps the line
                        // continuous across every date.
                        val entry = if (idx >= 0) {
                            sortedVolumes[idx].volume?.let { volume ->
                                Entry(index.toFloat(), volume.toFloat())
                            } ?: Entry(index.toFloat(), 0f)
                        } else {
                            Entry(index.toFloat(), 0f)
                        }
                        volumeLineEntries.add(entry)
                    }
                    val volumeLineData = volumeLineEntries.toLineDataForHighlight()

                    // Bars skip missing dates, so x values are sparse but still ascending. For
                    // example, dates [d0,d1,d2] with volumes only on d0 and d2 give bars at x=0
                    // and x=2.
                    volumeEntries = dateList.mapIndexedNotNull { index, date ->
                        val idx = sortedVolumes.binarySearchBy(date) { it.date }
                        if (idx >= 0) {
                            sortedVolumes[idx].volume?.let {
                                BarEntry(index.toFloat(), it.toFloat())
                            }
                        } else {
                            null
                        }
                    }

                    return@map CombinedData().setChartCombinedData(
                        lineData = volumeLineData,
                        barData = volumeEntries.toBarData()
                    )
                }
            }

    override fun getHighlightLegend(index: Int): SpannableStringBuilder {
        // This relies on the ascending x values; in the example above, index 1 is not found and
        // the dash text is shown.
        val idx = volumeEntries.binarySearchBy(index) { it.x.toInt() }

        val valueText = if (idx >= 0) {
            val hedging = volumeEntries[idx].y.toInt()
            // Zero falls into the else branch, so it gets the same label as positive values.
            when (hedging.sign) {
                -1 -> "賣超(張) $hedging"
                else -> "買超(張) $hedging"
            }
        } else {
            "超(張) -"
        }

        return SpannableStringBuilder(valueText)
    }
}
