/*
 * Builds the UI model for a brokerage chart screen by fetching a stock's daily K-line data and one
 * broker's trade volumes in parallel. It turns them into three chart data sets: candles with
 * moving-average lines, total-volume bars, and broker volume-difference bars. It also builds
 * header text for the latest trading day. updateCharts zips the two fetches, caches the sorted K
 * data and the mapped broker volumes in properties that only this class can set, and emits the
 * result on the main thread. The chart highlight is placed on the day that matches the caller's
 * target date.
 */
package com.privovio.chipk.screen.brokeragechart2

import android.text.SpannableStringBuilder
import com.privovio.chipk.R
import com.privovio.chipk.extension.toFormatPriceWithRelativeColor
import com.privovio.chipk.screen.brokeragechart2.data.BrokerageKDatum
import com.privovio.chipk.screen.brokeragechart2.data.BrokerageTradeVolumesDatum
import com.privovio.chipk.screen.brokeragechart2.data.FirstSetUpUiData
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.masetting.MaSetting
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.LineData
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import module.TimeUtils
import module.charts.uidatamodel.KMaLineUiDatum
import module.charts.setChartCombinedData
import module.charts.toBarDataWithRelativeColor
import module.charts.toCandleData
import module.charts.toMaLineDataSets
import module.chipk.DateTimeConvert
import module.sharedpreferences.ChipKSharedPreferences
import module.usecase.brokeragetradevolumes.BrokerageTradeVolumesUseCase
import module.usecase.brokeragetradevolumes.BrokerageTradeVolumesUseCaseData
import module.usecase.kchart.maink.KDataUseCase
import module.usecase.kchart.maink.UseCaseKDataType
import module.usecase.kchart.maink.UseCaseKDatum

