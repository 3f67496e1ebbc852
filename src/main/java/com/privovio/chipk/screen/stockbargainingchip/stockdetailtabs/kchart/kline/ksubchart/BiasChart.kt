/*
 * Builds the BIAS sub-chart by loading K data once, then recomputing on every new pairing of the
 * live instant K and the first two MA settings. Each recomputation measures, as a percentage, how
 * far each closing price sits from its N-period average. The result is emitted as a CombinedData.
 * The MA line sets are also kept in a field, so that getHighlightLegend can read their values for
 * a highlighted x index; until the first emission that field is an empty list.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart

import android.text.SpannableStringBuilder

import com.privovio.chipk.extension.appendWithColor
import com.privovio.chipk.extension.toFloatOrZero
import com.privovio.chipk.extension.toNumberFormat
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.data.BiasDatum
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.applyColor
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.getDaysRank
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.toLineDataSetForHighlight
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.instantK.InstantKSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.masetting.MaSettingSource
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

import io.reactivex.Flowable
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.schedulers.Schedulers

import module.charts.getEntryByIndex
import module.charts.setChartCombinedData
import module.usecase.kchart.maink.KDataUseCase
import module.usecase.kchart.maink.UseCaseKDataType
import module.usecase.kchart.maink.UseCaseKDataType.Companion.isDay

class BiasChart(
    private val kDataUseCase: KDataUseCase,
    private val instantKSource: InstantKSource,
    private val maSettingSource: MaSettingSource
) : ISubChart<SubChartType.Bias> {

    /**
     * The list is replaced as a whole on each emission rather than changed in place, so a reader
     * on another thread sees either the old list or the new one.
     */
    @Volatile
    private var maLineDataSets: MutableList<ILineDataSet> = mutableListOf()

    override fun getCombinedData(
        stockId: String,
        param: SubChartType.Bias
    ): Flowable<CombinedData> {
        return kDataUseCase.getData(
            stockId,
            param.dataCount,
            param.kDataType
        ).flatMapPublisher { kDatum ->

            val instantKFlow = instantKSource.getInstantK()
                .subscribeOn(Schedulers.io())
            // Only the first two settings are turned into lines.
            val maSettingFlow = maSettingSource.getMaSettingFilterNotSplit().map {
                it.take(2)
            }

            instantKFlow.combineLatest(maSettingFlow)
                .map { (instantK, maSettings) ->

                    val instantKDatum = BiasDatum(instantK.date, instantK.closingPrice.toFloat())

                    var biasData = kDatum.map {
                        BiasDatum(
                            it.date,
                            it.closingPrice.toFloatOrZero()
                        )
                    }

                    if (param.kDataType.isDay()) {
                        val set = hashSetOf<Int>()
                        // The instant datum goes last, so if it shares a day rank with a loaded
                        // row, set.add returns false for it and the loaded row is kept; for
                        // example, loaded days A, B plus instant B leaves A, B.
                        biasData = (biasData + instantKDatum).filter {
                            val dateString = it.date.getDaysRank()
                            set.add(dateString)
                        }
                    }

                    // Bias = [ 收盤價 -  N 日收盤平均價 ] / N 日收盤平均價 * 100
                    val closingPriceFloatList = biasData.sortedBy {
                        // Sorting by date makes list positions chronological; these positions
                        // become the x values of every entry below.
                        it.date
                    }.map {
                        it.closingPrice
                    }

                    val newMaLineDataSets = mutableListOf<ILineDataSet>()

                    // A period equal to or larger than the number of prices cannot fill a window,
                    // so that setting gets no line.
                    maSettings.filter {
                        it.value < closingPriceFloatList.size
                    }.forEach { maSetting ->
                        var closingAvgPrice = 0f
                        // This is a rolling window sum. For a period of 5 over 10 prices, index 0
                        // sums prices 0..4 (maIndex 4). Index 1 then subtracts price 0 and adds
                        // price 5. Index 6 gives maIndex 10, which is past lastIndex 9, so it
                        // yields null; the result is six entries at x 4..9.
                        val maLineEntries = closingPriceFloatList.indices.map { index ->
                            val maIndex = maSetting.value + index - 1
                            val entry = if (maIndex <= closingPriceFloatList.lastIndex) {

                                // Despite its name, closingAvgPrice holds the window sum; a zero
                                // value triggers a full re-sum, which produces the same total.
                                closingAvgPrice = if (closingAvgPrice == 0f) {
                                    (index until maIndex + 1).fold(0f) { sum, it ->
                                        sum + closingPriceFloatList[it]
                                    }
                                } else {
                                    closingAvgPrice -
                                            closingPriceFloatList[index - 1] +
                                            closingPriceFloatList[maIndex]
                                }
                                val avgPrice = closingAvgPrice / maSetting.value

                                // The point is placed at the window's last day, so it lines up
                                // with that day's closing price.
                                Entry(
                                    maIndex.toFloat(),
                                    (closingPriceFloatList[maIndex] - avgPrice) * 100 / avgPrice
                                )
                            } else null
                            entry
                        }.filterNotNull()

                        val lineDataSet =
                            LineDataSet(maLineEntries, "BIAS(${maSetting.value}): ")
                                .applyColor(maSetting.dataColor)
                        newMaLineDataSets.add(lineDataSet)

                    }

                    // 讓 MPAndroidChart 可以記錄 highlight
                    val entries = closingPriceFloatList.indices.map {
                        // One y=0 point per day gives the chart an entry to highlight at every
                        // index, including days before any MA line starts.
                        Entry(
                            it.toFloat(),
                            0f
                        )
                    }

                    val lineDataSet = entries.toLineDataSetForHighlight()

                    // The field is set before the data is emitted, so a legend requested for this
                    // chart reads the matching line sets.
                    maLineDataSets = newMaLineDataSets

                    // The highlight set comes first, followed by the MA sets.
                    CombinedData().setChartCombinedData(
                        LineData(listOf(lineDataSet) + maLineDataSets)
                    )
                }
        }
    }

    /**
     * Writes each MA line's label in its colour, followed by its value at that index to two
     * decimals; lines that have no entry there are left out.
     */
    override fun getHighlightLegend(index: Int): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder()
        maLineDataSets.forEach { lineDataSet ->
            val entry = lineDataSet.getEntryByIndex(index)
            entry?.let {
                val value = entry.y.toNumberFormat(count = 2)
                spannableStringBuilder.appendWithColor(lineDataSet.label, lineDataSet.color)
                    .append(" $value ")
            }
        }
        return spannableStringBuilder
    }

}
