/*
 * Builds the RSI sub-chart for a stock by fetching RSI records once and pairing them with the
 * day-distinct dates from the date source. Each date's position in that list becomes the x value.
 * For every date emission it produces three line sets: a flat average line, RSI(5) and RSI(10). It
 * also stores the RSI(5) and RSI(10) entries in fields that getHighlightLegend reads, so the
 * legend shows "-" until an emission has been built.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart

import android.graphics.Color
import android.text.SpannableStringBuilder
import com.privovio.chipk.extension.appendWithColor
import com.privovio.chipk.extension.toNumberFormat
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.applyColor
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.toLineDataSetForHighlight
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import io.reactivex.Flowable
import module.charts.defaultIncreasingColor
import module.charts.setChartCombinedData
import module.usecase.kchart.subchart.rsi.RsiUseCase

class RsiChart(
    private val rsiUseCase: RsiUseCase,
    private val dateSource: DateSource
) : ISubChart<SubChartType.Rsi.Normal> {

    /**
     * Last built RSI(5) entries, in ascending x order because they are built in date order.
     * getHighlightLegend binary-searches this list, so that order must hold.
     */
    private var rsi5Entries = listOf<Entry>()
    private var rsi10Entries = listOf<Entry>()

    override fun getCombinedData(
        stockId: String,
        param: SubChartType.Rsi.Normal
    ): Flowable<CombinedData> {
        // The single RSI result is reused for every dates emission, and each emission rebuilds all
        // sets and overwrites both entry fields.
        return rsiUseCase.getData(stockId, param.dataCount, param.rsiType).flatMapPublisher { rsi ->
            dateSource.getDatesDistinctByDay().map { dates ->
                val sortedRsi = rsi.sortedBy { it.date }
                // Flat line at the average RSI(5) across every x position, used as the highlight target
                val useCaseAverageRsi = dates.mapIndexed { index, _ ->
                    index.toFloat()
                }.let { xAxisValues ->
                    val average = sortedRsi.mapNotNull { it.rsi5 }.average().toFloat()
                    // average() of an empty list is NaN, so when no record has an rsi5 value the
                    // flat line sits at 0.
                    val averageValue = if (average.isNaN()) 0f else average
                    xAxisValues.map { xAxis ->
                        Entry(xAxis, averageValue)
                    }
                }.toLineDataSetForHighlight()


                // Only dates with a record of an equal date and a non-null rsi5 get an entry, so
                // gaps remain. For example, dates [d0, d1, d2] with records for d0 and d2 give
                // entries at x=0 and x=2. binarySearchBy relies on sortedRsi being sorted by date.
                rsi5Entries = dates.foldIndexed(mutableListOf<Entry>()) { xIndex, acc, calendar ->
                    val index = sortedRsi.binarySearchBy(key = calendar, selector = { it.date })
                    val entry = if (index >= 0) {
                        sortedRsi[index].rsi5
                    } else null
                    entry?.let {
                        acc.add(Entry(xIndex.toFloat(), it.toFloat()))
                    }
                    acc
                }
                val rsi5 = LineDataSet(rsi5Entries, "").applyColor(Color.parseColor("#39c3b5"))

                // Same alignment as RSI(5), but it reads rsi10, so the two lists can have
                // different gaps.
                rsi10Entries = dates.foldIndexed(mutableListOf<Entry>()) { xIndex, acc, calendar ->
                    val index = sortedRsi.binarySearchBy(key = calendar, selector = { it.date })
                    val entry = if (index >= 0) {
                        sortedRsi[index].rsi10
                    } else null
                    entry?.let {
                        acc.add(Entry(xIndex.toFloat(), it.toFloat()))
                    }
                    acc
                }
                val rsi10 = LineDataSet(rsi10Entries, "").applyColor(defaultIncreasingColor)

                CombinedData().setChartCombinedData(
                    LineData(
                        useCaseAverageRsi,
                        rsi5,
                        rsi10
                    )
                )
            }
        }
    }

    /**
     * index is an x position. Each entry's x is truncated to Int and binary-searched, and a
     * missing x shows "-". With the entries above, index 1 gives "-" and index 2 gives the value
     * formatted to two decimals.
     */
    override fun getHighlightLegend(index: Int): SpannableStringBuilder {
        val rsi5 = rsi5Entries.let { list ->
            val value = list.binarySearchBy(key = index, selector = { it.x.toInt() }).let { result ->
                if (result >= 0) {
                    list[result].y.toNumberFormat(count = 2)
                } else {
                    "-"
                }
            }
            value
        }

        val rsi10 = rsi10Entries.let { list ->
            val value = list.binarySearchBy(key = index, selector = { it.x.toInt() }).let { result ->
                if (result >= 0) {
                    list[result].y.toNumberFormat(count = 2)
                } else {
                    "-"
                }
            }
            value
        }
        // The label colours match the line colours used in getCombinedData.
        return SpannableStringBuilder()
            .appendWithColor("RSI(5): ", Color.parseColor("#39c3b5"))
            .append(rsi5)
            .appendWithColor(" RSI(10): ", defaultIncreasingColor)
            .append(rsi10)
    }
}
