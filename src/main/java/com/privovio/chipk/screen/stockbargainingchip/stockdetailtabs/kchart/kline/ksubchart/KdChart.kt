/*
 * Builds a KD sub-chart by joining KD records from the use case with the chart's distinct trading
 * days, placing each record at the x position of its matching day. Each emitted CombinedData holds
 * three line sets: a flat highlight line at the average K, a K line and a D line. The K and D
 * entry lists are kept as state so that getHighlightLegend can show the values at a highlighted x
 * index. The legend therefore reflects the most recent emission of getCombinedData.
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
import module.usecase.kchart.subchart.kd.KdUseCase

class KdChart constructor(
    private val kdUseCase: KdUseCase,
    private val dateSource: DateSource,
) : ISubChart<SubChartType.Kd.Normal> {

    /**
     * Overwritten on every emission of getCombinedData and read by getHighlightLegend; before the
     * first emission both lists are empty, so the legend shows "-" for K and D.
     */
    private var kEntries: List<Entry> = emptyList()
    private var dEntries: List<Entry> = emptyList()

    override fun getCombinedData(
        stockId: String,
        param: SubChartType.Kd.Normal,
    ): Flowable<CombinedData> {
        // The KD records are fetched once, and a new CombinedData is built for each list of dates
        // that dateSource emits.
        return kdUseCase.getData(stockId, param.dataCount, param.kdType).flatMapPublisher { kds ->
            dateSource.getDatesDistinctByDay().map { dates ->
                val sorted = kds.sortedBy { it.date }

                /**
                 * 以 K 值平均畫一條水平線，供 highlight 使用
                 */
                val average = sorted.mapNotNull { it.kValue }.average().toFloat()
                // One entry per date index, so the highlight line covers the whole x range even
                // where K is missing; with no K values the average of the empty list is NaN and
                // the line falls back to 0f.
                val highlightSet = dates.indices
                    .map { index ->
                        Entry(index.toFloat(), if (average.isNaN()) 0f else average)
                    }
                    .toLineDataSetForHighlight()

                kEntries = dates
                    .mapIndexedNotNull { index, calendar ->
                        val i = sorted.binarySearchBy(calendar) { it.date }
                        if (i >= 0) {
                            // A null value also drops the point, so x values can have gaps but
                            // stay in ascending order.
                            sorted[i].kValue?.let {
                                Entry(index.toFloat(), it.toFloat())
                            }
                        } else {
                            null
                        }
                    }
                val kDataSet = LineDataSet(kEntries, "").applyColor(Color.parseColor("#39c3b5"))

                dEntries = dates
                    .mapIndexedNotNull { index, calendar ->
                        val i = sorted.binarySearchBy(calendar) { it.date }
                        if (i >= 0) {
                            sorted[i].dValue?.let {
                                Entry(index.toFloat(), it.toFloat())
                            }
                        } else {
                            null
                        }
                    }
                val dDataSet = LineDataSet(dEntries, "").applyColor(defaultIncreasingColor)

                CombinedData().setChartCombinedData(
                    LineData(highlightSet, kDataSet, dDataSet)
                )
            }
        }
    }

    override fun getHighlightLegend(index: Int): SpannableStringBuilder {

        val leadContentColorK = Color.parseColor("#39c3b5")
        // Searching by x works because the entries were built in increasing index order; an index
        // with no point, such as a gap, shows "-".
        val k = kEntries.binarySearchBy(index) { it.x.toInt() }.let {
            if (it >= 0) {
                kEntries[it].y.toNumberFormat(count = 2)
            } else {
                "-"
            }
        }
        val d = dEntries.binarySearchBy(index) { it.x.toInt() }.let {
            if (it >= 0) {
                dEntries[it].y.toNumberFormat(count = 2)
            } else {
                "-"
            }
        }
        return SpannableStringBuilder()
            .appendWithColor("K(9): ", leadContentColorK)
            .append(k)
            .appendWithColor(" D(9): ", defaultIncreasingColor)
            .append(d)
    }
}
