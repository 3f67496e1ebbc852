/*
 * Builds the state for a stock chart screen that shows daily candles with moving-average lines, a
 * daily volume bar chart, and a price-volume histogram of volume traded at each price over the
 * visible dates. Control starts in init: an auth flag stream and a stream of stock id combined
 * with MA settings are subscribed. Each stock/MA emission reloads 240 daily candles and per-day
 * price-volume lists, builds chart data, then calls getSplitPriceVolumesByDate with the saved
 * period. That method buckets volume by price, publishes bar data, refreshes the highlighted
 * candle legend and, when auth is free, runs the trial check. The private fields cache the last
 * load and are read by the highlight and legend methods, so those give results only after a
 * successful load.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.splitpricevolume

import android.text.SpannableStringBuilder
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.chipk.ChipKApplication
import com.privovio.chipk.R
import com.privovio.chipk.extension.appendWithColor
import com.privovio.chipk.extension.toFormatStockPrice
import com.privovio.chipk.extension.toNumberFormat
import com.privovio.chipk.model.rx.RxViewModel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.AuthTypeSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.StockIdSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.masetting.MaSettingSource
import com.privovio.chipk.screen.trial.TrialType
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.LineData
import module.SharedPreferencesManager
import module.StockUtils
import module.charts.defaultDecreasingColor
import module.charts.defaultHighLightColor
import module.charts.defaultIncreasingColor
import module.charts.getEntryByIndex
import module.charts.setChartCombinedData
import module.charts.toCandleData
import module.charts.toMaLineDataSets
import module.charts.uidatamodel.KMaLineUiDatum
import module.sharedpreferences.ChipKSharedPreferences
import module.usecase.kchart.maink.KDataUseCase
import module.usecase.kchart.stock.splitpricevolume.SplitPriceVolumeUseCase
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

/**
 * Every state change is a copy of currentState written to _state. The Rx chains observe on the
 * main thread before writing, as LiveData.setValue requires.
 */
