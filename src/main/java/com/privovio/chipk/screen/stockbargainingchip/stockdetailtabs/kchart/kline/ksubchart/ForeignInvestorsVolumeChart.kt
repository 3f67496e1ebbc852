/*
 * Builds a combined chart of foreign investor holdings and net buy/sell volume for one stock,
 * lined up with the shared day-by-day x axis, and builds the legend text for a highlighted point.
 * getCombinedData matches each x date to a foundation record by binary search over the records
 * sorted by date. It stores the inventory, rate and volume series it builds in fields, then emits
 * line and bar data. getHighlightLegend reads those fields, so it reflects only the latest
 * emission and shows placeholders before the first one.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart

import android.graphics.Color
import android.text.SpannableStringBuilder
import com.privovio.chipk.extension.toNumberFormat
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.toBarData
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.toLineDataSetForHighlight
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import io.reactivex.Flowable
import module.charts.setChartCombinedData
import module.usecase.kchart.subchart.foundation.FoundationUseCase
import kotlin.math.sign

/**
 * Holds state between calls, so getHighlightLegend is only meaningful after getCombinedData has
 * emitted at least once.
 */
class ForeignInvestorsVolumeChart(
    private val foundationUseCase: FoundationUseCase,
    private val dateSource: DateSource
) : ISubChart<SubChartType.ForeignInvestorsVolume> {

    /**
     * Replaced on every emission and read by getHighlightLegend. It holds only x indexes that have
     * a non-null inventory, in ascending x order, which the legend's binary search on x relies on.
     */
    private var inventoryEntries = emptyList<Entry>()
    /**
     * One slot per x index, null where no foundation record matches that date or the record has no
     * rate.
     */
    private var inventoryRates = emptyList<Double?>()
    private var volumeEntries = emptyList<BarEntry>()

    override fun getCombinedData(
        stockId: String,
        param: SubChartType.ForeignInvestorsVolume
    ): Flowable<CombinedData> {
        // Each new list of x dates from dateSource runs the mapping again against the same fetched
        // foundations.
        return foundationUseCase.getData(
            stockId = stockId,
            fetchCount = param.dataCount
        ).flatMapPublisher { foundations ->
            dateSource.getDatesDistinctByDay().map { xValues ->
                val sortedFoundations = foundations.sortedBy { it.date }

                inventoryRates = xValues.map { xDate ->
                    sortedFoundations.binarySearchBy(xDate) { it.date }
                        .takeIf { it >= 0 }
                        ?.let { sortedFoundations[it].inventoryRate }
                }

                // 先填滿所有X軸上的值，不先加上外資庫存，讓LineDataSet.toLineDataSetForHighlight的資料填滿
                // 必須填滿，否則當資料點過少的情況下，無法顯示十字線
                val highlightLineDataSet = xValues.indices.map { index ->
                    Entry(index.toFloat(), 0F)
                }.toLineDataSetForHighlight()

                inventoryEntries = mutableListOf<Entry>().apply {
                    xValues.forEachIndexed { index, xCalendar ->
                        val xCalendarDate = xCalendar

                        val indexOfFoundation = sortedFoundations.binarySearchBy(xCalendarDate) {
                            it.date
                        }
                        // A negative search result means no record for this day, so the index is
                        // skipped and the line shows a gap there.
                        if (indexOfFoundation >= 0) {
                            val inventory = sortedFoundations[indexOfFoundation].inventory
                            if (inventory != null) {
                                add(Entry(index.toFloat(), inventory.toFloat()))
                            }
                        }
                    }
                }

                val inventoryLineDataSet = LineDataSet(
                    inventoryEntries,
                    ""
                ).apply {
                    axisDependency = YAxis.AxisDependency.LEFT
                    setDrawValues(false)
                    setDrawCircles(false)
                    color = Color.WHITE
                    // Highlighting is off here so the crosshair comes from the zero-valued
                    // highlight set, which covers every x index.
                    isHighlightEnabled = false
                }

                // Built like inventoryEntries, so bars exist only on days with a non-null volume
                // and stay in ascending x order for the legend lookup.
                volumeEntries = mutableListOf<BarEntry>().apply {
                    xValues.forEachIndexed { index, xCalendar ->
                        val xDate = xCalendar
                        val indexOfFoundation = sortedFoundations.binarySearchBy(xDate) {
                            it.date
                        }
                        if (indexOfFoundation >= 0) {
                            val volume = sortedFoundations[indexOfFoundation].volume
                            if (volume != null) {
                                add(
                                    BarEntry(
                                        index.toFloat(),
                                        volume.toFloat()
                                    )
                                )
                            }
                        }
                    }
                }

                CombinedData().setChartCombinedData(
                    LineData(highlightLineDataSet, inventoryLineDataSet),
                    volumeEntries.toBarData()
                )
            }
        }
    }

    override fun getHighlightLegend(index: Int): SpannableStringBuilder {
        // y is cut down to an integer, so 1234.9 shows as "1234"; an index with no entry shows
        // "-".
        val inventoryText = inventoryEntries.binarySearchBy(index) { it.x.toInt() }
            .takeIf { it >= 0 }
            ?.let { inventoryEntries[it].y.toInt().toString() }
            ?: "-"

        // Rates are indexed by x position, so a day with no foundation shows no rate.
        val inventoryRate = inventoryRates.getOrNull(index).toNumberFormat(count = 2)

        val volumeText =
            volumeEntries.binarySearchBy(index) { it.x.toInt() }.takeIf { it >= 0 }?.let { i ->
                volumeEntries[i].y.toInt().let {
                    // Zero counts as buying, so 0 gives "買超(張) 0", while -350 gives "賣超(張) -350".
                    when (sign(it.toDouble())) {
                        1.0 -> "買超(張) $it"
                        -1.0 -> "賣超(張) $it"
                        0.0 -> "買超(張) $it"
                        else -> "超(張) -"
                    }
                }
            } ?: "超(張) -"
        // Example result: "庫存1234(rate%) 賣超(張) -350", where the rate text comes from
        // toNumberFormat with two as its count.
        return SpannableStringBuilder("庫存${inventoryText}($inventoryRate%) $volumeText")
    }
}
