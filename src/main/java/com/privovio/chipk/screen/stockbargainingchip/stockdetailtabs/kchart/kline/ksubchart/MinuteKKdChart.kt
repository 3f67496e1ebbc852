/*
 * Computes a 9-period KD indicator for a minute K-line sub-chart and builds the chart data for it.
 * getCombinedData maps each emission of minute bars to a CombinedData with three lines: a flat
 * average-K line used for highlighting, the K line and the D line. Zero-volume bars are left out
 * of the calculation, and the last K and D values are carried across them. Each emission also
 * stores its K and D entries in this instance, and getHighlightLegend reads them, so the legend
 * follows the most recently mapped data and shows dashes before any emission.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart

import android.graphics.Color
import android.text.SpannableStringBuilder
import com.privovio.chipk.extension.appendWithColor
import com.privovio.chipk.extension.toNumberFormat
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.data.MinuteKKdData
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.applyColor
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.getMinutesRank
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.toLineDataSetForHighlight
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.MinuteKDataSource
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import io.reactivex.Flowable
import module.charts.defaultIncreasingColor
import module.charts.setChartCombinedData

class MinuteKKdChart(private val minuteKDataSource: MinuteKDataSource) :
    ISubChart<SubChartType.Kd.MinuteK> {


    /**
     * Hold the K and D points of the latest emission in ascending x, where x is the bar's position
     * in the source list; getHighlightLegend binary-searches them by that position.
     */
    private var kEntries: List<Entry> = emptyList()
    private var dEntries: List<Entry> = emptyList()

    override fun getCombinedData(
        stockId: String,
        param: SubChartType.Kd.MinuteK
    ): Flowable<CombinedData> {
        return minuteKDataSource.getMinuteKData().map { data ->
            val hasVolumeList = data.groupBy {
                it.volume > 0
            }
            val noneZeroList = hasVolumeList[true] ?: listOf()
            val zeroVolumeList = hasVolumeList[false] ?: listOf()

            // 9-period KD, smoothed with a factor of 1/3
            val highestLowestList = mutableListOf<Pair<Float, Float>>()
            val myK = mutableListOf<MinuteKKdData>()
            val myD = mutableListOf<MinuteKKdData>()
            var rsv: Float
            // k and d carry the smoothed values from one bar to the next, and kSum totals every K
            // for the average line.
            var k = 0.0f
            var d = 0.0f
            var kSum = 0.0f

            (8..noneZeroList.lastIndex).forEach { index ->
                var highestPrice = Float.MIN_VALUE
                var lowestPrice = Float.MAX_VALUE
                // The first K needs nine traded bars, so the loop starts at index 8; with fewer
                // than nine the range is empty and no K or D is produced. On index 8 the window is
                // filled with bars 0 to 8, and later steps slide it.
                if (index == 8) {
                    (8 downTo 0).forEach {
                        val calculateIndex = index - it
                        val highestLowestPair = noneZeroList[calculateIndex].let {
                            it.highestPrice to it.lowestPrice
                        }
                        highestLowestList.add(
                            highestLowestPair
                        )
                        if (highestLowestPair.first > highestPrice) {
                            highestPrice = highestLowestPair.first
                        }
                        if (highestLowestPair.second < lowestPrice) {
                            lowestPrice = highestLowestPair.second
                        }
                    }
                    // RSV places the close within the window's range on a 0 to 100 scale; for
                    // example close 105, low 100 and high 110 give 50.
                    rsv = (
                            (noneZeroList[index].closingPrice - lowestPrice) /
                                    (highestPrice - lowestPrice)
                            ) * 100

                    // A flat window whose close equals both high and low gives 0/0, and that NaN
                    // becomes 0 here.
                    if (rsv.isNaN()) {
                        rsv = 0.0f
                    }
                    val minutesRank = noneZeroList[index].date.getMinutesRank()
                    // The seed treats the previous K as 50, since 50 × 2/3 is about 33.33; with
                    // RSV 50, K is 50/3 + 33.33 = 50, and D below is seeded the same way from a
                    // previous D of 50.
                    k = rsv / 3.0f + 33.333336f
                    myK.add(
                        MinuteKKdData(
                            time = minutesRank,
                            value = k
                        )
                    )

                    d = k / 3.0f + 33.333336f
                    myD.add(
                        MinuteKKdData(
                            time = minutesRank,
                            value = d
                        )
                    )
                    kSum += k
                    return@forEach
                }
                // Dropping the oldest bar and appending the current one keeps exactly nine bars in
                // the window; highest and lowest are then rescanned over all nine.
                highestLowestList.removeAt(0)
                highestLowestList.add(
                    noneZeroList[index].let {
                        it.highestPrice to it.lowestPrice
                    }
                )
                for (i in highestLowestList.indices) {
                    if (highestLowestList[i].first > highestPrice) {
                        highestPrice = highestLowestList[i].first
                    }
                    if (highestLowestList[i].second < lowestPrice) {
                        lowestPrice = highestLowestList[i].second
                    }
                }
                rsv = (
                        (noneZeroList[index].closingPrice - lowestPrice) /
                                (highestPrice - lowestPrice)
                        ) * 100
                if (rsv.isNaN()) {
                    rsv = 0.0f
                }

                val minutesRank = noneZeroList[index].date.getMinutesRank()
                // K is two thirds of the previous K plus a third of RSV; for example a previous K
                // of 50 and an RSV of 80 give 33.33 + 26.67 = 60. D below smooths K the same way.
                k = (
                        k * 0.6666667f +
                                rsv / 3.0f
                        )
                myK.add(
                    MinuteKKdData(
                        time = minutesRank,
                        value = k
                    )
                )

                d = (
                        d * 0.6666667f + k / 3.0f
                        )

                myD.add(
                    MinuteKKdData(
                        time = minutesRank,
                        value = d
                    )
                )
                kSum += k
            }

            // Zero-volume bars get NaN values with the same minute rank in both lists, so after
            // sorting, K and D stay aligned index by index.
            val emptyKDData = zeroVolumeList.map {
                MinuteKKdData(
                    time = it.date.getMinutesRank(),
                    value = Float.NaN
                )
            }

            val kList = (myK + emptyKDData).sortedBy {
                it.time
            }

            val dList = (myD + emptyKDData).sortedBy {
                it.time
            }

            // The later lookup searches kList and reads dList at the same index, which relies on
            // both lists having equal length.
            if (kList.size != dList.size) error("MinuteK K&D list size error!!")

            val kTempList = mutableListOf<Entry>()
            val dTempList = mutableListOf<Entry>()
            // With no K values this is 0/0, and that NaN is replaced by 0 below.
            val kAverage = kSum / myK.size

            var safeK = 0.0f
            var safeD = 0.0f
            // Entries use each bar's position in the full list as x, zero-volume bars included.
            val range = data.withIndex()
            val kdList = range.map { (index, it) ->
                val minutesRank = it.date.getMinutesRank()
                // Points without volume repeat the last known K and D values
                val searchIndex = kList.binarySearchBy(minutesRank) { it.time }
                // Bars missing from kList, which are the first eight traded bars, get no K or D
                // entry, so the lines start later and the legend shows dashes there. The binary
                // search relies on kList being sorted by minute rank.
                if (searchIndex >= 0) {
                    if (!kList[searchIndex].value.isNaN()) {
                        safeK = kList[searchIndex].value
                        kTempList.add(
                            Entry(
                                index.toFloat(),
                                safeK
                            )
                        )

                        safeD = dList[searchIndex].value
                        dTempList.add(
                            Entry(
                                index.toFloat(),
                                safeD
                            )
                        )
                    } else {
                        // A zero-volume bar repeats the last K and D values; before any real value
                        // exists, it repeats the initial 0.
                        kTempList.add(
                            Entry(
                                index.toFloat(),
                                safeK
                            )
                        )

                        dTempList.add(
                            Entry(
                                index.toFloat(),
                                safeD
                            )
                        )
                    }
                }

                // Every bar, whether found or not, gets an entry at the average K, so this line
                // spans all positions and becomes the highlight data set.
                Entry(
                    index.toFloat(),
                    if (kAverage.isNaN()) {
                        0.0f
                    } else {
                        kAverage
                    }
                )
            }

            val dataSet = kdList.toLineDataSetForHighlight()
            // These are copied into the fields so getHighlightLegend can look up the values for a
            // highlighted position.
            this.kEntries = kTempList.toList()
            this.dEntries = dTempList.toList()
            // This is the K line; its color matches the K label in the legend, and the D line
            // below uses defaultIncreasingColor like the D label.
            val rsvLine = LineDataSet(
                kEntries,
                ""
            ).applyColor(
                Color.parseColor("#39c3b5")
            )
            val waitLine = LineDataSet(
                dEntries,
                ""
            ).applyColor(
                defaultIncreasingColor
            )
            CombinedData().setChartCombinedData(
                LineData(
                    dataSet,
                    rsvLine,
                    waitLine
                )
            )
        }
    }

    /**
     * Looks up the K and D values at the highlighted position by binary search over x. Each value
     * is formatted with two decimals, or shown as a dash when that position has no entry, and the
     * two are joined into a colored legend.
     */
    override fun getHighlightLegend(index: Int): SpannableStringBuilder {
        val kis = kEntries.binarySearchBy(index) {
            it.x.toInt()
        }
        val kString = if (kis >= 0) {
            "${kEntries[kis].y.toNumberFormat(count = 2)}"
        } else {
            "-"
        }

        val dis = dEntries.binarySearchBy(index) {
            it.x.toInt()
        }
        val dString = if (dis >= 0) {
            "${dEntries[dis].y.toNumberFormat(count = 2)}"
        } else {
            "-"
        }

        return SpannableStringBuilder()
            .appendWithColor(
                "K(9): ",
                Color.parseColor("#39c3b5")
            ).append(kString)
            .appendWithColor(
                " D(9): ",
                defaultIncreasingColor
            ).append(dString)
    }
}
