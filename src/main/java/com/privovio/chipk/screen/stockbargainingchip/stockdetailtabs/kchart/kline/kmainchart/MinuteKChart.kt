/*
 * Builds the minute K main chart. One history request for the stock is followed by a combineLatest
 * over the live instant minute K stream and the MA settings. Every emission from either source
 * rebuilds the merged candle list, the moving-average lines and the CombinedData. Each rebuild
 * overwrites the two fields and pushes the merged list to MinuteKDataSource, so the highlight
 * methods read whatever the latest emission produced and see empty lists before the first one.
 * Index arguments to those methods are positions in the merged, date-sorted list.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart

import android.text.SpannableStringBuilder
import com.privovio.chipk.extension.appendWithColor
import com.privovio.chipk.extension.formatMinuteKDate
import com.privovio.chipk.extension.orDefault
import com.privovio.chipk.extension.toFloatOrZero
import com.privovio.chipk.extension.toFormatStockPrice
import com.privovio.chipk.extension.toLongOrZero
import com.privovio.chipk.extension.toNumberFormat
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.data.MinuteKDatum
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.data.toIntervalList
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.MinuteKDataSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.applyColor
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.toCandleData
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.instantK.InstantKSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.instantK.InstantMinuteK
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.masetting.MaSettingSource
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import module.charts.getEntryByIndex
import module.charts.setChartCombinedData
import module.sharedpreferences.ChipKSharedPreferences
import module.usecase.kchart.minutek.MinuteKDataUseCase
import module.usecase.kchart.minutek.UseCaseMinuteKDatum

/**
 * Every constructor dependency is used only inside getCombinedData; the highlight methods depend
 * solely on the two cached fields.
 */