class SplitPriceVolumeViewModel(
    private val chipKSharedPreferences: ChipKSharedPreferences,
    private val kDataUseCase: KDataUseCase,
    private val splitPriceVolumeUseCase: SplitPriceVolumeUseCase,
    private val stockIdSource: StockIdSource,
    private val authTypeSource: AuthTypeSource,
    private val maSettingSource: MaSettingSource
) : RxViewModel() {

    companion object {
        /** 區間分為20區 */
        private const val SPLIT_GAP = 20

        internal val TAG by lazy { "SPLIT_CHART_" }
    }

    /**
     * Not null in practice because _state starts with a default state and this class only ever
     * writes copies of it.
     */
    val currentState: SplitPriceVolumeViewState
        get() = state.value!!

    val state: LiveData<SplitPriceVolumeViewState>
        get() = _state

    private val _state by lazy {
        MutableLiveData(
            SplitPriceVolumeViewState()
        )
    }

    private val kSplitChartUseCase by lazy { KSplitChartUseCase(kDataUseCase, splitPriceVolumeUseCase) }
    /**
     * Last loaded candles; the list index is the chart X used by the candle, volume and legend
     * code.
     */
    private var kSplitChartData = listOf<KSplitChartDatum>()
    /**
     * Pairs of date string and that day's (price, volume) list, filtered by visible date range
     * when the histogram is rebuilt.
     */
    private var volumeData : List<Pair<String, List<Pair<Double, Long>>>> = emptyList()
    /**
     * Selected MA settings; used to build the MA line sets and again to find them by label for the
     * legend.
     */
    private var splitMaLineUiData = listOf<KMaLineUiDatum>()

    /**
     * Each entry is (lower edge, upper edge, summed volume) paired with the bucket midpoint
     * rounded to 2 decimals; the midpoint is the bar's X and the key setSplitPriceHighlightingX
     * searches by.
     */
    private var totalVolumeData: MutableList<Pair<Triple<Double, Double, Long>, Double>> = mutableListOf()

    init {
        // Only updates isAuthTypeFree; the trial logic reads it later.
        rxLaunch {
            authTypeSource.getIsAuthFree()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = { free ->
                        _state.value = currentState.copy(
                            isAuthTypeFree = free
                        )
                    }
                )
        }

        rxLaunch {
            // combineLatest emits once both sources have emitted, then on every change of either,
            // and each emission triggers a full reload.
            stockIdSource.getStockId().combineLatest(maSettingSource.getMaSettingFilterSplit())
                .map {
                    // `== true` treats a null isSelected as not selected.
                    it.first to it.second.filter { it.isSelected == true}.map {
                        KMaLineUiDatum(
                            value = it.value,
                            color = it.dataColor
                        )
                    }
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = {
                        splitMaLineUiData = it.second
                        getDayKLineAndVolumeData(stockId = it.first)
                    }
                )
        }
    }

    /**
     * 檢查價量使用次數
     */
    private fun checkSplitChartTrialTimes() {
        // For a non-free auth type the trial is marked usable and nothing is counted.
        if (!currentState.isAuthTypeFree)
        {
            _state.value = currentState.copy(
                isTrialCanUse = true
            )
            return
        }

        // Queries remaining uses; on success the result sets isTrialCanUse, on error it is only
        // logged.
        rxLaunch {
            TrialType.KChartSplitPrice
                .hasRemainingTimes(guid = SharedPreferencesManager.getInstance().memberGuidOrEmpty)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // doFinally runs after success or error, so one use is recorded even when the
                    // remaining-times query fails.
                    addSplitChartTrialTimes()
                }
                .subscribeBy(
                    onError = {
                        Log.d(
                            TAG, "checkSplitChartTrialTimes: ${it.javaClass.simpleName} / ${it.message}"
                        )
                    },
                    onSuccess = {
                        _state.value = currentState.copy(
                            isTrialCanUse = it
                        )
                    }
                )
        }
    }

    /**
     * 增加價量使用次數
     */
    private fun addSplitChartTrialTimes() {
        rxLaunch {
            // The Boolean result is ignored; only failures are logged.
            TrialType.KChartSplitPrice
                .useTrial(guid = SharedPreferencesManager.getInstance().memberGuidOrEmpty)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { _: Boolean -> },
                    {throwable: Throwable ->
                        Log.d(
                            TAG, "addSplitChartTrialTimes: ${throwable.javaClass.simpleName} / ${throwable.message}")
                    }
                )
        }
    }

    /**
     * 基於股票ID獲取日K線&成交量資訊
     */
    private fun getDayKLineAndVolumeData(stockId: String) {
        rxLaunch {
            // Requests 240 days; the result pairs candle data with per-day price-volume lists, and
            // both must be non-empty to update anything.
            kSplitChartUseCase.getDayKLineAndVolumeData(stockId = stockId, fetchCount = 240)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = {
                        if (it.first.isNotEmpty() && it.second.isNotEmpty()) {
                            kSplitChartData = it.first.map { splitChartDatumUseCase ->
                                KSplitChartDatum(
                                    date = splitChartDatumUseCase.date,
                                    openPrice = splitChartDatumUseCase.openPrice,
                                    highestPrice = splitChartDatumUseCase.highestPrice,
                                    lowestPrice = splitChartDatumUseCase.lowestPrice,
                                    closingPrice = splitChartDatumUseCase.closingPrice,
                                    priceChange = splitChartDatumUseCase.priceChange,
                                    quoteChange = splitChartDatumUseCase.quoteChange,
                                    totalVolume = splitChartDatumUseCase.totalVolume
                                )
                            }
                            volumeData = it.second

                            if (kSplitChartData.isNotEmpty() && volumeData.isNotEmpty()) {
                                val totalCombinedData = CombinedData().run {
                                    // Falls back to an empty CandleData when conversion returns
                                    // null; the label is how the highlight and legend code find
                                    // this set later.
                                    val mainDataSet: CandleData = kSplitChartData.toCandleData(label = "K_SPLIT_MAIN_DATA") ?: CandleData()

                                    // One line data set per selected MA, computed from closing
                                    // prices.
                                    val maLineDataSets: LineData? =
                                        if (kSplitChartData.isNotEmpty()) {
                                            LineData(
                                                kSplitChartData.map { data -> data.closingPrice }.toMaLineDataSets(
                                                    kMaLineUiData = splitMaLineUiData
                                                )
                                            )
                                        } else null

                                    // run yields what setChartCombinedData returns, and that value
                                    // is published as splitKChartData.
                                    setChartCombinedData(candleData = mainDataSet, lineData = maLineDataSets)
                                }
                                val volumeCombinedData = CombinedData().run {
                                    // X is the candle index, so each volume bar lines up with its
                                    // candle and the highlight code can look it up by the same
                                    // index.
                                    val volumeBarData = kSplitChartData
                                        .mapIndexed { index, splitChartDatum ->
                                            BarEntry(
                                                index.toFloat(), splitChartDatum.totalVolume.toFloat()
                                            )
                                        }
                                        .let { barEntries ->
                                            BarDataSet(barEntries, "K_SPLIT_VOLUME_DATA").apply {
                                                axisDependency = YAxis.AxisDependency.RIGHT
                                                setColors(listOf(ContextCompat.getColor(ChipKApplication.instance, R.color.color_3494d7)))
                                                setDrawValues(false)
                                                highLightColor = defaultHighLightColor
                                                isHighlightEnabled = true
                                            }
                                        }
                                    setChartCombinedData(barData = BarData(volumeBarData))
                                }

                                // splitDates must be in the state before the next call, because
                                // getSplitPriceVolumesByDate returns early when it is empty and
                                // indexes it by visible X.
                                _state.value = currentState.copy(
                                    splitKChartData = totalCombinedData,
                                    volumeChartData = volumeCombinedData,
                                    splitDates = kSplitChartData.map { data -> data.date }
                                )

                                // The period comes from the tag stored in preferences, so the last
                                // chosen range is reapplied after every reload.
                                getSplitPriceVolumesByDate(
                                    SplitChartPeriodEnum.getSplitChartByTag(chipKSharedPreferences.splitChartPeriodTag)
                                )
                            }
                        }
                    },
                    onError = {
                        Log.d(
                            TAG, "GetSplit: ${it.javaClass.simpleName} / ${it.message}"
                        )
                    }
                )
        }
    }

    /** 基於K線時間獲取日成交價量 **/
    fun getSplitPriceVolumesByDate(splitChartPeriod: SplitChartPeriodEnum) {
        // Nothing to compute before the first successful load.
        if (currentState.splitDates.isNullOrEmpty()) return

        // Despite its name this is the last index. With 240 dates it is 239, so PERIOD_0 starts at
        // 220 (20 bars), PERIOD_1 at 180 (60), PERIOD_2 at 120 (120), and PERIOD_3 covers all.
        val splitDatesSize = currentState.splitDates.size - 1f
        val newKChartHighestX = splitDatesSize
        val newKChartLowestX: Float = when(splitChartPeriod) {
            // max clamps to 0 when fewer dates exist than the period asks for, e.g. 10 dates gives
            // 0 to 9.
            SplitChartPeriodEnum.PERIOD_0 -> max(0f, splitDatesSize - 19f)
            SplitChartPeriodEnum.PERIOD_1 -> max(0f, splitDatesSize - 59f)
            SplitChartPeriodEnum.PERIOD_2 -> max(0f, splitDatesSize - 119f)
            SplitChartPeriodEnum.PERIOD_3 -> 0f
        }
        // isNeedMoveView true signals the view to move to the new range and makes the bar data
        // publish after a delay.
        getSplitPriceVolumesByDate(
            newKChartLowestX, newKChartHighestX,
            isNeedMoveView = true
        )
    }

    /** 基於K線時間獲取日成交價量 **/
    fun getSplitPriceVolumesByDate(
        lowestVisibleX: Float, highestVisibleX: Float,
        axisMaximum: Float? = null, axisMinimum: Float? = null, isNeedMoveView: Boolean = false
    ) {
        // Keeps the days in the visible range, flattens their (price, volume) pairs, sorts by
        // price and sums volume per price. groupBy keeps first-seen order, so keys ascend:
        // (10.0,5),(10.5,2),(10.0,3) becomes {10.0=8, 10.5=2}.
        val allTotalVolumeData =
            volumeData
                .filter { perDayVolumeData ->
                    // 日(K) in  lowestVisibleX - highestVisibleX
                    val date = perDayVolumeData.first
                    // Visible X values are truncated to indices; the date strings are compared
                    // with `in` as strings.
                    val lowestLimit = currentState.splitDates[lowestVisibleX.toInt()]
                    val highestLimit = currentState.splitDates[highestVisibleX.toInt()]
                    date in lowestLimit..highestLimit
                }
                .flatMap { perDayVolumeData -> perDayVolumeData.second }
                .sortedBy { priceAndVolume -> priceAndVolume.first }
                .groupBy({ priceAndVolume -> priceAndVolume.first }, { priceAndVolume -> priceAndVolume.second })
                .mapValues { (_, volume) ->
                    volume.reduce { acc, price ->
                        acc.plus(price)
                    }
                }

        // Reset and calculate list
        totalVolumeData = mutableListOf()
        when {

            /*
            * allTotalVolumeDate 數量不超過 20
            */
            (allTotalVolumeData.size <= SPLIT_GAP) -> {
                // With 20 or fewer distinct prices each price is its own bucket with equal edges
                // and a midpoint of that price rounded to 2 decimals; an empty map gives an empty
                // list.
                totalVolumeData = allTotalVolumeData
                    .map { (price, volume) ->
                        Triple(price, price, volume) to
                                BigDecimal((price + price) / 2).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
                    }
                    .toMutableList()
            }

            else -> {
                // 將 allTotalVolumeData 畫成 SPLIT_GAP 個區段的形式
                val splitPrices = allTotalVolumeData.keys.toList()
                // Keys are non-empty here because this branch needs more than 20 of them.
                val minPrice = splitPrices.minOrNull()!!
                val maxPrice = splitPrices.maxOrNull()!!
                // With min 10 and max 30 the gap is 1.0 and the edges are 10, 11, …, 30: 21 edges
                // bounding 20 buckets.
                val gapListDistance = (maxPrice - minPrice) / SPLIT_GAP
                val gapList = mutableListOf<Double>().apply {
                    (0..SPLIT_GAP).forEach {
                        add(
                            it * gapListDistance + minPrice
                        )
                    }
                }

                // 透過 var 暫存每一格的成交量合計，一旦超過則重新開計算
                var tempVolume = 0L
                // Index of the lower edge of the bucket being filled.
                var countX = 0
                // Moves past every bucket below price, adding the skipped ones with zero volume.
                fun skipEmptyBucketsBelow(price: Double) {
                    // countX stops at gapList.size - 2, the last bucket, so prices beyond it stay
                    // there. From countX 1 with price 13.5, buckets 11–12 and 12–13 are added
                    // empty and 13.5 falls into 13–14.
                    while (countX < gapList.size - 2 && price > gapList[countX + 1]) {
                        totalVolumeData.add(Triple(gapList[countX], gapList[countX + 1], 0L) to BigDecimal((gapList[countX] + gapList[countX + 1]) / 2).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble())
                        countX++
                    }
                }

                // Prices arrive in ascending order, so buckets only move upward and each is closed
                // once.
                allTotalVolumeData.toList().forEachIndexed { index, pair ->
                    if (countX == 0) {
                        // The first bucket includes its lower edge so the minimum price is
                        // counted.
                        if (gapList[countX] <= pair.first && pair.first <= gapList[countX + 1]) {
                            tempVolume+=pair.second // 判斷區段還沒到終點，將資料繼續相加
                        } else {
                            // The price is past this bucket: close it with its running sum,
                            // advance, add any empty buckets in between, and start the new sum
                            // with this price's volume.
                            totalVolumeData.add(
                                Triple(
                                    gapList[countX],
                                    gapList[countX + 1],
                                    tempVolume
                                ) to BigDecimal((gapList[countX] + gapList[countX + 1]) / 2)
                                    .setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
                            )
                            countX++
                            skipEmptyBucketsBelow(pair.first)
                            tempVolume = pair.second
                        }
                    } else {
                        // Later buckets exclude their lower edge, so a price exactly on an edge
                        // belongs to the lower bucket.
                        if (gapList[countX] < pair.first && pair.first <= gapList[countX + 1]) {
                            tempVolume+=pair.second // 判斷區段還沒到終點，將資料繼續相加
                        } else {
                            totalVolumeData.add(
                                Triple(
                                    gapList[countX],
                                    gapList[countX + 1],
                                    tempVolume
                                ) to BigDecimal((gapList[countX] + gapList[countX + 1]) / 2)
                                    .setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
                            )
                            countX++
                            skipEmptyBucketsBelow(pair.first)
                            tempVolume = pair.second
                        }
                    }

                    // The last price never triggers a close, so its bucket is flushed here.
                    // `++countX` advances before the upper edge is read, which is why the midpoint
                    // uses countX - 1 and countX.
                    if (index == allTotalVolumeData.size - 1 && countX < gapList.size - 1) { // 列表最後一項補上尚未存入的資料
                        totalVolumeData.add(
                            Triple(
                                gapList[countX],
                                gapList[++countX],
                                tempVolume
                            ) to BigDecimal((gapList[countX - 1] + gapList[countX]) / 2)
                                .setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
                        )
                    }
                }
            }
        }

        // Bar X is the bucket midpoint price and Y its summed volume, so this chart's horizontal
        // positions are prices.
        val splitPriceBarData = totalVolumeData.map {
            BarEntry(it.second.toFloat(),  it.first.third.toFloat())
        }.let { dataSet ->
            BarDataSet(dataSet, "K_SPLIT_PRICE_DATA").apply {
                axisDependency = YAxis.AxisDependency.RIGHT
                setColors(listOf(ContextCompat.getColor(ChipKApplication.instance, R.color.color_26ffffff)))
                setDrawValues(false)
                highLightAlpha = 90
                highLightColor = ContextCompat.getColor(ChipKApplication.instance, R.color.color_ffffff)
                isHighlightEnabled = true
            }
        }

        // Null when no buckets exist; find then yields null and priceAtMaxVolume is cleared.
        val maxVolume = totalVolumeData.map {
            it.first.third
        }.maxOrNull()
        // On a tie the first bucket, the lowest price, wins.
        val maxVolumePrice = totalVolumeData.find {
                volume -> volume.first.third == maxVolume
        }?.second?.toFloat()

        // isNeedAdjustView and the max-volume price go out before the bar data.
        _state.value = currentState.copy(
            isNeedAdjustView = isNeedMoveView, priceAtMaxVolume = maxVolumePrice
        )

        if (isNeedMoveView) {
            rxLaunch {
                // The 100 ms delay publishes the bar data in a later main-thread pass than the
                // isNeedAdjustView update.
                Completable.complete()
                    .delay(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        _state.value = currentState.copy(
                            splitPriceChartData = BarData(splitPriceBarData).apply{
                                // Bar width is 70% of the average gap between bucket midpoints; with
                                // fewer than two buckets the default width is kept.
                                if (totalVolumeData.size > 1) barWidth = ((totalVolumeData.last().second - totalVolumeData.first().second) / totalVolumeData.count() * 0.7).toFloat()
                            },
                            mainChartYMax = axisMaximum,
                            mainChartYMin = axisMinimum
                        )
                    }
            }

        } else {
            _state.value = currentState.copy(
                splitPriceChartData = BarData(splitPriceBarData).apply{
                    // Same width rule as the delayed branch: midpoints 10.5 to 29.5 over 20
                    // buckets give 19 / 20 × 0.7 = 0.665.
                    if (totalVolumeData.size > 1) barWidth = ((totalVolumeData.last().second - totalVolumeData.first().second) / totalVolumeData.count() * 0.7).toFloat()
                },
                mainChartYMax = axisMaximum,
                mainChartYMin = axisMinimum
            )
        }

        // Called with its defaults, so the stored highlight X/Y is re-read and the legend
        // refreshed for the new data.
        setSplitKHighlightingXY()

        // isAuthTypeFree
        if (!currentState.isAuthTypeFree) return
        // Each recalculation while auth is free runs the check, and doFinally records a use each
        // time.
        checkSplitChartTrialTimes()
    }

    /**
     * 指定是否需要移動圖表
     *
     * @param isNeedMoveView 是否需要移動圖表
     */
    fun setIsNeedAdjustView(isNeedMoveView: Boolean) {
        _state.value = currentState.copy(
            isNeedAdjustView = isNeedMoveView
        )
    }

    /**
     * 指定是否需要長按高亮
     *
     * @param isSplitLongPressing 是否需要長按高亮
     */
    fun setSplitLongPressing(isSplitLongPressing: Boolean) {
        // Pressing forces highlighting on; releasing leaves the previous highlighting state as it
        // was.
        val isSplitHighlighting = if (isSplitLongPressing) true else currentState.isSplitHighlighting

        _state.value = currentState.copy(
            isSplitLongPressing = isSplitLongPressing,
            isSplitHighlighting = isSplitHighlighting
        )
    }

    /**
     * 指定是又選定高亮
     *
     * @param isSplitHighlighting 是否有選定高亮
     */
    fun setSplitHighlighting(isSplitHighlighting: Boolean) {
        _state.value = currentState.copy(
            isSplitHighlighting = isSplitHighlighting
        )
    }

    /**
     * 設定高亮價量位置
     */
    fun setSplitPriceHighlighting(isSplitPriceHighlighting: Boolean) {
        _state.value = currentState.copy(
            isSplitPriceHighlighting = isSplitPriceHighlighting
        )
    }

    /**
     * 基於X/Y指定指定價量位置
     *
     * @param x 選定資料點的X
     * @param y 選定資料點的Y
     */
    fun setSplitKHighlightingXY(x: Float? = currentState.splitKHighlightingX, y: Float? = currentState.splitKHighlightingY) {
        // Without dates there is no candle to index.
        if (currentState.splitDates.isNullOrEmpty()) return

        // With no X the last candle is highlighted, and Y is taken from that candle entry's y.
        val newHighlightX = x ?: (currentState.splitDates.size - 1f)
        val newHighlightY = if (x == null) {
            currentState.splitKChartData.candleData
                ?.getDataSetByLabel("K_SPLIT_MAIN_DATA", false)
                ?.getEntryForIndex(newHighlightX.toInt())?.y
        } else y

        // Clamps to the last candle so a stored X from a longer earlier load stays in range.
        val adjustedHighlightX = min(kSplitChartData.size - 1, newHighlightX.toInt())
        // The date is split into its first four, next two and next two characters, joined with
        // slashes, for splitDate.
        val selectedDate = kSplitChartData[adjustedHighlightX].date
        val selectedDatePrice = currentState.splitKChartData.candleData
            ?.getDataSetByLabel("K_SPLIT_MAIN_DATA", false)
            ?.getEntryForIndex(adjustedHighlightX)?.let {
                // An empty string is shown when no candle entry exists at this index.
                StockUtils.formatPrice(it.close)
            } ?: ""
        val selectedDateVolume = currentState.volumeChartData.barData
            ?.getDataSetByLabel("K_SPLIT_VOLUME_DATA", false)
            ?.getEntryForIndex(adjustedHighlightX)?.let {
                // Volume is truncated to a whole number for display.
                it.y.toLong().toString()
            } ?: ""
        // Legend text for the same clamped index, so legend, price and volume refer to one candle.
        val selectedMainLegend = getSplitMainLegend(adjustedHighlightX)

        _state.value = currentState.copy(
            splitKHighlightingX = adjustedHighlightX.toFloat(),
            splitKHighlightingY = newHighlightY,
            splitMainLegend = selectedMainLegend,
            splitKPrice = selectedDatePrice,
            splitDate = selectedDate.run {
                "${substring(0, 4)}/${substring(4, 6)}/${substring(6, 8)}"
            },
            splitSubLegend = selectedDateVolume
        )
    }

    /**
     * 設定價量水平線位置
     *
     * @param x 選定資料點的X
     */
    fun setSplitPriceHighlightingX(x: Float?) {
        // Exact float match against bucket midpoints, so x must come from a bar entry's X; any
        // other value leaves the state unchanged.
        val priceAndVolumeData = totalVolumeData.find {
            it.second.toFloat() == x
        }

        // A single-price bucket has equal edges and shows one price; a real bucket shows
        // "lower-upper".
        priceAndVolumeData?.let { pvData ->
            val priceRangeString: String = if (pvData.first.first == pvData.first.second) {
                StockUtils.formatPrice(pvData.second)
            } else {
                "${StockUtils.formatPrice(pvData.first.first)}-${StockUtils.formatPrice(pvData.first.second)}"
            }

            // Summed volume with the 張 unit.
            val priceVolumeString = "${pvData.first.third} 張"

            // splitPrice shows the bucket midpoint, the same value used as its X.
            val priceRangeDistancePercentageString: String = StockUtils.formatPrice(pvData.second)

            // X and Y both get x, the midpoint price, for the horizontal price line.
            _state.value = currentState.copy(
                splitPriceHighlightingX = x,
                splitPriceHighlightingY = x,
                splitMaskPrice = priceRangeString,
                splitMaskVolume = priceVolumeString,
                splitPrice = priceRangeDistancePercentageString
            )
        }
    }

    /**
     * 基於指定位置取得該資料點的KLegends資訊
     *
     * @param x 指定資料點的X值
     */
    private fun getSplitMainLegend(x: Int): SpannableStringBuilder {
        // Previous index, used only to compare each MA value for the direction arrow.
        val preX = x - 1
        return currentState.splitKChartData.candleData
            ?.getDataSetByLabel(
                "K_SPLIT_MAIN_DATA",
                false
            )
            ?.getEntryForIndex(x)
            ?.let { curEntry ->
                SpannableStringBuilder().apply {
                    // Open, high, low and close of the candle at x, each formatted as a stock
                    // price.
                    val beforeText = "開${curEntry.open.toFormatStockPrice()} " +
                            "高${curEntry.high.toFormatStockPrice()} " +
                            "低${curEntry.low.toFormatStockPrice()} " +
                            "收${curEntry.close.toFormatStockPrice()} "
                    append(beforeText)

                    // Change values come from kSplitChartData at the same index as the candle
                    // entry.
                    val priceRangeDistance = kSplitChartData[x].priceChange
                    val priceRangePercentage = kSplitChartData[x].quoteChange
                    // A change of exactly zero is shown as a rise, with ▲ and the increasing
                    // color.
                    val priceRangePrefix = if (priceRangeDistance >= 0f) "▲"  else "▼"
                    val priceRangeColor = if (priceRangeDistance >= 0f) defaultIncreasingColor else defaultDecreasingColor

                    // Change to 2 decimals plus percentage in parentheses, e.g. ▲1.50 (2.31%).
                    appendWithColor(
                        "$priceRangePrefix${priceRangeDistance.toNumberFormat(count = 2)} (${priceRangePercentage.toFormatStockPrice()}%)",
                        priceRangeColor
                    )
                    // MA values go on a second line.
                    append("\n")

                    // MAs whose line set or entry at x is missing are left out of the legend.
                    splitMaLineUiData.forEach { maUiData ->
                        currentState.splitKChartData.lineData
                            ?.getDataSetByLabel(maUiData.labelPrefix + maUiData.value, false)
                            ?.let { maDataSet ->
                                maDataSet.getEntryByIndex(x)?.y?.let { maEntryData ->
                                    var maLegendString =
                                        "${maUiData.value}${maUiData.labelPrefix}${StockUtils.formatPrice(maEntryData)} "
                                    // 與前一筆比較，標示均線方向
                                    maDataSet.getEntryByIndex(preX)?.y?.let { preMaEntryData ->
                                        maLegendString += if (maEntryData >= preMaEntryData) "↑" else "↓"
                                    }
                                    // The arrow is added only when an entry exists at preX; a
                                    // value equal to the previous one counts as ↑.
                                    appendWithColor(
                                        maLegendString,
                                        maUiData.color
                                    )
                                }
                            }
                    }
                }
            } ?: SpannableStringBuilder("")
    }
}
