/*
 * Computes MACD indicator series from minute K-line bars and builds the line and bar data for a
 * sub-chart, plus a legend text for a highlighted point. Each emission from the minute data source
 * is split into bars with positive volume, which feed the EMA calculations, and the remaining
 * bars, which become NaN placeholders. The DIF, signal (MACD) and DIF minus signal (OSC) series
 * are merged with those placeholders by minute rank and then mapped back onto every bar's
 * position. The resulting entries are kept in fields so that getHighlightLegend can later read the
 * values from the most recent emission.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart

import android.graphics.Color
import android.text.SpannableStringBuilder
import com.privovio.chipk.extension.appendWithColor
import com.privovio.chipk.extension.toNumberFormat
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.data.MinuteKMacdData
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.MinuteKDataSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.applyColor
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.getMinutesRank
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.toBarData
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.toLineDataSetForHighlight
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import io.reactivex.Flowable
import module.charts.defaultIncreasingColor
import module.charts.setChartCombinedData

/**
 * Holds the entry lists from the last computed emission, so getHighlightLegend only has values
 * after getCombinedData's Flowable has produced at least one item.
 */
class MinuteKMacdChart(
    private val minuteKDataSource: MinuteKDataSource,
) : ISubChart<SubChartType.Macd.MinuteK> {

    /**
     * These three lists are replaced as a whole on each emission. Their x values ascend because
     * they are built in bar order, which the legend's binary searches rely on.
     */
    private var difEntries: List<Entry> = listOf()
    private var macdEntries: List<Entry> = listOf()
    private var oscEntries: List<BarEntry> = listOf()

    override fun getCombinedData(
        stockId: String,
        param: SubChartType.Macd.MinuteK
    ): Flowable<CombinedData> {
        // The whole indicator is recomputed from scratch for every list the data source emits. No
        // EMA state carries over between emissions.
        return minuteKDataSource.getMinuteKData()
            .map { oriMinuteKData ->

                val allData = oriMinuteKData.groupBy {
                    // Bars with zero or negative volume are kept out of the EMA arithmetic
                    // entirely. They only reappear later as NaN placeholders.
                    it.volume > 0
                }.run {
                    Pair(this[true].orEmpty(), this[false].orEmpty())
                }.let { (filterData, invalidItem) ->
                    val tempClosePrice = mutableListOf<Float>()
                    // Gets one value per valid bar from index 25 onward, so fewer than 26
                    // positive-volume bars produce no DIF, signal or OSC at all.
                    val rawDIFValue = mutableListOf<MinuteKMacdData>()
                    var formerEMAValueSum = 0F
                    var formerEMAValue = 0F
                    var latterEMAValue = 0F
                    // The 12- and 26-period EMAs are seeded with simple averages, then smoothed
                    filterData.forEachIndexed { index, minuteKDatum ->
                        val closePrice =
                            (minuteKDatum.highestPrice + minuteKDatum.lowestPrice + minuteKDatum.closingPrice * 2) / 4
                        val xAxis = minuteKDatum.date.getMinutesRank()
                        tempClosePrice.add(closePrice)
                        // Indices 0..13 add only to the 26-period sum. Indices 14..25 add to both
                        // sums, which gives the 12-period seed exactly the last 12 bars of the
                        // first 26.
                        if (index in 0..13) {
                            latterEMAValue += closePrice
                        } else if (index in 14..24) {
                            formerEMAValueSum += closePrice
                            latterEMAValue += closePrice
                        } else {
                            // At index 25 the seeds become plain means. For example, if every
                            // price so far is 10, both seeds are 10 and the first DIF is 0.
                            if (index == 25) {
                                formerEMAValueSum += closePrice
                                latterEMAValue += closePrice
                                formerEMAValue = formerEMAValueSum / 12
                                latterEMAValue /= 26
                                rawDIFValue.add(
                                    MinuteKMacdData(
                                        time = xAxis,
                                        value = formerEMAValue - latterEMAValue
                                    )
                                )
                            } else {
                                // The weights are 2/(n+1) for n = 12 and n = 26. With both EMAs at
                                // 10 and a price of 23, the short EMA becomes 12 and the long one
                                // about 10.96, giving a DIF of about 1.04.
                                formerEMAValue =
                                    (11 / 13F) * formerEMAValue + (2 / 13F) * closePrice
                                latterEMAValue =
                                    (25 / 27F) * latterEMAValue + (2 / 27F) * closePrice
                                rawDIFValue.add(
                                    MinuteKMacdData(
                                        time = xAxis,
                                        value = formerEMAValue - latterEMAValue
                                    )
                                )
                            }
                        }
                    }
                    // The signal line needs 9 DIF values, so the first signal and OSC appear at
                    // the 34th valid bar (DIF index 8).
                    var tempMacdSum = 0F
                    var tempMacdEma = 0F
                    val rawMacdValue = mutableListOf<MinuteKMacdData>()
                    val rawOSCValue = mutableListOf<MinuteKMacdData>()
                    // The 9-period signal line is seeded with a simple average, then smoothed
                    rawDIFValue.forEachIndexed { index, minuteKMacdData ->
                        if (index in 0..7) {
                            tempMacdSum += minuteKMacdData.value
                        } else if (index == 8) {
                            tempMacdSum += minuteKMacdData.value
                            // The signal is seeded with the mean of the first nine DIFs. If all of
                            // them are 1, the signal is 1 and the OSC is 0.
                            tempMacdEma = tempMacdSum / 9F
                            rawMacdValue.add(
                                MinuteKMacdData(
                                    time = minuteKMacdData.time,
                                    value = tempMacdEma
                                )
                            )
                            rawOSCValue.add(
                                MinuteKMacdData(
                                    time = minuteKMacdData.time,
                                    value = minuteKMacdData.value - tempMacdEma
                                )
                            )
                        } else {
                            // Uses 2/(9+1) smoothing. With a signal of 1 and a DIF of 2, the
                            // signal becomes 1.2 and the OSC becomes 0.8.
                            tempMacdEma =
                                0.8F * tempMacdEma + 0.2F * minuteKMacdData.value
                            rawMacdValue.add(
                                MinuteKMacdData(
                                    time = minuteKMacdData.time,
                                    value = tempMacdEma
                                )
                            )
                            rawOSCValue.add(
                                MinuteKMacdData(
                                    time = minuteKMacdData.time,
                                    value = minuteKMacdData.value - tempMacdEma
                                )
                            )
                        }
                    }

                    // Every excluded bar gets a placeholder at its minute rank in all three
                    // series, so it can be found by the search below.
                    val mappingInvalid = invalidItem.map {
                        MinuteKMacdData(it.date.getMinutesRank(), Float.NaN)
                    }

                    // Sorting by time is required because binarySearchBy assumes the list is
                    // ordered by the same key it searches on.
                    val difData = (rawDIFValue + mappingInvalid).sortedBy { it.time }
                    val macdData = (rawMacdValue + mappingInvalid).sortedBy { it.time }
                    val oscData = (rawOSCValue + mappingInvalid).sortedBy { it.time }

                    // An exception thrown here ends the Flowable with an error instead of emitting
                    // chart data.
                    if (macdData.size != oscData.size)
                        throw IllegalStateException("MinuteK Macd list size error!!")

                    val tempDif = mutableListOf<Entry>()
                    val tempMacd = mutableListOf<Entry>()
                    val tempOsc = mutableListOf<BarEntry>()
                    val tempClosePriceSize = mutableListOf<Entry>()
                    // Starts at 0, so an excluded bar that comes before the first computed value
                    // is plotted as 0 rather than skipped.
                    var prevDif = 0F
                    var prevMacd = 0F
                    var prevOsc = 0F

                    // Invalid (NaN) points repeat the previous value
                    oriMinuteKData.forEachIndexed { index, minuteKDatum ->
                        val findDif =
                            difData.binarySearchBy(minuteKDatum.date.getMinutesRank()) { it.time }
                        // A valid bar with no computed value yet, such as one of the first 25, is
                        // not found and gets no entry. The x value is the bar's position in the
                        // unfiltered list, not its minute rank.
                        if (findDif >= 0) {
                            if (!difData[findDif].value.isNaN()) {
                                prevDif = difData[findDif].value
                                tempDif.add(Entry(index.toFloat(), prevDif))
                            } else {
                                tempDif.add(Entry(index.toFloat(), prevDif))
                            }
                        }

                        val findMACD =
                            macdData.binarySearchBy(minuteKDatum.date.getMinutesRank()) { it.time }
                        if (findMACD >= 0) {
                            if (!macdData[findMACD].value.isNaN()) {
                                prevMacd = macdData[findMACD].value
                                tempMacd.add(
                                    Entry(
                                        index.toFloat(),
                                        prevMacd
                                    )
                                )
                                // Reads oscData at the index found in macdData. This works because
                                // both lists hold the same times in the same sorted order, so
                                // their positions line up.
                                prevOsc = oscData[findMACD].value
                                tempOsc.add(BarEntry(index.toFloat(), prevOsc))
                            } else {
                                tempMacd.add(
                                    Entry(
                                        index.toFloat(),
                                        prevMacd
                                    )
                                )
                                tempOsc.add(BarEntry(index.toFloat(), prevOsc))
                            }
                        }

                        // Adds one zero-valued point for every bar, including excluded ones, so
                        // this series spans the full x range.
                        tempClosePriceSize.add(
                            Entry(
                                index.toFloat(),
                                0F
                            )
                        )
                    }

                    // Publishes the new entries for getHighlightLegend. This runs before the chart
                    // data is returned.
                    difEntries = tempDif.toList()
                    macdEntries = tempMacd.toList()
                    oscEntries = tempOsc.toList()

                    val difDataSet = LineDataSet(difEntries, "")
                        .applyColor(colorInt = Color.parseColor("#39c3b5"))

                    val macdDataSet = LineDataSet(macdEntries, "")
                        .applyColor(colorInt = defaultIncreasingColor)

                    // Builds the highlight dataset from the full-range zero series through
                    // toLineDataSetForHighlight.
                    val transparentDataSet = tempClosePriceSize.run {
                        toLineDataSetForHighlight()
                    }

                    val lineData = LineData(transparentDataSet, difDataSet, macdDataSet)

                    val barData = oscEntries.run {
                        toBarData()
                    }

                    lineData to barData
                }

                CombinedData().setChartCombinedData(
                    lineData = allData.first,
                    barData = allData.second
                )
            }
    }

    /**
     * Looks up each series by bar position (x) in the entries from the last emission and joins the
     * three values into one colored legend line.
     */
    override fun getHighlightLegend(index: Int): SpannableStringBuilder {
        val dif = difEntries.run {
            // Returns "-" when no entry has this x, for example before the first DIF or signal, or
            // when no emission has run yet.
            val findIndex = difEntries.binarySearchBy(index) { it.x.toInt() }
            if (findIndex >= 0) {
                difEntries[findIndex].y.toNumberFormat(count = 2)
            } else {
                "-"
            }
        }
        val macd = macdEntries.run {
            val findIndex = macdEntries.binarySearchBy(index) { it.x.toInt() }
            if (findIndex >= 0) {
                macdEntries[findIndex].y.toNumberFormat(count = 2)
            } else {
                "-"
            }
        }
        val osc = oscEntries.run {
            val findIndex = oscEntries.binarySearchBy(index) { it.x.toInt() }
            if (findIndex >= 0) {
                oscEntries[findIndex].y.toNumberFormat(count = 2)
            } else {
                "-"
            }
        }
        // The DIF and MACD labels use the same colors as their lines, while the OSC part is
        // appended as plain text.
        return SpannableStringBuilder()
            .appendWithColor("DIF: ", Color.parseColor("#39c3b5"))
            .append(dif)
            .appendWithColor(" MACD: ", defaultIncreasingColor)
            .append(macd)
            .append(" DIF-MACD: $osc")
    }
}