class MinuteKChart(
    private val chipKSharedPreferences: ChipKSharedPreferences,
    private val minuteKDataUseCase: MinuteKDataUseCase,
    private val instantKSource: InstantKSource,
    private val maSettingSource: MaSettingSource,
    private val minuteKDataSource: MinuteKDataSource,
) : IMainKChart<MainChartType.MinuteK> {

    /**
     * Replaced as a whole on each rebuild, never edited in place; getHighlightLegend walks it in
     * the same order the lines were added to LineData.
     */
    private var maLineDataSets: MutableList<ILineDataSet> = arrayListOf()

    /**
     * Merged history plus live candles sorted by date; the highlight getters read it with
     * getOrNull, so an out-of-range index gives null-based defaults instead of throwing.
     */
    private var mainKData = listOf<MinuteKDatum>()

    override fun getCombinedData(stockId: String, param: MainChartType.MinuteK): Flowable<CombinedData> {
        // The same interval drives both the history request and the grouping of live data, so both
        // halves line up on one time grid.
        val interval = param.getInterval(chipKSharedPreferences.minuteKIntervalMap)
        // History is fetched once per call, and later live or MA updates reuse this minuteKData,
        // redoing only the merge and MA work. combineLatest emits nothing until both the live
        // stream and the MA settings have emitted at least once.
        return minuteKDataUseCase.getData(stockId, param.dataCount, interval)
            .subscribeOn(Schedulers.io())
            .flatMapPublisher { minuteKData ->
                Flowable.combineLatest(
                    instantKSource.getInstantMinuteK().subscribeOn(Schedulers.io()),
                    maSettingSource.getMaSettingFilterNotSplit(),
                    { instantMinuteK, maSettings ->
                        //產生主圖資料(即時+歷史)
                        val minuteK = minuteKData.sortedBy(UseCaseMinuteKDatum::date).map {
                            MinuteKDatum(
                                date = it.date,
                                openPrice = it.openPrice.toFloatOrZero(),
                                highestPrice = it.highestPrice.toFloatOrZero(),
                                lowestPrice = it.lowestPrice.toFloatOrZero(),
                                closingPrice = it.closingPrice.toFloatOrZero(),
                                volume = it.totalVolume.toLongOrZero()
                            )
                        }
                        //即時資料
                        val instantData = instantMinuteK.sortedBy(InstantMinuteK::time).map {
                            // Live values are converted with plain toFloat, unlike the history's
                            // toFloatOrZero, and are then grouped by toIntervalList using the
                            // history interval.
                            MinuteKDatum(
                                date = it.time,
                                openPrice = it.openPrice.toFloat(),
                                highestPrice = it.highestPrice.toFloat(),
                                lowestPrice = it.lowestPrice.toFloat(),
                                closingPrice = it.closePrice.toFloat(),
                                volume = it.volume
                            )
                        }.toIntervalList(interval)

                        //主圖資料(歷史+即時)
                        mainKData = (minuteK + instantData).sortedBy(MinuteKDatum::date)

                        //MA資料
                        val newMaLineDataSets: MutableList<ILineDataSet> = arrayListOf()
                        // Closing prices are the only input to every MA line.
                        val closingPriceList = mainKData.map(MinuteKDatum::closingPrice)
                        // Only selected settings whose window is shorter than the number of
                        // candles get a line; with 20 candles, a 20-period MA is skipped but a
                        // 19-period one is drawn.
                        maSettings.filter {
                            it.isSelected && it.value < closingPriceList.size
                        }.forEach { setting ->
                            // Rolling sum of the closing prices inside the MA window
                            var total = 0.00f
                            val indexLimit = closingPriceList.size
                            // Each index is the start of a window; windows that would run past the
                            // last candle map to null and are dropped by mapNotNull.
                            val entries = closingPriceList.indices.mapNotNull { index ->
                                val newIndex = index + setting.value - 1
                                if (newIndex <= indexLimit.dec()) {
                                    // The first window is summed in full, and later ones slide by
                                    // removing the price that left and adding the one that
                                    // entered. With closes 1,2,3,4 and window 2, index 0 sums to
                                    // 3, index 1 gives 3-1+3=5, index 2 gives 5-2+4=7, and index 3
                                    // runs past the end. A running total of exactly zero makes the
                                    // next window be summed in full again.
                                    total =
                                        if (total == 0.0f) {
                                            (index until setting.value + index).map {
                                                closingPriceList[it]
                                            }.sum()
                                        } else {
                                            total -
                                                    closingPriceList[index.dec()] +
                                                    closingPriceList[newIndex]
                                        }
                                    // The point is placed at the window's last index, so with
                                    // window 2 the averages 1.5, 2.5 and 3.5 sit at x 1, 2 and 3,
                                    // and each line starts at x = window-1.
                                    Entry(newIndex.toFloat(), total / setting.value)
                                } else {
                                    null
                                }
                            }
                            // The label is only the window length; getHighlightLegend appends "MA"
                            // after it when printing.
                            newMaLineDataSets.add(
                                LineDataSet(entries, "${setting.value}")
                                    .applyColor(setting.dataColor)
                            )
                        }
                        maLineDataSets = newMaLineDataSets
                        // Pushed on every rebuild, before CombinedData is built, so subscribers of
                        // the data source get the same merged list the chart draws.
                        minuteKDataSource.refreshMinuteKData(mainKData)

                        //產生main k data
                        CombinedData().setChartCombinedData(
                            lineData = LineData(maLineDataSets),
                            candleData = mainKData.toCandleData()
                        )
                    })
            }
    }

    override fun getHighlightPrice(index: Int): String {
        // closingPrice stays nullable, so an index with no candle still reaches toFormatStockPrice
        // with null.
        return mainKData.getOrNull(index)?.closingPrice.toFormatStockPrice()
    }

    override fun getHighlightDate(index: Int): String {
        // A missing candle falls through to orDefault.
        return mainKData.getOrNull(index)
            ?.date?.let(Calendar::formatMinuteKDate)
            .orDefault()
    }

    override fun getHighlightLegend(index: Int): SpannableStringBuilder {
        val klineData = mainKData.getOrNull(index)
        return SpannableStringBuilder().apply {
            // The four labelled prices come from klineData, which may be null; each price is then
            // formatted from null rather than skipped.
            append(
                (with(klineData) {
                    "${Char(38283)}${this?.openPrice.toFormatStockPrice()} ${Char(39640)}${this?.highestPrice.toFormatStockPrice()} ${Char(20302)}${this?.lowestPrice.toFormatStockPrice()} ${Char(25910)}${this?.closingPrice.toFormatStockPrice()} "
                })
            )
            // The line break is added only when at least one MA line exists, so without MA the
            // legend stays a single line.
            if (maLineDataSets.isNotEmpty()) {
                append("\n")
            }
            maLineDataSets.forEach { dataSet ->
                val entry = dataSet.getEntryByIndex(index)
                entry?.apply {
                    val tag = entry.y.let {
                        // The arrow compares this MA value with the entry at index-1: rising gives
                        // ↑, falling gives ↓ and equal gives -. With no previous entry, the tag
                        // falls back to orDefault.
                        dataSet.getEntryByIndex(index.dec())?.let { previous ->
                            Math.signum(it - previous.y).let { sign ->
                                when (sign) {
                                    1.0f -> "↑"
                                    -1.0f -> "↓"
                                    else -> "-"
                                }
                            }
                        }
                    }.orDefault()
                    // Each MA is drawn in its own line's colour; label 5 prints as "5MA" followed
                    // by the value from toNumberFormat(count = 2) and the tag.
                    appendWithColor(
                        "${dataSet.label}MA ${entry.y.toNumberFormat(count = 2)}$tag ",
                        dataSet.color
                    )
                }
            }
        }
    }
}
