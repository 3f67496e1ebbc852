/*
 * Builds the candlestick and line data for a daily K chart and answers highlight queries against
 * the last result. getCombinedData merges historical K data, cost data, the live instant K and the
 * MA and cost settings. Once all of these have emitted, each new emission reruns the combiner: it
 * rebuilds the candles, averages closing prices into MA lines, maps cost values onto candle
 * indexes and refreshes the shared date source. The results go into volatile fields, which the
 * three highlight methods read by candle index, so they only have data after the first emission.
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
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.getDaysRank
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.toCandleData
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.costsetting.CostSetting
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.costsetting.CostSettingSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.instantK.InstantK
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.instantK.InstantKSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.masetting.MaSetting
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.masetting.MaSettingSource
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import io.reactivex.Flowable
import io.reactivex.functions.Function5
import io.reactivex.schedulers.Schedulers
import module.charts.defaultDecreasingColor
import module.charts.defaultIncreasingColor
import module.charts.getEntryByIndex
import module.charts.setChartCombinedData
import module.usecase.kchart.cost.CostDataUseCase
import module.usecase.kchart.cost.UseCaseCostDataType
import module.usecase.kchart.cost.UseCaseCostDatum
import module.usecase.kchart.maink.KDataUseCase
import module.usecase.kchart.maink.UseCaseKDataType
import module.usecase.kchart.maink.UseCaseKDatum
import kotlin.math.sign

/**
 * The six collaborators are only read; the chart's own state is the three fields below, written
 * only by the combiner in getCombinedData.
 */
