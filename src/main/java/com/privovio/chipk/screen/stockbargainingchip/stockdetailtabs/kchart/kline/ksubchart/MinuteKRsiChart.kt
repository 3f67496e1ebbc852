/*
 * Builds an RSI sub-chart for minute K bars. Each emission of the shared minute-K data becomes
 * three line series: RSI(5), RSI(10) and a zero-valued series with one point per bar. The RSI
 * lists are kept in fields so getHighlightLegend can show the values at a touched bar. Until the
 * first emission is mapped, both lists are empty and the legend shows "-".
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart

import android.graphics.Color
import android.text.SpannableStringBuilder
import com.privovio.chipk.extension.appendWithColor
import com.privovio.chipk.extension.toNumberFormat
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.data.MinuteKDatum
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.MinuteKDataSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.applyColor
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.toLineDataSetForHighlight
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import io.reactivex.Flowable
import module.charts.defaultIncreasingColor
import module.charts.setChartCombinedData
import kotlin.math.abs

class MinuteKRsiChart(
    private val minuteKDataSource: MinuteKDataSource
) : ISubChart<SubChartType.Rsi.MinuteK> {
    /**
     * Latest RSI points, with x as the bar index in ascending order; each emission replaces them,
     * and getHighlightLegend reads them.
     */
    private var rsi5Entries = emptyList<Entry>()
    private var rsi10Entries = emptyList<Entry>()

    override fun getCombinedData(
        stockId: String,
        param: SubChartType.Rsi.MinuteK
    ): Flowable<CombinedData> {
        // The fields are overwritten inside the map, so the legend always reflects the most
        // recently emitted data set.
        return minuteKDataSource.getMinuteKData().map { mainKData ->
            rsi5Entries = getRsiValue(mainKData, RSI_FIVE_VALUE)
            rsi10Entries = getRsiValue(mainKData, RSI_TEN_VALUE)
            val lineDataSetOfRsi5 =
                LineDataSet(rsi5Entries, "").applyColor(Color.parseColor("#39c3b5"))
            val lineDataSetOfRsi10 =
                LineDataSet(rsi10Entries, "").applyColor(defaultIncreasingColor)
            val emptyEntries: MutableList<Entry> = mutableListOf()
            // A point at y 0 for every bar gives the highlight series full coverage, including the
            // first bars that have no RSI value yet.
            mainKData.indices.forEach { index ->
                val entry = Entry(index.toFloat(), 0f)
                emptyEntries.add(entry)
            }
            val lineDataSetForHighlight = emptyEntries.toLineDataSetForHighlight()

            CombinedData().setChartCombinedData(
                LineData(
                    lineDataSetForHighlight, lineDataSetOfRsi5, lineDataSetOfRsi10
                )
            )
        }
    }

    /**
     * Looks up each series by bar index; the binary search is valid because entries are added with
     * increasing x. An index with no entry, such as a bar before seeding finished, shows "-".
     */
    override fun getHighlightLegend(index: Int): SpannableStringBuilder {
        val rsi5 = rsi5Entries
            .binarySearchBy(index) { it.x.toInt() }.let { index ->
                if (index >= 0) {
                    rsi5Entries[index].y.toNumberFormat(false, 2)
                } else {
                    "-"
                }
            }
        val rsi10 = rsi10Entries
            .binarySearchBy(index) { it.x.toInt() }.let { index ->
                if (index >= 0) {
                    rsi10Entries[index].y.toNumberFormat(false, 2)
                } else {
                    "-"
                }
            }
        return SpannableStringBuilder().appendWithColor("RSI(5): ", Color.parseColor("#39c3b5"))
            .append(rsi5)
            .appendWithColor(" RSI(10): ", defaultIncreasingColor)
            .append(rsi10)
    }

    /**
     * RSI值計算
     */
    private fun getRsiValue(mainData: List<MinuteKDatum>, basicValue: Int): List<Entry> {
        var rsiValue = 0F
        val rsiEntries = mutableListOf<Entry>()

        var avgGain = 0F
        var avgLoss = 0F
        var totalGain = 0F
        var totalLoss = 0F
        var gainDays = 0
        var lossDays = 0
        var isInitEnd = false

        // Smoothing weights: the old average keeps (n-1)/n of its weight and the new move gets
        // 1/n.
        val prevFactor = basicValue.toFloat() - 1
        val factor = basicValue.toFloat()

        // Each step compares a close with the previous one, so fewer than two bars give an empty
        // list.
        for (index in 1..mainData.lastIndex) {
            val prevPrice = mainData[index - 1].closingPrice
            val curPrice = mainData[index].closingPrice
            val diff = curPrice - prevPrice

            if (isInitEnd.not()) {
                // A flat bar adds to neither total or count.
                if (diff > 0) {
                    totalGain += diff
                    gainDays++
                } else if (diff < 0) {
                    // Losses accumulate as negative numbers, which is why the average takes abs.
                    totalLoss += diff
                    lossDays++
                }

                // The first value needs at least basicValue price changes and at least one up and
                // one down bar; otherwise seeding continues and the first point appears at a later
                // index.
                if (index >= basicValue) {
                    if (gainDays > 0 && lossDays > 0) {
                        // Seed averages are means over all the bars seeded so far (basicValue of
                        // them unless seeding went on), flat and opposite bars counting as zero;
                        // e.g. gains 2 and 4 over 5 bars give avgGain 1.2.
                        avgGain = totalGain / index
                        avgLoss = abs(totalLoss / index)

                        val rs = avgGain / avgLoss
                        // Equivalent to 100 * avgGain / (avgGain + avgLoss); for example, avgGain
                        // 1.2 and avgLoss 0.8 give rs 1.5 and an RSI of 60.
                        rsiValue = 100 * rs / (1 + rs)
                        val rsiEntry = Entry(index.toFloat(), rsiValue)
                        rsiEntries += rsiEntry
                        isInitEnd = true
                    }
                }
            } else {
                // Smoothed update for period 5: avgGain 1.2 and a rise of 3 give (1.2 * 4 + 3) / 5
                // = 1.56, while avgLoss shrinks to 4/5 of its value.
                when {
                    diff > 0 -> {
                        avgGain = (avgGain * prevFactor + diff) / factor
                        avgLoss = avgLoss * prevFactor / factor
                    }

                    diff < 0 -> {
                        avgGain = avgGain * prevFactor / factor
                        avgLoss = (avgLoss * prevFactor + abs(diff)) / factor
                    }

                    else -> {
                        // A flat bar decays both averages, which leaves their ratio and the RSI
                        // unchanged.
                        avgGain = avgGain * prevFactor / factor
                        avgLoss = avgLoss * prevFactor / factor
                    }
                }
                val rs = avgGain / avgLoss
                rsiValue = 100 * rs / (1 + rs)

                val rsiEntry = Entry(index.toFloat(), rsiValue)
                rsiEntries += rsiEntry
            }
        }
        return rsiEntries.toList()
    }

    companion object {
        /**
         * RSI periods in bars, used both as the seeding length and as the smoothing divisor.
         */
        private const val RSI_FIVE_VALUE = 5
        private const val RSI_TEN_VALUE = 10
    }
}
