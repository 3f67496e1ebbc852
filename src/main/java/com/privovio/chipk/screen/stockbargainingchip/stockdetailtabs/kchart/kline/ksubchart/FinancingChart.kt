/*
 * Builds the financing sub-chart: one fetch of financing records from the use case, then a rebuild
 * of the chart data each time the day-distinct date list emits. Records are matched to dates by
 * position, and each date's index becomes the x value. The results are an invisible highlight
 * line, a balance line and a diff bar set. The balance and diff entries are kept in fields so
 * getHighlightLegend can read them, which means the legend shows "-" until getCombinedData has
 * emitted.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart

import android.graphics.Color
import android.text.SpannableStringBuilder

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
import module.usecase.kchart.subchart.financingshortsale.FinancingShortSaleUseCase

class FinancingChart(
    private val financingShortSaleUseCase: FinancingShortSaleUseCase,
    val dateSource: DateSource
) : ISubChart<SubChartType.Financing> {

    /**
     * Holds one entry per date that has a record, with x set to the date's index. The entries are
     * ascending in x because they are built in date order.
     */
    var balanceEntries: List<Entry> = emptyList()
    var diffEntries: List<BarEntry> = emptyList()

    override fun getCombinedData(
        stockId: String,
        param: SubChartType.Financing
    ): Flowable<CombinedData> {
        // The record fetch runs once, and every later emission of dates re-aligns those same
        // records.
        return financingShortSaleUseCase.getData(stockId, param.dataCount).flatMapPublisher {
            dateSource.getDatesDistinctByDay().map { dates ->
                val data = it.sortedBy { it.date }
                // Invisible zero line spanning every date so each index can be highlighted
                val highlightDataEntries = dates.indices.map { Entry(it.toFloat(), 0F) }
                val highlightData = highlightDataEntries.toLineDataSetForHighlight()

                // binarySearchBy needs data sorted by date, which is done above. A date with no
                // record is skipped, so with dates [d0, d1, d2] and records for d0 and d2, the
                // entries are at x=0 and x=2.
                balanceEntries = dates.mapIndexedNotNull { index, date ->
                    data.binarySearchBy(date) { it.date }
                        .takeIf { it >= 0 }
                        ?.let {  data[it].balance }
                        ?.let { balance -> Entry(index.toFloat(), balance.toFloat()) }
                }

                val lineDataSet = LineDataSet(balanceEntries, "").apply {
                    axisDependency = YAxis.AxisDependency.LEFT
                    color = Color.WHITE
                    setDrawValues(false)
                    setDrawCircles(false)
                    // Highlighting is turned off here so that only the zero line drives highlight
                    // selection.
                    isHighlightEnabled = false
                }

                diffEntries = dates.mapIndexedNotNull { index, date ->
                    data.binarySearchBy(date) { it.date }
                        .takeIf { it >= 0 }
                        ?.let { data[it].diff }
                        ?.let { diff -> BarEntry(index.toFloat(), diff.toFloat()) }
                }

                CombinedData().setChartCombinedData(
                    LineData(
                        highlightData, lineDataSet
                    ),
                    diffEntries.toBarData()
                )
            }
        }
    }

    override fun getHighlightLegend(index: Int): SpannableStringBuilder {
        // The search is valid because x ascends. An index with no entry gives "-", and values are
        // shown truncated by toInt.
        val balance = balanceEntries.binarySearch { it.x.toInt().compareTo(index) }
            .takeIf { it >= 0 }?.let { balanceEntries[it].y.toInt().toString() } ?: "-"
        val diff = diffEntries.binarySearch { it.x.toInt().compareTo(index) }
            .takeIf { it >= 0 }?.let { diffEntries[it].y.toInt().toString() } ?: "-"
        return SpannableStringBuilder("餘額$balance 融資變動(張)$diff")
    }

}