class DayKChart(
    private val kDataUseCase: KDataUseCase,
    private val costDataUseCase: CostDataUseCase,
    private val instantKSource: InstantKSource,
    private val maSettingSource: MaSettingSource,
    private val costSettingSource: CostSettingSource,
    private val dateSource: DateSource,
) : IMainKChart<MainChartType.Normal.Day> {

    /**
     * Candles of the last emission, sorted by date; a list position is both the index the
     * highlight methods look up and the x value every line entry uses.
     */
    @Volatile
    private var mainKData: List<MainKDatum> = emptyList()
    /**
     * One LineDataSet per selected MA setting, in settings order; it is replaced by a new list on
     * each emission rather than changed in place.
     */
    @Volatile
    private var maLineDataSets: MutableList<ILineDataSet> = mutableListOf()
    /**
     * Holds the seven cost line sets when any cost setting is selected, otherwise it is empty; the
     * legend uses that emptiness to decide whether to add a cost row.
     */
    @Volatile
    private var costLineDataSets: MutableList<ILineDataSet> = mutableListOf()

    /**
     * param picks both the data type pair and the fetch count; stockId goes unchanged to both use
     * cases.
     */
    override fun getCombinedData(
        stockId: String,
        param: MainChartType.Normal.Day
    ): Flowable<CombinedData> {
        // The when has no else branch, so adding a Day variant stops this from compiling until the
        // variant gets its own K and cost type pair.
        val (kDatumType, costDatumType) = when (param) {
            MainChartType.Normal.Day.UnOriginal -> UseCaseKDataType.DAY to UseCaseCostDataType.DAY
            MainChartType.Normal.Day.Original -> UseCaseKDataType.ORIGINAL_DAY to UseCaseCostDataType.ORIGINAL_DAY
        }
        // combineLatest waits until all five sources have emitted once, then reruns the combiner
        // with the latest value of each, so a new live quote or a settings change rebuilds the
        // whole chart; only the instant K source gets subscribeOn(Schedulers.io()) here.
        return Flowable.combineLatest(
            kDataUseCase.getData(
                stockId = stockId,
                fetchCount = param.dataCount,
                kDataType = kDatumType,
            ).toFlowable(),
            costDataUseCase.getData(
                stockId = stockId,
                fetchCount = param.dataCount,
                costDataType = costDatumType,
            ).toFlowable(),
            instantKSource.getInstantK().subscribeOn(Schedulers.io()),
            maSettingSource.getMaSettingFilterNotSplit(),
            costSettingSource.getCostSettingFilterNotSplit(),
            { useCaseKDatum: List<UseCaseKDatum>,
              useCaseCostData: List<UseCaseCostDatum>,
              instantK: InstantK,
              maSetting: List<MaSetting>,
              costSetting: List<CostSetting> ->
                val rtKDatum = MainKDatum(
                    date = instantK.date,
                    openPrice = instantK.openPrice.toFloat(),
                    highestPrice = instantK.highestPrice.toFloat(),
                    lowestPrice = instantK.lowestPrice.toFloat(),
                    closingPrice = instantK.closingPrice.toFloat(),
                    priceChange = instantK.priceChange.toFloat(),
                    quoteChange = instantK.quoteChange.toFloat()
                )
                // 蠟燭
                val mainKData = useCaseKDatum.map {
                    // The live datum is appended last, and distinctBy keeps the first element for
                    // each getDaysRank key, so if history already has a candle with the same key
                    // the live one is dropped; sorting by date happens only after de-duplication.
                    MainKDatum(
                        date = it.date,
                        openPrice = it.openPrice.toFloatOrZero(),
                        highestPrice = it.highestPrice.toFloatOrZero(),
                        lowestPrice = it.lowestPrice.toFloatOrZero(),
                        closingPrice = it.closingPrice.toFloatOrZero(),
                        priceChange = it.priceChange.toFloatOrZero(),
                        quoteChange = it.quoteChange.toFloatOrZero()
                    )
                }.plus(rtKDatum)
                    .distinctBy { it.date.getDaysRank() }
                    .sortedBy { it.date }
                // 對剩餘 mainKData 更新一次日期資源
                val dateList = mainKData.map { it.date }
                // The dates passed here are already de-duplicated and sorted, so the date source's
                // order matches the candle indexes and the x values of every line below.
                dateSource.refreshDates(dateList)
                // MA
                val maLineDataSets = mutableListOf<ILineDataSet>()
                // Each MA value is the plain mean of value consecutive closing prices.
                val closingPriceList = mainKData.map { it.closingPrice }
                // A setting whose value is not below the candle count is skipped; a kept setting
                // with a positive value yields size - value + 1 entries, for example 6 entries for
                // value 5 and 10 candles.
                maSetting
                    .filter { it.isSelected && it.value < closingPriceList.size }
                    .forEach { selectedMaSetting ->
                        val maLineEntryList = mutableListOf<Entry>()
                        // Running sum of the current window; it is declared per setting, so each
                        // MA starts from zero.
                        var total = 0f
                        // The window runs from index to dateIndex = index + value - 1, and the
                        // entry sits at dateIndex, the window's last candle. For example, value 5
                        // with 10 candles gives windows for index 0 to 5 and entries at x 4 to 9;
                        // index 6 would end at 10, past lastIndex 9.
                        closingPriceList.forEachIndexed { index: Int, _: Float ->
                            // 日期往後移位
                            val dateIndex = index - 1 + selectedMaSetting.value
                            // This is the same as dateIndex <= lastIndex, so the whole window fits
                            // in the list.
                            val lineEntry = if (dateIndex + 1 <= closingPriceList.lastIndex + 1) {
                                // A zero total marks the first window, which is summed in full;
                                // each later window slides by one candle. If a slid total lands
                                // exactly on 0, the next window is summed in full again, which
                                // gives the same value.
                                if (total == 0f) {
                                    // For index 0 and value 5 this adds closingPriceList[0]
                                    // through closingPriceList[4].
                                    for (cP in index until selectedMaSetting.value + index) {
                                        total += closingPriceList[cP]
                                    }
                                    total
                                } else {
                                    // 移出最舊一筆, 加入最新一筆
                                    total = total - closingPriceList[index - 1] + closingPriceList[dateIndex]
                                    total
                                }.let { totalPrice ->
                                    Entry(
                                        dateIndex.toFloat(),
                                        totalPrice / selectedMaSetting.value.toFloat()
                                    )
                                }
                            } else {
                                // A window that would run past the last candle yields no entry.
                                null
                            }
                            lineEntry?.let { maLineEntryList.add(it) }
                        }
                        // LineDataSet
                        val maLineDataSet = LineDataSet(
                            maLineEntryList,
                            selectedMaSetting.value.toString()
                        ).applyColor(selectedMaSetting.dataColor)
                        // The set's label is the window length as text; the legend later appends
                        // "MA" to it.
                        maLineDataSets.add(maLineDataSet)
                    }
                // 成本
                val costLineDataSets = mutableListOf<ILineDataSet>()
                // Sorting by date is required because binarySearchBy below needs ascending order
                // of that key.
                val sortedUseCaseCostData = useCaseCostData.sortedBy { it.date }
                // When no cost setting is selected, the whole cost block is skipped and
                // costLineDataSets stays empty.
                val selectedCostSetting = costSetting.filter { it.isSelected }

                // There is one list per line, and each keeps only points whose value is present,
                // so a line can have gaps or no points at all.
                val mainForceEntryList = mutableListOf<Entry>()
                val foreignInvestorsEntryList = mutableListOf<Entry>()
                val investmentTrustEntryList = mutableListOf<Entry>()
                val financingEntryList = mutableListOf<Entry>()
                val bollingerBandTopEntryList = mutableListOf<Entry>()
                val bollingerBandAveEntryList = mutableListOf<Entry>()
                val bollingerBandBottomEntryList = mutableListOf<Entry>()

                if (selectedCostSetting.isNotEmpty()) {
                    // The loop runs over candle dates, so cost data for a date with no candle is
                    // never drawn.
                    dateList.forEachIndexed { dateIndex, date ->
                        val costIndex =
                            sortedUseCaseCostData.binarySearchBy(date) { it.date }
                        // binarySearchBy returns a negative value when no cost datum has exactly
                        // this date, and that candle then gets no cost point; with duplicate
                        // dates, any one of them may be returned.
                        if (costIndex >= 0) {
                            val datum = sortedUseCaseCostData[costIndex]
                            // Each selected setting goes to the first predicate it satisfies. If
                            // two selected settings match the same predicate, that list gets the
                            // point twice.
                            selectedCostSetting.forEach { setting ->
                                when {
                                    setting.isMainForce() -> {
                                        datum.mainForce?.let {
                                            // The x value is the index of the candle with the
                                            // same date, so the point sits under its own candle.
                                            Entry(dateIndex.toFloat(), it.toFloat())
                                        }?.run { mainForceEntryList.add(this) }
                                    }
                                    setting.isForeignInvestors() -> {
                                        datum.foreignInvestors?.let {
                                            Entry(dateIndex.toFloat(), it.toFloat())
                                        }?.run { foreignInvestorsEntryList.add(this) }
                                    }
                                    setting.isInvestmentTrust() -> {
                                        datum.investmentTrust?.let {
                                            Entry(dateIndex.toFloat(), it.toFloat())
                                        }?.run { investmentTrustEntryList.add(this) }
                                    }
                                    setting.isFinancing() -> {
                                        datum.financing?.let {
                                            Entry(dateIndex.toFloat(), it.toFloat())
                                        }?.run { financingEntryList.add(this) }
                                    }
                                    // One Bollinger setting fills three lists (top, average and
                                    // bottom), and each list skips its own null values.
                                    setting.isBollingerBand() -> {
                                        datum.bollingerBandTop?.let {
                                            Entry(dateIndex.toFloat(), it.toFloat())
                                        }?.run { bollingerBandTopEntryList.add(this) }
                                        datum.bollingerBandAverage?.let {
                                            Entry(dateIndex.toFloat(), it.toFloat())
                                        }?.run { bollingerBandAveEntryList.add(this) }
                                        datum.bollingerBandBottom?.let {
                                            Entry(dateIndex.toFloat(), it.toFloat())
                                        }?.run { bollingerBandBottomEntryList.add(this) }
                                    }
                                }
                            }
                        }
                    }

                    // All seven sets are added once any setting is selected, including those of
                    // unselected kinds, which then have no entries. Their labels and colours come
                    // from CostSetting's pairs, not from the selected settings.
                    costLineDataSets.add(
                        LineDataSet(mainForceEntryList, CostSetting.mainForceLine.first).applyColor(CostSetting.mainForceLine.second)
                    )
                    costLineDataSets.add(
                        LineDataSet(foreignInvestorsEntryList, CostSetting.foreignInvestorsLine.first).applyColor(CostSetting.foreignInvestorsLine.second)
                    )
                    costLineDataSets.add(
                        LineDataSet(investmentTrustEntryList, CostSetting.investmentTrustLine.first).applyColor(CostSetting.investmentTrustLine.second)
                    )
                    costLineDataSets.add(
                        LineDataSet(financingEntryList, CostSetting.financingLine.first).applyColor(CostSetting.financingLine.second)
                    )
                    costLineDataSets.add(
                        LineDataSet(bollingerBandTopEntryList, CostSetting.bollingerBandTopLine.first).applyColor(CostSetting.bollingerBandTopLine.second)
                    )
                    costLineDataSets.add(
                        LineDataSet(bollingerBandAveEntryList, CostSetting.bollingerBandAveLine.first).applyColor(CostSetting.bollingerBandAveLine.second)
                    )
                    costLineDataSets.add(
                        LineDataSet(
                            bollingerBandBottomEntryList,
                            CostSetting.bollingerBandBottomLine.first
                        ).applyColor(CostSetting.bollingerBandBottomLine.second)
                    )
                }
                // The three fields are written one after another, so a highlight call on another
                // thread may briefly see new candles with older line sets.
                this@DayKChart.mainKData = mainKData
                this@DayKChart.maLineDataSets = maLineDataSets
                this@DayKChart.costLineDataSets = costLineDataSets
                CombinedData().run {
                    val candleData = mainKData.toCandleData()
                    // The MA sets come first, then the cost sets, each group in the order it was
                    // built.
                    val lineData = LineData(maLineDataSets + costLineDataSets)
                    setChartCombinedData(
                        lineData = lineData,
                        candleData = candleData
                    )
                }
            }
        )
    }

    /**
     * index is the candle position in mainKData; an out-of-range index gives null through
     * getOrNull, and that null goes to toFormatStockPrice.
     */
    override fun getHighlightPrice(index: Int): String {
        val targetMainKDatum = mainKData.getOrNull(index)
        return targetMainKDatum?.closingPrice.toFormatStockPrice()
    }

    /**
     * As in getHighlightPrice, a missing candle leaves a null date, which orDefault replaces.
     */
    override fun getHighlightDate(index: Int): String {
        val targetMainKDatum = mainKData.getOrNull(index)
        return targetMainKDatum?.date?.formatKLineDate().orDefault()
    }

    /**
     * Builds up to three rows: the price summary with its change, an MA row and a cost row, each
     * line set drawn in its own colour.
     */
    override fun getHighlightLegend(index: Int): SpannableStringBuilder {
        val targetMainKDatum = mainKData.getOrNull(index)
        return SpannableStringBuilder().apply {
            // normal color
            val openString =
                "開${targetMainKDatum?.openPrice.toFormatStockPrice()}"
            val highestString =
                "高${targetMainKDatum?.highestPrice.toFormatStockPrice()}"
            val lowestString =
                "低${targetMainKDatum?.lowestPrice.toFormatStockPrice()}"
            val closingString =
                "收${targetMainKDatum?.closingPrice.toFormatStockPrice()}"
            append("$openString $highestString $lowestString $closingString ")
            // custom color
            val priceChange = targetMainKDatum?.priceChange
            val quoteChange = targetMainKDatum?.quoteChange
            // A zero or missing change shows "-", a positive one "▲" and a negative one "▼"; the
            // colour below follows the same three cases.
            val upOrDown = when {
                priceChange == null ||
                        priceChange == 0.0f -> "-"
                priceChange > 0 -> "▲"
                else -> "▼"
            }
            val priceChangeAppendString =
                "$upOrDown${priceChange.toFormatStockPrice()} (${quoteChange.toNumberFormat(count = 2)}%)"
            // For example, priceChange -0.5f gives "▼" with defaultDecreasingColor, while 0.0f or
            // null gives "-" with white.
            val customColor = when {
                priceChange == null ||
                        priceChange == 0.0f -> Color.WHITE
                priceChange > 0 -> defaultIncreasingColor
                else -> defaultDecreasingColor
            }
            appendWithColor(priceChangeAppendString, customColor)
            // 均線
            if (maLineDataSets.isNotEmpty()) {
                // The MA row starts on a new line whenever MA sets exist, even if none of them has
                // an entry at this index.
                append("\n")
            }
            this@DayKChart.maLineDataSets.forEach { lineDataSet ->
                val entry = lineDataSet.getEntryByIndex(index)
                // A set with no entry for index, such as a position before its first full window,
                // adds nothing.
                entry?.run {
                    val currentY = y
                    // The arrow compares against the entry getEntryByIndex returns for index - 1;
                    // when there is none, the null result goes to orDefault.
                    val lastEntry = lineDataSet.getEntryByIndex(index - 1)
                    val lastEntryUpDown = lastEntry?.run {
                        val difference = currentY - y
                        // sign returns 1f for a rise and -1f for a fall; 0f and NaN both fall to
                        // "-".
                        when (sign(difference)) {
                            1f -> "↑"
                            -1f -> "↓"
                            else -> "-"
                        }
                    }.orDefault()
                    // The label is the window length, so a setting of 5 reads "5MA".
                    val maString = "${lineDataSet.label}MA"
                    // Here y is the current entry's y again, because the inner run block on
                    // lastEntry has ended.
                    val maPriceString = y.toNumberFormat(count = 2)
                    this@apply.appendWithColor(
                        "$maString $maPriceString$lastEntryUpDown ",
                        lineDataSet.color
                    )
                }
            }
            // 成本
            if (costLineDataSets.isNotEmpty()) {
                // As with the MA row, the new line is added even if no cost set has an entry at
                // this index.
                append("\n")
            }
            // Each cost point shows its set's label and then its value, in the set's colour,
            // keeping the order the sets were built in.
            this@DayKChart.costLineDataSets.forEach { lineDataSet ->
                val entry = lineDataSet.getEntryByIndex(index)
                entry?.run {
                    this@apply.appendWithColor(
                        "${lineDataSet.label}${y.toNumberFormat(count = 2)} ",
                        lineDataSet.color
                    )
                }
            }
        }
    }
}
