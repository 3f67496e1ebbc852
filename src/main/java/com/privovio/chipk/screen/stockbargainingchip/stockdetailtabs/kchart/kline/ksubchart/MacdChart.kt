/*
 * Builds the MACD sub-chart data and the legend text for a highlighted x position. getCombinedData
 * fetches MACD records for a stock and matches them to each day from the date source. The matches
 * become DIF and MACD lines plus a DIF-MACD bar set, each keyed by the day's index on the x axis.
 * The three entry lists are stored in fields, so getHighlightLegend shows "-" for every value
 * until the stream has emitted, and each new emission of dates replaces them.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart

import android.graphics.Color
import android.text.SpannableStringBuilder
import com.privovio.chipk.extension.appendWithColor
import com.privovio.chipk.extension.toNumberFormat
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.applyColor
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
import module.usecase.kchart.subchart.macd.MacdUseCase

class MacdChart(
    private val macdUseCase: MacdUseCase,
    private val dateSource: DateSource
) : ISubChart<SubChartType.Macd.Normal> {

    /**
     * Filled by getCombinedData for the legend lookup. Entries are added in date-list order, so x
     * ascends, which the binary searches in getHighlightLegend need; days without a value are
     * skipped, leaving gaps in x.
     */
    private var difEntries: List<Entry> = emptyList()
    private var macdEntries: List<Entry> = emptyList()
    private var difMinusMacdEntries: List<BarEntry> = emptyList()
    override fun getCombinedData(
        stockId: String,
        param: SubChartType.Macd.Normal
    ): Flowable<CombinedData> {
        // The records are requested once, and each emission of the distinct-day dates rebuilds all
        // data sets from that same record list.
        return macdUseCase.getData(stockId, param.dataCount, param.macdType)
            .flatMapPublisher { macds ->
                dateSource.getDatesDistinctByDay().map { datesDistinctByDay ->
                    val sortedMacdList = macds.sortedBy { it.date }
                    // One zero-valued entry per date so every x position can be highlighted
                    val highlightDataSet = datesDistinctByDay.mapIndexed { index, _ ->
                        Entry(
                            index.toFloat(),
                            0f
                        )
                    }.toLineDataSetForHighlight()

                    // binarySearchBy needs the records sorted by date, which sortedMacdList
                    // provides, and finds only an exact date match. For dates [d0, d1, d2] with
                    // records on d0 and d2, the entries get x = 0 and x = 2 and nothing at 1.
                    difEntries = datesDistinctByDay.mapIndexedNotNull { index, calendar ->
                        val macdIndex = sortedMacdList.binarySearchBy(calendar) { it.date }
                        // A negative result means no record falls on this day, so the day gets no
                        // point.
                        if (macdIndex >= 0) {
                            val difValue = sortedMacdList[macdIndex].dif
                            if (difValue != null) {
                                Entry(index.toFloat(), difValue.toFloat())
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    }

                    val difDataSet = LineDataSet(difEntries, "").applyColor(Color.parseColor("#39c3b5"))

                    // Same lookup as for DIF, but a null macd drops the day only here, so the two
                    // lines can have different gaps.
                    macdEntries = datesDistinctByDay.mapIndexedNotNull { index, calendar ->
                        val macdIndex = sortedMacdList.binarySearchBy(calendar) { it.date }
                        if (macdIndex >= 0) {
                            val macdValue = sortedMacdList[macdIndex].macd
                            if (macdValue != null) {
                                Entry(index.toFloat(), macdValue.toFloat())
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    }

                    val macdDataSet =
                        LineDataSet(macdEntries, "").applyColor(defaultIncreasingColor)

                    // Same day matching again, producing bar entries for the histogram.
                    difMinusMacdEntries = datesDistinctByDay.mapIndexedNotNull { index, calendar ->
                        val macdIndex = sortedMacdList.binarySearchBy(calendar) { it.date }
                        if (macdIndex >= 0) {
                            val difMinusMacdValue = sortedMacdList[macdIndex].difMinusMacd
                            if (difMinusMacdValue != null) {
                                BarEntry(index.toFloat(), difMinusMacdValue.toFloat())
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    }

                    // The zero-valued highlight set comes first and covers every day, so a
                    // highlight can land on an index where DIF or MACD has no point.
                    val lineData = LineData(highlightDataSet, difDataSet, macdDataSet)
                    val barData = difMinusMacdEntries.toBarData()
                    CombinedData().setChartCombinedData(lineData, barData)
                }

            }
    }

    override fun getHighlightLegend(index: Int): SpannableStringBuilder {
        // index is an x position, not a list position, so the entry is found by its x; this works
        // because x ascends. With entries at x 0 and 2, index 1 finds nothing and shows "-".
        val difValue = difEntries.binarySearchBy(index) { it.x.toInt() }
            .let { foundIndex ->
                if (foundIndex >= 0) {
                    // Values are shown with two decimal places.
                    difEntries[foundIndex].y.toNumberFormat(count = 2)
                } else {
                    "-"
                }
            }

        val macdValue = macdEntries.binarySearchBy(index) { it.x.toInt() }
            .let { foundIndex ->
                if (foundIndex >= 0) {
                    macdEntries[foundIndex].y.toNumberFormat(count = 2)
                } else {
                    "-"
                }
            }

        val difMinusMacdValue = difMinusMacdEntries.binarySearchBy(index) { it.x.toInt() }
            .let { foundIndex ->
                if (foundIndex >= 0) {
                    difMinusMacdEntries[foundIndex].y.toNumberFormat(count = 2)
                } else {
                    "-"
                }
            }

        // DIF and MACD labels use their line colors; the DIF-MACD label and all three values use
        // the default text color.
        return SpannableStringBuilder()
            .appendWithColor(
                "DIF: ",
                Color.parseColor("#39c3b5")
            )
            .append(difValue)
            .appendWithColor(
                " MACD: ",
                defaultIncreasingColor
            )
            .append(macdValue)
            .append(" DIF-MACD: ${difMinusMacdValue}")
    }
}
