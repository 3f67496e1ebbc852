/*
 * Builds the weekly candlestick chart for one stock, with moving-average and cost overlay lines,
 * and answers highlight queries for a touched bar. getCombinedData fetches weekly K data and
 * weekly cost data once per subscription. It then rebuilds every line each time the MA or cost
 * settings emit, storing the sorted bars and line data sets in mutable fields. The highlight
 * methods read those fields by bar index, so they only return real values after getCombinedData
 * has emitted; before that they see empty lists. MA and cost entries use indices into the
 * date-sorted bar list as x positions, and that same date list is pushed to dateSource.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart

import android.graphics.Color
import android.text.SpannableStringBuilder
import com.privovio.chipk.extension.appendWithColor
import com.privovio.chipk.extension.formatKLineDate
import com.privovio.chipk.extension.orDefault
import com.privovio.chipk.extension.toFloatOrZero
import com.privovio.chipk.extension.toFormatStockPrice
import com.privovio.chipk.extension.toNumberFormat
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.data.MainKDatum
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.applyColor
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.toCandleData
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.costsetting.CostSetting
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.costsetting.CostSettingSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.masetting.MaSettingSource
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.rxkotlin.combineLatest
import module.charts.defaultDecreasingColor
import module.charts.defaultIncreasingColor
import module.charts.getEntryByIndex
import module.charts.setChartCombinedData
import module.usecase.kchart.cost.CostDataUseCase
import module.usecase.kchart.cost.UseCaseCostDatum
import module.usecase.kchart.cost.UseCaseCostDataType
import module.usecase.kchart.maink.KDataUseCase
import module.usecase.kchart.maink.UseCaseKDatum
import module.usecase.kchart.maink.UseCaseKDataType

/**
 * Serves both weekly variants of MainChartType.Normal.Week; the variant only changes which K data
 * type is requested, while cost data is always requested as the weekly type.
 */