class BrokerageChart2UseCase(
    private val chipKSharedPreferences: ChipKSharedPreferences,
    private val KDataUseCase: KDataUseCase,
    private val brokerageTradeVolumesUseCase: BrokerageTradeVolumesUseCase
) {
    companion object {
        /**
         * Passed as fetchCount to both the K-data request and the broker volume request.
         */
        const val CHART_DATA_COUNT = 120
        /**
         * Used when building the candle data and again when looking that data set up for the
         * highlight Y value, so the two uses must stay identical or the Y value comes back null.
         */
        const val MAIN_CHART_LABEL = "BrokerageMainChart"
        const val VOLUME_CHART_LABEL = "BrokerageVolumeChart"
        const val BROKERAGE_CHART_LABEL = "BrokerageChart"
    }

    /**
     * Sorted by date ascending and replaced on each successful updateCharts; empty until the first
     * one completes.
     */
    var useCaseDayKData: List<UseCaseKDatum> = emptyList()
        private set

    /**
     * Kept in the order the broker use case returned it; unlike the K data it is not sorted.
     */
    var brokerageTradeVolumesData: List<BrokerageTradeVolumesDatum> = emptyList()
        private set

    fun updateCharts(
        stockId: String,
        brokerId: String,
        targetDate: Calendar
    ): Single<FirstSetUpUiData> {
        // The combiner runs only after both requests succeed; if either fails the Single errors
        // and both cached properties keep their previous values.
        return Single.zip(
            getMainKData(stockId = stockId),
            getBrokerageTradeVolumes(
                stockId = stockId,
                brokerId = brokerId
            )
        ) { useCaseDayKData, brokerageTradeVolumesUseCaseDatas ->
            val sortedUseCaseDayKData = useCaseDayKData.sortedBy {
                it.date
            }
            this.useCaseDayKData = sortedUseCaseDayKData

            this.brokerageTradeVolumesData = brokerageTradeVolumesUseCaseDatas.map {
                BrokerageTradeVolumesDatum(
                    volumeDiff = it.volumeDiff,
                    boughtVolume = it.boughtVolume,
                    soldVolume = it.soldVolume
                )
            }

            val lastUseCaseKDatum = sortedUseCaseDayKData.lastOrNull()
            // These placeholders stay when there is no K data or when any of the three price
            // fields is null; a resource id of 0 means no arrow is shown.
            var date = "-"
            var closingPrice = SpannableStringBuilder("-")
            var priceChange = SpannableStringBuilder("-")
            var priceChangeResId = 0

            if (lastUseCaseKDatum != null) {
                // Produces the month/day of the latest datum followed by the weekday text from
                // DateTimeConvert in parentheses, e.g. "03/05 (...)".
                date =
                    "${
                        TimeUtils.getThreadSafeFormatter(
                            SimpleDateFormat(
                                "MM/dd",
                                Locale.CHINESE
                            )
                        ).format(lastUseCaseKDatum.date.time)
                    } (${DateTimeConvert.GetChineseDayOfWeek(lastUseCaseKDatum.date)})"

                val lastClosingPrice = lastUseCaseKDatum.closingPrice
                val lastPriceChange = lastUseCaseKDatum.priceChange
                val lastQuoteChange = lastUseCaseKDatum.quoteChange

                if (lastClosingPrice != null && lastPriceChange != null && lastQuoteChange != null) {
                    // Colors the close against the previous close, derived as close minus change;
                    // e.g. close 105 and change 5 compare against 100.
                    closingPrice = lastClosingPrice.toFormatPriceWithRelativeColor(
                        compare = lastClosingPrice - lastPriceChange
                    )
                    priceChangeResId = when {
                        lastPriceChange > 0 -> R.drawable.up
                        lastPriceChange < 0 -> R.drawable.down
                        else -> 0
                    }
                    // Builds the change text followed by the quote change wrapped in "(" and "%)",
                    // each colored by its own sign.
                    priceChange = lastPriceChange
                        .toFormatPriceWithRelativeColor()
                        .append("(")
                        .append(lastQuoteChange.toFormatPriceWithRelativeColor())
                        .append("%)")
                }
            }

            // May be null when no setting is stored for this chart type, which leaves the chart
            // without MA lines.
            val maSettingMap =
                chipKSharedPreferences.maSettingMap[MainChartType.Normal.Day.UnOriginal.tag]

            // An empty or missing map yields null and no MA lines. Only entries whose
            // second.second flag is true are kept. second.first is the period, truncated by toInt.
            // The color comes from the default setting with the same tag, or -1 if none matches.
            val kMaLineUiData = maSettingMap?.takeUnless {
                it.isEmpty()
            }?.toList()?.filter {
                it.second.second
            }?.map { maPair ->
                val n = maPair.second.first.toInt()
                val default = MaSetting.getDefaultMaSetting().firstOrNull {
                    it.tag == maPair.first
                }
                val color = default?.dataColor ?: -1
                KMaLineUiDatum(
                    value = n,
                    color = color
                )
            }

            val mainChartCombineData = CombinedData().run {
                val maLineData = kMaLineUiData?.let { datas ->
                    val mainChartDatas = sortedUseCaseDayKData.map {
                        // Null closing prices become 0f, so they are included in the
                        // moving-average values.
                        it.closingPrice?.toFloat() ?: 0f
                    }
                    val dataSets = mainChartDatas.toMaLineDataSets(
                        kMaLineUiData = datas
                    )
                    LineData(dataSets)
                }
                // With no K data the candle layer is null rather than an empty data set.
                val candleData = if (sortedUseCaseDayKData.isEmpty()) {
                    null
                } else {
                    val brokerageKData = sortedUseCaseDayKData.map {
                        BrokerageKDatum(
                            openPrice = it.openPrice?.toFloat() ?: 0f,
                            highestPrice = it.highestPrice?.toFloat() ?: 0f,
                            lowestPrice = it.lowestPrice?.toFloat() ?: 0f,
                            closingPrice = it.closingPrice?.toFloat() ?: 0f
                        )
                    }
                    brokerageKData.toCandleData(
                        label = MAIN_CHART_LABEL
                    )
                }

                setChartCombinedData(
                    lineData = maLineData,
                    candleData = candleData
                )
            }

            val volumeChartCombineData = CombinedData().run {
                val volumeBarData = if (sortedUseCaseDayKData.isEmpty()) {
                    null
                } else {
                    val totalVolumes =
                        sortedUseCaseDayKData.map { it.totalVolume?.toFloat() ?: 0f }

                    // Each day's price change selects its bar's color; a null change counts as
                    // 0.0.
                    val priceChanges =
                        sortedUseCaseDayKData.map { it.priceChange ?: 0.0 }

                    totalVolumes.toBarDataWithRelativeColor(
                        label = VOLUME_CHART_LABEL,
                        colorPreference = priceChanges
                    )
                }
                setChartCombinedData(
                    barData = volumeBarData
                )
            }

            val brokerageChartCombineData = CombinedData().run {
                // Bars are built from volumeDiff only and get no color preference list, unlike the
                // volume chart.
                val brokerageBarData = if (brokerageTradeVolumesUseCaseDatas.isEmpty()) {
                    null
                } else {
                    val barDatas = brokerageTradeVolumesUseCaseDatas.map {
                        it.volumeDiff.toFloat()
                    }
                    barDatas.toBarDataWithRelativeColor(
                        label = BROKERAGE_CHART_LABEL
                    )
                }
                setChartCombinedData(
                    barData = brokerageBarData
                )
            }

            // Highlight position (index, candle high) of the datum on the target date
            val lastKDatum = sortedUseCaseDayKData.firstOrNull {
                // Matches on year, month and day only, so the time of day in either Calendar is
                // ignored; the first match in date order wins.
                it.date.get(Calendar.YEAR) == targetDate.get(Calendar.YEAR) &&
                    it.date.get(Calendar.MONTH) == targetDate.get(Calendar.MONTH) &&
                    it.date.get(Calendar.DAY_OF_MONTH) == targetDate.get(Calendar.DAY_OF_MONTH)
            }
            val targetData = if (sortedUseCaseDayKData.isNotEmpty() && lastKDatum != null) {
                // The x value is the datum's index in the sorted list; e.g. a match on the third
                // day gives 2f.
                val highLightX = sortedUseCaseDayKData.indexOf(lastKDatum).toFloat()
                // The y value is the high of the candle entry at the same index; it is null if
                // there is no candle data or no data set with MAIN_CHART_LABEL.
                val highLightY =
                    mainChartCombineData.candleData?.getDataSetByLabel(MAIN_CHART_LABEL, false)
                        ?.getEntryForIndex(sortedUseCaseDayKData.indexOf(lastKDatum))
                        ?.high

                highLightX to highLightY
            } else {
                // With no matching day, both coordinates are null.
                null to null
            }

            // The dates list uses the same order as the chart x indices, so position i maps to
            // dates[i].
            FirstSetUpUiData(
                latestDate = date,
                latestClosePrice = closingPrice,
                latestPriceDrawable = priceChangeResId,
                latestPriceChange = priceChange,
                mainChartData = mainChartCombineData,
                volumeChartData = volumeChartCombineData,
                brokerageChartData = brokerageChartCombineData,
                dates = sortedUseCaseDayKData.map { it.date },
                targetDatePositionXY = targetData
            )
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Requests CHART_DATA_COUNT daily rows on the io scheduler; sorting happens later in
     * updateCharts.
     */
    private fun getMainKData(stockId: String): Single<List<UseCaseKDatum>> {
        return KDataUseCase.getData(
            stockId = stockId,
            fetchCount = CHART_DATA_COUNT,
            kDataType = UseCaseKDataType.DAY
        ).subscribeOn(Schedulers.io())
    }

    /**
     * Requests CHART_DATA_COUNT rows of this broker's volumes for the stock on the io scheduler;
     * rows are used in returned order.
     */
    private fun getBrokerageTradeVolumes(
        stockId: String,
        brokerId: String
    ): Single<List<BrokerageTradeVolumesUseCaseData>> {
        return brokerageTradeVolumesUseCase.getBrokerageTradeVolumes(
            stockId = stockId,
            brokerId = brokerId,
            fetchCount = CHART_DATA_COUNT
        ).subscribeOn(Schedulers.io())
    }
}
