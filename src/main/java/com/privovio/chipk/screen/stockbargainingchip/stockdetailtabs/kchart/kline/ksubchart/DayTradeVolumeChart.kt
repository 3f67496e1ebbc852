/*
 * Builds the day-trade volume subchart by pairing each emission of the distinct-by-day date list
 * with the use case's volume records. Each emission yields bar entries plus a zero-height line
 * set. getCombinedData also rebuilds dayTradeVolumeData, which getHighlightLegend reads by x
 * index. The legend therefore reflects only the most recently emitted chart.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart

import android.text.SpannableStringBuilder
import com.privovio.chipk.extension.orDefault
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.data.DayTradeVolumeDatum
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.toBarData
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.toLineDataForHighlight
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import io.reactivex.Flowable
import module.charts.setChartCombinedData
import module.usecase.kchart.subchart.daytradevolume.DayTradeVolumeUseCase

/**
 * 日成交當沖量
 */
class DayTradeVolumeChart(
    private val dayTradeVolumeUseCase: DayTradeVolumeUseCase,
    private val dateSource: DateSource
) : ISubChart<SubChartType.DayTradeVolume> {

    private var volumeEntries: List<BarEntry> = emptyList()
    /**
     * Holds one entry per date index, with DEFAULT where no usable volume matched, so a list
     * position equals the bar's x value.
     */
    private var dayTradeVolumeData = mutableListOf<DayTradeVolumeDatum>()

    override fun getCombinedData(
        stockId: String,
        param: SubChartType.DayTradeVolume
    ): Flowable<CombinedData> {
        // Volumes are sorted by date because the binary search below needs ascending order.
        // takeLast keeps only the newest dataCount records, so older dates find no match.
        return dayTradeVolumeUseCase.getData(stockId).flatMapPublisher { useCaseVolume ->
            dateSource.getDatesDistinctByDay().map { dates ->
                val trimmingVolume =
                    useCaseVolume.sortedBy { it.date }.takeLast(param.dataCount)

                // 每個日期一筆高度為 0 的資料, 供十字線使用
                val dayLines = dates.toList().indices.map {
                    Entry(it.toFloat(), 0f)
                }.toLineDataForHighlight()

                // Cleared on every date emission. Each date then appends exactly one datum in
                // index order, so add(index, …) always inserts at the end.
                dayTradeVolumeData.clear()
                // Example: three dates with volumes only for the first and third give data [datum,
                // DEFAULT, datum] and bars at x 0 and 2. Unmatched dates produce no bar.
                volumeEntries = dates.mapIndexedNotNull { index, calendar ->
                    var result: BarEntry? = null
                    val volumeIndex = trimmingVolume.binarySearchBy(
                        calendar,
                        0,
                        trimmingVolume.size
                    ) {
                        it.date
                    }
                    if (volumeIndex >= 0) {
                        val volume = trimmingVolume[volumeIndex]
                        // A matched record whose totalVolume is null is treated like a missing
                        // one: it gets DEFAULT and no bar.
                        volume.totalVolume?.let { volumeBarValue ->
                            dayTradeVolumeData.add(
                                index,
                                DayTradeVolumeDatum(
                                    trustVolume = volume.trustVolume,
                                    dayVolume = volume.dayVolume
                                )
                            )
                            result = BarEntry(index.toFloat(), volumeBarValue.toFloat())
                        } ?: dayTradeVolumeData.add(index, DayTradeVolumeDatum.DEFAULT)
                    }
                    else
                        dayTradeVolumeData.add(index, DayTradeVolumeDatum.DEFAULT)

                    result
                }

                CombinedData().setChartCombinedData(
                    lineData = dayLines,
                    barData = volumeEntries.toBarData()
                )
            }
        }
    }

    /**
     * Reads dayTradeVolumeData built by the last getCombinedData run. An index outside it makes
     * getOrNull return null before orDefault is applied.
     */
    override fun getHighlightLegend(index: Int): SpannableStringBuilder {
        val legendString = buildString {
            append(
                "信用當沖(張) ${dayTradeVolumeData.getOrNull(index)?.trustVolume?.toInt()?.toString().orDefault()}  現股當沖(張) ${dayTradeVolumeData.getOrNull(index)?.dayVolume?.toInt()?.toString().orDefault()}"
            )
        }
        return SpannableStringBuilder(legendString)
    }
}