class WeekKChart(
    private val kDataUseCase: KDataUseCase,
    private val costDataUseCase: CostDataUseCase,
    private val maSettingSource: MaSettingSource,
    private val costSettingSource: CostSettingSource,
    private val dateSource: DateSource
) : IMainKChart<MainChartType.Normal.Week> {

    /**
     * Date-sorted bars from the latest emission; an index here matches the x of the MA and cost
     * entries and the index the highlight getters receive.
     */
    private var mainKData: List<MainKDatum> = emptyList()

    /**
     * Rebuilt on each emission; its order follows the filtered MA settings, which is also the
     * order the legend prints them in.
     */
    private var maLineDataSets: MutableList<ILineDataSet> = mutableListOf()

    /**
     * Either empty, when no cost setting is selected, or all seven cost lines in a fixed order,
     * some of which may hold no entries.
     */
    private var costLineDataSets: MutableList<ILineDataSet> = mutableListOf()

    /**
     * Single.zip waits for both fetches and pairs their lists, and if either fails the Flowable
     * errors without emitting. flatMapPublisher then reuses that pair for every combined settings
     * emission, so changing an MA or cost setting redraws without fetching again.
     */
    override fun getCombinedData(
        stockId: String,
        param: MainChartType.Normal.Week
    ): Flowable<CombinedData> = Single.zip(
        kDataUseCase.getData(
            stockId = stockId,
            fetchCount = param.dataCount,
            kDataType = when (param) {
                // UnOriginal maps to WEEK and Original to ORIGINAL_WEEK; the when must stay
                // exhaustive over the Week variants.
                MainChartType.Normal.Week.UnOriginal -> UseCaseKDataType.WEEK
                MainChartType.Normal.Week.Original -> UseCaseKDataType.ORIGINAL_WEEK
            }
        ),
        costDataUseCase.getData(
            stockId = stockId,
            fetchCount = param.dataCount,
            costDataType = UseCaseCostDataType.WEEK
        )
    ) { useCaseDayKData: List<UseCaseKDatum>, costData: List<UseCaseCostDatum> ->
        useCaseDayKData to costData
    }.flatMapPublisher { (useCaseDayKData, costData) ->
        maSettingSource.getMaSettingFilterNotSplit()
            .combineLatest(costSettingSource.getCostSettingFilterNotSplit())
            .map { (maSetting, costSetting) ->
                mainKData = useCaseDayKData.map { useCaseKDatum ->
                    MainKDatum(
                        date = useCaseKDatum.date,
                        openPrice = useCaseKDatum.openPrice?.toFloat().toFloatOrZero(),
                        highestPrice = useCaseKDatum.highestPrice?.toFloat().toFloatOrZero(),
                        lowestPrice = useCaseKDatum.lowestPrice?.toFloat().toFloatOrZero(),
                        closingPrice = useCaseKDatum.closingPrice?.toFloat().toFloatOrZero(),
                        priceChange = useCaseKDatum.priceChange?.toFloat().toFloatOrZero(),
                        quoteChange = useCaseKDatum.quoteChange?.toFloat().toFloatOrZero()
                    )
                }.sortedBy { it.date }

                // Taken after sorting so each date's position equals its bar index, and dateSource
                // receives dates in the same order as the x indices used below.
                val sourceDates = mainKData.map { it.date }
                dateSource.refreshDates(sourceDates)

                // A fresh list on every emission keeps lines from earlier settings from piling up.
                maLineDataSets = mutableListOf()

                val closingPrices = mainKData.map { it.closingPrice }
                maSetting
                    .filter {
                        // A period must be below the bar count: with 10 bars, periods up to 9
                        // pass, and a period of 9 yields 2 averages.
                        it.isSelected && it.value < closingPrices.size
                    }
                    .forEach { maSetting ->
                        val maEntries = mutableListOf<Entry>()
                        // Running sum of the current window; 0F marks that the first window has
                        // not been summed yet.
                        var sum = 0F

                        // Each index is the start of a window of maSetting.value closes, and
                        // maValueIndex is the window's last bar, where the average is plotted, so
                        // a 5-week line starts at x = 4.
                        closingPrices.forEachIndexed { index, _ ->
                            val maValueIndex = maSetting.value + index - 1
                            // Windows that would run past the last bar are skipped: with 10 bars
                            // and period 5, starts 0 to 5 give 6 entries at x = 4 through 9.
                            if (maValueIndex <= closingPrices.lastIndex) {
                                // The first window is summed in full; a later window whose running
                                // sum is exactly 0F is summed again from scratch, which gives the
                                // same total.
                                if (sum == 0F) {
                                    for (i in index until maSetting.value + index) {
                                        sum += closingPrices[i]
                                    }
                                } else {
                                    // Slides the window by one bar, dropping the close that left
                                    // and adding the new last close; for period 5 at index 1 this
                                    // is sum − close[0] + close[5].
                                    sum = sum - closingPrices[index - 1] + closingPrices[maValueIndex]
                                }
                                // Simple average of the window's closes.
                                val average = sum / maSetting.value
                                maEntries.add(
                                    Entry(
                                        maValueIndex.toFloat(),
                                        average
                                    )
                                )
                            }
                        }

                        // The label holds only the period number; the legend appends MA to it when
                        // printing.
                        val lineDataSet = LineDataSet(maEntries, "${maSetting.value}")
                            .applyColor(maSetting.dataColor)
                        maLineDataSets.add(lineDataSet)
                }

                // Reset on each emission; it stays empty unless some cost setting is selected.
                costLineDataSets = mutableListOf()
                // binarySearchBy below needs the cost list ascending by date, so it is sorted here
                // independently of the bars.
                val costDataListSortedByDate = costData.sortedBy { it.date }
                val selectedCostSetting = costSetting
                    .filter { it.isSelected }
                // Every cost line is created up front with its label and color from CostSetting,
                // whether or not its setting is selected; lines for unselected settings simply get
                // no entries.
                val mainForceLineDataSet = LineDataSet(mutableListOf(), CostSetting.mainForceLine.first)
                    .applyColor(CostSetting.mainForceLine.second)
                val foreignInvestorsLineDataSet = LineDataSet(mutableListOf(), CostSetting.foreignInvestorsLine.first)
                    .applyColor(CostSetting.foreignInvestorsLine.second)
                val investmentTrustLineDataSet = LineDataSet(mutableListOf(), CostSetting.investmentTrustLine.first)
                    .applyColor(CostSetting.investmentTrustLine.second)
                val financingLineDataSet = LineDataSet(mutableListOf(), CostSetting.financingLine.first)
                    .applyColor(CostSetting.financingLine.second)
                val bollingerBandTopLineDataSet = LineDataSet(mutableListOf(), CostSetting.bollingerBandTopLine.first)
                    .applyColor(CostSetting.bollingerBandTopLine.second)
                val bollingerBandAverageLineDataSet = LineDataSet(mutableListOf(), CostSetting.bollingerBandAveLine.first)
                    .applyColor(CostSetting.bollingerBandAveLine.second)
                val bollingerBandBottomLineDataSet = LineDataSet(mutableListOf(), CostSetting.bollingerBandBottomLine.first)
                    .applyColor(CostSetting.bollingerBandBottomLine.second)

                // With no selected settings, the cost loop and all seven lines are skipped.
                if (selectedCostSetting.isNotEmpty()) {
                    // Walks bars in date order and looks up the cost datum with exactly the same
                    // date; cost entries use the bar index as x so they sit at the matching
                    // candle.
                    sourceDates.forEachIndexed { index, calendar ->
                        costDataListSortedByDate.binarySearchBy(calendar) { data ->
                            data.date
                        }.let { costIndex ->
                            if (costIndex >= 0) {
                                val costDatum = costDataListSortedByDate[costIndex]
                                selectedCostSetting.forEach { costSetting ->
                                    //更新線圖資訊
                                    when {
                                        // The checks run in order and the first true one wins; a
                                        // null field on the datum skips only that one point.
                                        costSetting.isMainForce() -> {
                                            costDatum.mainForce?.let { mainForce ->
                                                mainForceLineDataSet.addEntry(
                                                    Entry(
                                                        index.toFloat(),
                                                        mainForce.toFloat()
                                                    )
                                                )
                                            }
                                        }
                                        costSetting.isForeignInvestors() -> {
                                            costDatum.foreignInvestors?.let { foreignInvestors ->
                                                foreignInvestorsLineDataSet.addEntry(
                                                    Entry(
                                                        index.toFloat(),
                                                        foreignInvestors.toFloat()
                                                    )
                                                )
                                            }
                                        }
                                        costSetting.isInvestmentTrust() -> {
                                            costDatum.investmentTrust?.let { investmentTrust ->
                                                investmentTrustLineDataSet.addEntry(
                                                    Entry(
                                                        index.toFloat(),
                                                        investmentTrust.toFloat()
                                                    )
                                                )
                                            }
                                        }
                                        costSetting.isFinancing() -> {
                                            costDatum.financing?.let { financing ->
                                                financingLineDataSet.addEntry(
                                                    Entry(
                                                        index.toFloat(),
                                                        financing.toFloat()
                                                    )
                                                )
                                            }
                                        }
                                        // One Bollinger setting fills three lines (top, average
                                        // and bottom), and each line skips its own null values.
                                        costSetting.isBollingerBand() -> {
                                            costDatum.bollingerBandTop?.let { bollingerBandTop ->
                                                bollingerBandTopLineDataSet.addEntry(
                                                    Entry(
                                                        index.toFloat(),
                                                        bollingerBandTop.toFloat()
                                                    )
                                                )
                                            }

                                            costDatum.bollingerBandAverage?.let { bollingerBandAverage ->
                                                bollingerBandAverageLineDataSet.addEntry(
                                                    Entry(
                                                        index.toFloat(),
                                                        bollingerBandAverage.toFloat()
                                                    )
                                                )
                                            }

                                            costDatum.bollingerBandBottom?.let { bollingerBandBottom ->
                                                bollingerBandBottomLineDataSet.addEntry(
                                                    Entry(
                                                        index.toFloat(),
                                                        bollingerBandBottom.toFloat()
                                                    )
                                                )
                                            }
                                        }
                                        else -> {
                                            // Do nothing
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // All seven lines are added in this fixed order, including empty ones, and the
                    // legend prints them in the same order.
                    costLineDataSets.add(mainForceLineDataSet)
                    costLineDataSets.add(foreignInvestorsLineDataSet)
                    costLineDataSets.add(investmentTrustLineDataSet)
                    costLineDataSets.add(financingLineDataSet)
                    costLineDataSets.add(bollingerBandTopLineDataSet)
                    costLineDataSets.add(bollingerBandAverageLineDataSet)
                    costLineDataSets.add(bollingerBandBottomLineDataSet)
                }

                // Built from the same sorted bars as the MA and cost lines.
                val candleData = mainKData.toCandleData()

                CombinedData().setChartCombinedData(
                    lineData = LineData(maLineDataSets + costLineDataSets),
                    candleData = candleData
                )
            }
    }

    /**
     * Formats the close of the bar at index; an out-of-range index or empty data passes null to
     * toFormatStockPrice.
     */
    override fun getHighlightPrice(index: Int): String {
        return mainKData.getOrNull(index)?.closingPrice.toFormatStockPrice()
    }

    /**
     * An out-of-range index gives null, which orDefault replaces.
     */
    override fun getHighlightDate(index: Int): String {
        return mainKData.getOrNull(index)?.date?.formatKLineDate().orDefault()
    }

    /**
     * Builds a multi-line legend: first open, high, low, close and change for the bar, then a line
     * of MA values, then a line of cost values, each part colored to match its line.
     */
    override fun getHighlightLegend(index: Int): SpannableStringBuilder {
        val kDatum = mainKData.getOrNull(index)
        val priceChange = kDatum?.priceChange
        return SpannableStringBuilder()
            .append("開${kDatum?.openPrice?.toFormatStockPrice()} 高${kDatum?.highestPrice?.toFormatStockPrice()} 低${kDatum?.lowestPrice?.toFormatStockPrice()} 收${kDatum?.closingPrice?.toFormatStockPrice()} ")
            .appendWithColor(
                text = "${
                    when {
                        priceChange != null && priceChange != 0f -> {
                            if (priceChange > 0) "▲" else "▼"
                        }
                        else -> {
                            "-"
                        }
                    }
                }${priceChange.toFormatStockPrice()} (${kDatum?.quoteChange.toNumberFormat(count = 2)}%)",
                textColor = when {
                    // Same rule as the arrow above: a positive change gets the increasing color, a
                    // negative change the decreasing color, and a zero or missing change white
                    // alongside a "-" sign.
                    priceChange != null && priceChange != 0F -> {
                        if (priceChange > 0) {
                            defaultIncreasingColor
                        } else {
                            defaultDecreasingColor
                        }
                    }
                    else -> {
                        Color.WHITE
                    }
                }
            )
            .apply {
                // The break is added only when at least one MA line exists.
                if (maLineDataSets.isNotEmpty()) {
                    append("\n")
                }

                maLineDataSets.forEach { maLineDataSet ->
                    val maEntry = (maLineDataSet as IBarLineScatterCandleBubbleDataSet<Entry>).getEntryByIndex(index)
                    maEntry?.let {
                        val currentValue = maEntry.y
                        // Compares with the entry at the previous index; signum turns the
                        // difference into 1, -1 or 0, printed as ↑, ↓ or "-". With no previous
                        // entry, the null branch prints whatever orDefault gives for null.
                        val compareAnswer = maLineDataSet.getEntryByIndex(index - 1)?.let {
                            Math.signum(currentValue - it.y)
                        }
                        appendWithColor(
                            "${maLineDataSet.label}MA ${currentValue.toNumberFormat(count = 2)}${
                                when (compareAnswer) {
                                    null -> null
                                    1F -> "↑"
                                    -1F -> "↓"
                                    else -> "-"
                                }.orDefault()
                            } ",
                            maLineDataSet.color
                        )
                    }
                }

                // The break is added only when the cost lines were built, that is, when some cost
                // setting is selected.
                if (costLineDataSets.isNotEmpty()) {
                    append("\n")
                }

                costLineDataSets.forEach { costLineDataSet ->
                    val costEntry = (costLineDataSet as IBarLineScatterCandleBubbleDataSet<Entry>).getEntryByIndex(index)
                    costEntry?.let {
                        val currentValue = costEntry.y
                        appendWithColor(
                            "${costLineDataSet.label}${currentValue.toNumberFormat(count = 2)} ",
                            costLineDataSet.color
                        )
                    }
                }
            }
    }
}
