/*
 * Builds the monthly candlestick chart with moving-average lines for one stock, and answers
 * highlight queries for a selected bar. getCombinedData fetches the monthly K data, then for each
 * emission of MA settings it sorts the bars by date, passes their dates to dateSource and rebuilds
 * one line per selected MA period. The sorted bars and the MA line sets are kept in two fields
 * that the highlight methods read by index. The highlight methods therefore describe the data from
 * the most recent emission, and an index means a position in the date-sorted list.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart

import android.graphics.Color
import android.text.SpannableStringBuilder
import com.privovio.chipk.extension.appendWithColor
import com.privovio.chipk.extension.orDefault
import com.privovio.chipk.extension.toFloatOrZero
import com.privovio.chipk.extension.toFormatStockPrice
import com.privovio.chipk.extension.toNumberFormat
import com.privovio.chipk.extension.formatKLineDate
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.data.MainKDatum
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.applyColor
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.toCandleData
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.masetting.MaSettingSource
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import io.reactivex.Flowable
import kotlin.math.sign
import module.charts.defaultDecreasingColor
import module.charts.defaultIncreasingColor
import module.charts.getEntryByIndex
import module.charts.setChartCombinedData
import module.usecase.kchart.maink.KDataUseCase
import module.usecase.kchart.maink.UseCaseKDataType

class MonthKChart(
    private val kDataUseCase: KDataUseCase,
    private val maSettingSource: MaSettingSource,
    private val dateSource: DateSource
) : IMainKChart<MainChartType.Normal.Month> {

    /**
     * Bars sorted by ascending date; a highlight index is a position in this list.
     */
    private var mainKData: List<MainKDatum> = listOf()
    /**
     * Replaced with a new list on every emission, so the legend only shows lines from the latest
     * build.
     */
    private var maLineDataSets = mutableListOf<ILineDataSet>()

    override fun getCombinedData(
        stockId: String,
        param: MainChartType.Normal.Month
    ): Flowable<CombinedData> {
        // Picks the use-case data type from the Month variant; Original maps to ORIGINAL_MONTH.
        val type = when (param) {
            MainChartType.Normal.Month.UnOriginal -> UseCaseKDataType.MONTH
            MainChartType.Normal.Month.Original -> UseCaseKDataType.ORIGINAL_MONTH
        }
        // Each new MA settings emission rebuilds the chart from the same fetched data.
        return kDataUseCase.getData(stockId, param.dataCount, type).flatMapPublisher { data ->
            maSettingSource.getMaSettingFilterNotSplit().map { maSettings ->
                mainKData = data.map {
                    MainKDatum(
                        date = it.date,
                        openPrice = it.openPrice?.toFloat().toFloatOrZero(),
                        highestPrice = it.highestPrice?.toFloat().toFloatOrZero(),
                        lowestPrice = it.lowestPrice?.toFloat().toFloatOrZero(),
                        closingPrice = it.closingPrice?.toFloat().toFloatOrZero(),
                        priceChange = it.priceChange?.toFloat().toFloatOrZero(),
                        quoteChange = it.quoteChange?.toFloat().toFloatOrZero()
                    )
                }.sortedBy {
                    it.date
                }
                // Dates are pushed before the lines are built, in the same sorted order as
                // mainKData.
                dateSource.refreshDates(mainKData.map { it.date })
                maLineDataSets = mutableListOf()
                val closingPrices = mainKData.map { it.closingPrice }
                // Keeps selected settings whose period is strictly less than the bar count; with
                // 20 bars, a period of 20 is skipped.
                maSettings.filter {
                    it.isSelected and (it.value < closingPrices.size)
                }.forEach { monthMaSetting ->
                    val entries = mutableListOf<Entry>()
                    // Rolling window sum: computed in full once, then shifted by one price per step
                    var ma = 0F
                    // Example with period 3 and prices [10, 20, 30, 40]: index 0 sums 60 and adds
                    // (2, 20); index 1 gives 60 - 10 + 40 = 90 and adds (3, 30); index 2 has
                    // lastIndex 4, which is past the end, so no point is added.
                    closingPrices.forEachIndexed { index, _ ->
                        val lastIndex = (index - 1) + monthMaSetting.value
                        val entry = lastIndex.takeIf {
                            it <= closingPrices.lastIndex
                        }?.let {
                            // A running sum of exactly zero triggers a full recount of the window
                            // index..lastIndex, which gives the same total the shift would.
                            ma = when (ma) {
                                0F -> {
                                    var firstSum = 0F
                                    for (i in index until (index + monthMaSetting.value)) {
                                        firstSum += closingPrices[i]
                                    }
                                    firstSum
                                }
                                else -> {
                                    // Drops the price that left the window and adds the one that
                                    // entered.
                                    ma - closingPrices[index - 1] + closingPrices[lastIndex]
                                }
                            }
                            // The x value is the window's last bar, so a line starts at x = period
                            // - 1 and lines up with the candle at that index.
                            Entry(
                                lastIndex.toFloat(),
                                ma / monthMaSetting.value.toFloat()
                            )
                        }
                        entry?.let {
                            entries.add(it)
                        }
                    }
                    // The label is the period number, and the legend prefixes it to "MA". The
                    // value returned by applyColor is what gets stored.
                    LineDataSet(entries, "${monthMaSetting.value}").run {
                        applyColor(monthMaSetting.dataColor)
                    }.also { lineDataSet ->
                        maLineDataSets.add(lineDataSet)
                    }
                }
                return@map CombinedData().setChartCombinedData(
                    lineData = LineData(maLineDataSets),
                    candleData = mainKData.toCandleData()
                )
            }
        }
    }

    /**
     * An index out of range passes null to the formatter.
     */
    override fun getHighlightPrice(index: Int): String {
        return mainKData.getOrNull(index)?.closingPrice.toFormatStockPrice()
    }

    override fun getHighlightDate(index: Int): String {
        return mainKData.getOrNull(index)?.date?.formatKLineDate().orDefault()
    }

    /**
     * Builds open, high, low and close, then the change with its arrow and colour, then one
     * coloured entry per MA line.
     */
    override fun getHighlightLegend(index: Int): SpannableStringBuilder {
        val chartData = mainKData.getOrNull(index)
        return SpannableStringBuilder().apply {
            append("開${chartData?.openPrice.toFormatStockPrice()} ")
                .append("高${chartData?.highestPrice.toFormatStockPrice()} ")
                .append("低${chartData?.lowestPrice.toFormatStockPrice()} ")
                .append("收${chartData?.closingPrice.toFormatStockPrice()} ")
        }.apply {
            val priceChange = chartData?.priceChange
            val quoteChange = chartData?.quoteChange
            // A null or zero change shows "-" in white. A positive change shows ▲ in the
            // increasing colour, and a negative one shows ▼ in the decreasing colour.
            val arrow = if (priceChange == null || priceChange == 0F) {
                "-"
            } else {
                if (priceChange > 0) "▲" else "▼"
            }
            val color: Int = if (priceChange == null || priceChange == 0F) {
                Color.WHITE
            } else {
                if (priceChange > 0) {
                    defaultIncreasingColor
                } else {
                    defaultDecreasingColor
                }
            }
            appendWithColor(
                text = "$arrow${priceChange.toFormatStockPrice()} (${quoteChange.toNumberFormat(count = 2)}%)",
                textColor = color
            )
            // The line break is added only when at least one MA line exists.
            maLineDataSets.takeIf {
                it.isNotEmpty()
            }?.let {
                append("\n")
            }
            maLineDataSets.forEach { maLineDataSet ->
                val maValue = maLineDataSet.getEntryByIndex(index)?.y ?: return@forEach
                val before = maLineDataSet.getEntryByIndex(x = index - 1)?.y
                // Compares with the previous point on the same line. At the first point there is
                // no earlier value, so upDownArrow is null and orDefault fills it in.
                val upDownArrow = before?.let {
                    // sign yields 1 or -1, and 0 for equal values, which shows as "-".
                    val sign = (maValue - before).sign
                    when (sign) {
                        1F -> "↑"
                        -1F -> "↓"
                        else -> "-"
                    }
                }
                // With label "5" the text reads "5MA ", then the two-decimal value, then the arrow
                // and a trailing space.
                val maText = buildString {
                    append(maLineDataSet.label)
                    append("MA ")
                    append(maValue.toNumberFormat(count = 2))
                    append(upDownArrow.orDefault())
                    append(" ")
                }
                appendWithColor(
                    text = maText,
                    textColor = maLineDataSet.color
                )
            }
        }
    }
}
