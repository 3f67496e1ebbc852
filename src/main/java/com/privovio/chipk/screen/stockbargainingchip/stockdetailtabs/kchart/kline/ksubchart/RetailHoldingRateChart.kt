/*
 * Builds a retail holding-rate subchart from use-case data that is re-aligned to the day-distinct
 * dates on every emission of the date source. It draws two lines. One is a flat average of every
 * matched rate. The other gives each date a rate, filled in from later dates where a date has
 * none. The per-date entries are kept in a field so that the highlight legend can look up the
 * value at a tapped x index.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart

import android.graphics.Color
import android.text.SpannableStringBuilder
import com.privovio.chipk.extension.toNumberFormat
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.applyColor
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.toLineDataSetForHighlight
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import io.reactivex.Flowable
import module.charts.setChartCombinedData
import module.usecase.kchart.subchart.holdingrate.HoldingRateUseCase

class RetailHoldingRateChart(
    private val holdingRateUseCase: HoldingRateUseCase,
    private val dateSource: DateSource
) : ISubChart<SubChartType.RetailHoldingRate> {

    /**
     * Replaced on each emission of getCombinedData. It holds entries in ascending x order, which
     * the binary search in getHighlightLegend depends on. Until the first emission it is empty, so
     * every legend shows "-%".
     */
    private var rateEntries: List<Entry> = listOf()

    override fun getCombinedData(stockId: String, param: SubChartType.RetailHoldingRate): Flowable<CombinedData> {
        return holdingRateUseCase.getData(stockId, param.dataCount).flatMapPublisher { data ->
            dateSource.getDatesDistinctByDay().map { dates ->
                val sortData = data.sortedBy { it.date }
                val dateComparableData = sortData.filter { dateData ->
                    dates.contains(dateData.date)
                }
                val dateSources = dateComparableData.map { it.date }
                // With no non-null rates, average() gives NaN, which the entries below turn into
                // 0.
                val averageHoldingRate = dateComparableData.mapNotNull { it.rate }.average().toFloat()

                // Every date index gets the same y, so the average draws as a flat line across the
                // whole chart.
                val userAverageHoldingRateEntries = dates.mapIndexed { index, _ ->
                    var holdingRate = averageHoldingRate
                    Entry(index.toFloat(), if (holdingRate.isNaN()) 0F else holdingRate)
                }
                val averageHoldingRateLineDataSet = userAverageHoldingRateEntries.toLineDataSetForHighlight()

                // Walks the dates from newest to oldest; a date without data keeps the last rate found
                var lastRate: Double? = null
                // If the dates have data only at indices 1 (5.0) and 3 (7.0), this gives 3→7, 2→7,
                // 1→5, 0→5. A matched date whose rate is null resets lastRate to null, so that
                // index gets no entry.
                val rateEntries = dates.indices.reversed().mapNotNull { index ->
                    if (dateSources.contains(dates[index])) {
                        lastRate = dateComparableData.firstOrNull { it.date == dates[index] }?.rate
                    }
                    lastRate?.let { Entry(index.toFloat(), it.toFloat()) }
                }.reversed()
                this.rateEntries = rateEntries
                val lineDataSet = LineDataSet(rateEntries, "").applyColor(Color.parseColor("#cedfff"))
                CombinedData().setChartCombinedData(LineData(averageHoldingRateLineDataSet, lineDataSet))
            }
        }
    }

    override fun getHighlightLegend(index: Int): SpannableStringBuilder {
        // The search compares x truncated to an Int with the tapped index. An index with no entry
        // gives a negative result.
        val binarySearch =
            rateEntries.binarySearchBy(index, 0, rateEntries.size) { it.x.toInt() }
        val legend = "" + if (binarySearch >= 0) {
            rateEntries[binarySearch].y.toNumberFormat(count = 2)
        } else {
            "-"
        }
        return SpannableStringBuilder("$legend%")
    }
}
