/*
 * Builds an institutional-investor sub-chart for one stock, with volume as bars and inventory as a
 * line over the shared day-distinct date axis. getCombinedData fetches records, sorts them by
 * date, and for each axis date finds the matching record by binary search. It stores the volume,
 * inventory and rate results in the class's fields. getHighlightLegend reads those fields by x
 * index, so it reflects whichever emission of getCombinedData ran last.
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

class InstitutionalInvestorsVolumeChart(
    private val foundationUseCase: FoundationUseCase,
    private val dateSource: DateSource
) : ISubChart<SubChartType.InstitutionalInvestorsVolume> {
    /**
     * Holds only axis positions that have a record, in ascending x order, which the binary search
     * in getHighlightLegend depends on.
     */
    private var volumeEntries = listOf<BarEntry>()
    private var inventoryEntries = listOf<Entry>()
    /**
     * Unlike the entry lists, this has exactly one slot per axis date, with null where no record
     * matches.
     */
    private var inventoryRates = listOf<Double?>()

    override fun getCombinedData(
        stockId: String,
        param: SubChartType.InstitutionalInvestorsVolume
    ): Flowable<CombinedData> {
        val inventoryDataSetLabel: String = ""
        val inventoryColor: Int = Color.WHITE
        return foundationUseCase.getData(stockId, param.dataCount).flatMapPublisher { data ->
            dateSource.getDatesDistinctByDay().map { xAxisEntries ->
                val sortedData = data.sortedBy {
                    it.date
                }
                inventoryRates = xAxisEntries.map { calendar ->
                    sortedData.binarySearchBy(calendar) { it.date }.takeIf { it >= 0 }
                        ?.let { sortedData[it].inventoryRate }
                }
                // Gives every axis index a zero-valued point, so the highlight line covers
                // positions that have no record.
                val inventoryHighlightLineData = xAxisEntries.indices.map {
                    Entry(it.toFloat(), 0f)
                }.toLineDataSetForHighlight()
                // The x value is the axis position, not the record's position: with three axis
                // dates and records only for the first and third, the entries are at x=0 and x=2.
                inventoryEntries = xAxisEntries.mapIndexedNotNull { index, calendar ->
                    val value = sortedData.binarySearchBy(calendar) { it.date }.takeIf { it >= 0 }
                        ?.let { sortedData[it].inventory }
                    value?.let {
                        Entry(
                            index.toFloat(), it.toFloat()
                        )
                    }
                }
                // Highlighting is turned off here, so selection goes through the separate
                // highlight data set.
                val inventoryLineData = LineDataSet(inventoryEntries, inventoryDataSetLabel).apply {
                    axisDependency = YAxis.AxisDependency.LEFT
                    setDrawValues(false)
                    setDrawCircles(false)
                    color = inventoryColor
                    isHighlightEnabled = false
                }
                volumeEntries = xAxisEntries.mapIndexedNotNull { index, calendar ->
                    val value = sortedData.binarySearchBy(calendar) { it.date }.takeIf { it >= 0 }
                        ?.let { sortedData[it].volume }
                    value?.let {
                        BarEntry(
                            index.toFloat(), it.toFloat()
                        )
                    }
                }
                // Both line sets go into one LineData, and the volume bars become the bar layer.
                CombinedData().setChartCombinedData(
                    lineData = LineData(inventoryHighlightLineData, inventoryLineData),
                    barData = volumeEntries.toBarData()
                )
            }
        }
    }


    override fun getHighlightLegend(index: Int): SpannableStringBuilder {
        // The inventory value is truncated to an Int, and "-" is shown when the axis position has
        // no entry.
        val inventory = inventoryEntries.binarySearchBy(index) { it.x.toInt() }.takeIf { it >= 0 }
            ?.let {
                inventoryEntries[it].y.toInt().toString()
            } ?: "-"
        // Rates are stored per axis date, so the x index selects the rate for this axis position;
        // a date with no record gives null.
        val inventoryRate = inventoryRates.getOrNull(index).toNumberFormat(count = 2)
        val volume = volumeEntries.binarySearchBy(index) { it.x.toInt() }.takeIf { it >= 0 }
            ?.let {
                volumeEntries[it].y.toInt().let { y ->
                    when (y.sign) {
                        // Zero counts as net buying; for example, y = -350 gives "賣超(張) -350",
                        // while a missing entry gives "超(張) -".
                        0, 1 -> "買超(張) $y"
                        -1 -> "賣超(張) $y"
                        else -> "超(張) -"
                    }
                }
            } ?: "超(張) -"
        return SpannableStringBuilder("庫存${inventory}(${inventoryRate}%) $volume")
    }
}
