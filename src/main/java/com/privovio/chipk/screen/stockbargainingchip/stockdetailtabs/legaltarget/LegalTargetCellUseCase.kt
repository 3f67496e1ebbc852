/*
 * Loads a stock's broker target-price records and up to 1200 daily bars, joins them, and serves
 * the results to a target list, distribution counts, a median-target summary and a combined price
 * and target chart. initializeData must complete first. It fetches both sources in parallel, fills
 * in missing close prices from the bars and fixes the boundary bar 60 trading days back. It then
 * builds, in order, the per-target data, the grouped map, the accuracy rates and the broker
 * colors. The other public methods read those fields and return empty or placeholder results when
 * no target survives filtering; getFormatBrokerId stands apart and only maps a broker id.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legaltarget

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.privovio.chipk.ChipKApplication
import com.privovio.chipk.R
import com.privovio.chipk.extension.toRateNumberFormat
import com.privovio.chipk.extension.toyyyyMMdd
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legaltarget.datamodel.LegalTargetDatum
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legaltarget.datamodel.LegalTargetKDatum
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legaltarget.recyclerview.LegalTargetCell
import com.privovio.mobilebackend.mobileService.model.legaltarget.LegalTarget
import com.github.mikephil.charting.charts.ScatterChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.ScatterData
import com.github.mikephil.charting.data.ScatterDataSet

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Locale

import module.StockUtils
import module.charts.getColor
import module.charts.defaultHighLightColor
import module.charts.defaultLineColor
import module.charts.setChartCombinedData
import module.usecase.brokeridmap.BrokerIdMapUseCase
import module.usecase.kchart.maink.KDataUseCase
import module.usecase.kchart.maink.UseCaseKDataType
import module.usecase.legaltarget.LegalTargetUseCase

/**
 * Holds its results in mutable fields, so each getter reflects the most recent successful
 * initializeData call.
 */
class LegalTargetCellUseCase(
    private val dayKLineUseCase: KDataUseCase,
    private val legalTargetUseCase: LegalTargetUseCase,
    private val brokerIdMapUseCase: BrokerIdMapUseCase,
) {
    /**
     * Shared by the close-price fill in initializeData and the holiday walk in getLegalTargetData;
     * each use first resets year, month and day with set, so what the other use left behind does
     * not matter.
     */
    private val calendar = Calendar.getInstance(Locale.TAIWAN)
    private var legalTargets: List<LegalTarget> = listOf()
    /**
     * Daily bars newest first: first() is the latest trading day and last() the oldest, which
     * bounds the targets that are kept.
     */
    private var dayKLineData = listOf<LegalTargetKDatum>()
    /**
     * The bar 60 trading days back, or 61 when today already has a bar; targets dated on or after
     * its date count as recent everywhere below.
     */
    private var pre60TickByToday = LegalTargetKDatum()

    /**
     * Ascending union of bar dates and target dates, filled by getDatesAndCombinedData; chart x
     * values are indexes into this list.
     */
    var dates: List<String> = listOf()
        private set

    private var legalTargetData: List<LegalTargetDatum> = listOf()
    /**
     * Built by toBrokerNameMap from the first-pass data; the getters read mostly the first entry
     * of each key's list.
     */
    private var legalTargetMap: LinkedHashMap<String, List<LegalTargetDatum>> = linkedMapOf()
    /**
     * Keyed by broker name; a name missing here shows an accuracy of 0.0 in the cells.
     */
    private var accurateRateMap: LinkedHashMap<String, Double> = linkedMapOf()
    private var legalCells: List<LegalTargetCell> = listOf()
    /**
     * Broker name to color resource id; its key order sets the legend order and the order returned
     * by getMostAccurateBrokers.
     */
    private var brokersColorMap: LinkedHashMap<String, Int> = linkedMapOf()

    /**
     * Three buckets for getDistribution; each color is resolved once, when the enum class is
     * initialized.
     */
    enum class LegalTargetDistribute(@ColorInt val color: Int) {
        BULL(getColor(R.color.color_ea272d)), // 樂觀
        MEDIUM(getColor(R.color.color_868686)), // 中立
        BEAR(getColor(R.color.color_39b54a)), // 悲觀
    }

    /**
     * Direction of a target against its close price; its color paints the summary texts.
     */
    enum class LegalTargetType(@ColorInt val color: Int) {
        BULL(getColor(R.color.color_ea272d)),//樂觀(紅色)
        BEAR(getColor(R.color.color_39b54a)),//悲觀(綠色)
    }

    /**
     * Both requests run through Single.zip, so a failure in either fails the Completable,
     * doOnSuccess is skipped and every field keeps its previous value.
     */
    fun initializeData(stockId:String, calendarUnit : Int, calendarCount : Int): Completable {
        return Single.zip(
            getLegalTargets(stockId,calendarUnit,calendarCount),
            getLegalTargetKData(stockId),
            { legalTargets, legalTargetKData ->
                Pair(legalTargets, legalTargetKData)
            }
        )
            .observeOn(Schedulers.computation())
            .doOnSuccess {
                dayKLineData = it.second
                // Oldest bar date; throws NoSuchElementException if no bar came back. Older
                // targets are dropped because no bar exists to price or measure them.
                val lastLegalTargetDate = dayKLineData.last().date
                val legalTargets = it.first.filter { legal ->
                    legal.brokerId != null
                            && legal.brokerName != null
                            && legal.commentType != null
                            && legal.targetPrice != null
                            && legal.date >= lastLegalTargetDate
                }.distinct().toMutableList()
                // Example: a Monday target without a close looks up Sunday, then Saturday, then
                // finds Friday's bar and copies that closing price into the record.
                for (index in legalTargets.indices) {
                    if (legalTargets[index].closePrice == null) {
                        //若沒有收盤價 : 找前一天的收盤價
                        val legalTargetDate = legalTargets[index].date
                        //資料只有8碼，所以 yMd 需另外判斷
                        calendar.set(
                            legalTargetDate.substring(0,4).toInt(),
                            legalTargetDate.substring(4,6).toInt() - 1,
                            legalTargetDate.substring(6,8).toInt())
                        calendar.add(Calendar.DATE, -1)
                        val yesterday = calendar.timeInMillis.toyyyyMMdd()
                        var yesterdayIndex = dayKLineData.indexOfFirst {
                            it.date == yesterday
                        }
                        //若前一個交易日為假日，往前找直到找到交易日
                        while (yesterdayIndex == -1 && calendar.timeInMillis.toyyyyMMdd() > lastLegalTargetDate) {
                            calendar.add(Calendar.DATE, -1)
                            val yesterday = calendar.timeInMillis.toyyyyMMdd()
                            yesterdayIndex = dayKLineData.indexOfFirst {
                                it.date == yesterday
                            }
                        }
                        //若已無更早的交易日，使用最舊一筆的收盤價
                        if (yesterdayIndex == -1) {
                            yesterdayIndex = dayKLineData.lastIndex
                        }
                        val yesterdayClosePrice = dayKLineData[yesterdayIndex].closingPrice
                        legalTargets[index] = legalTargets[index].copy(
                            closePrice = yesterdayClosePrice.toDouble()
                        )
                    }
                }
                // With 300 bars and the newest one dated today, take(61).last() is index 60,
                // otherwise take(60).last() is index 59; with fewer bars the oldest bar becomes
                // the boundary.
                val lastTradingDayDate = dayKLineData.first().date
                val now = Calendar.getInstance()
                pre60TickByToday = if (lastTradingDayDate == now.timeInMillis.toyyyyMMdd()) {
                    dayKLineData.take(61).last()
                } else {
                    dayKLineData.take(60).last()
                }
                // The order matters: getLegalTargetData reads legalTargets and pre60TickByToday,
                // the map is built before V2 so it still holds every reward rate, V2 needs that
                // map, and the accuracy and color maps follow from it.
                this.legalTargets = legalTargets.toList()
                legalTargetData = getLegalTargetData()
                legalTargetMap = LinkedHashMap(legalTargetData.toBrokerNameMap())
                legalTargetData = getLegalTargetDataV2()
                accurateRateMap = legalTargetMap.toAccurateRateMap()
                brokersColorMap = accurateRateMap.toBrokerColorMap()
            }
            .ignoreElement()
    }

    /**
     * Passes the period arguments through unchanged to the target-price source.
     */
    private fun getLegalTargets(stockId:String, calendarUnit:Int, calendarCount:Int): Single<List<LegalTarget>> =
        legalTargetUseCase.getLegalTargetData(stockId,calendarUnit,calendarCount)

    private fun getLegalTargetKData(stockId: String): Single<List<LegalTargetKDatum>> =
        dayKLineUseCase.getData(stockId, 1200, UseCaseKDataType.DAY)
            .map {
                // Drops any bar missing one of its four prices, so every index into dayKLineData
                // has all of them.
                it.mapNotNull { day ->
                    if (
                        day.openPrice == null
                        || day.highestPrice == null
                        || day.lowestPrice == null
                        || day.closingPrice == null
                    ) {
                        null
                    } else {
                        LegalTargetKDatum(
                            date = day.date.timeInMillis.toyyyyMMdd(),
                            openPrice = day.openPrice.toFloat(),
                            highestPrice = day.highestPrice.toFloat(),
                            lowestPrice = day.lowestPrice.toFloat(),
                            closingPrice = day.closingPrice.toFloat()
                        )
                    }
                }
            }

    /**
     * Computes each distinct date's 60-bar low and high once, caches them in tempMap, then maps
     * every target with them.
     */
    private fun getLegalTargetData(): List<LegalTargetDatum> {
        if (legalTargets.isEmpty()) {
            return listOf()
        } else {
            val tempMap = linkedMapOf<String, Pair<Double, Double>>()
            legalTargets.forEach { legalTarget ->
                val date = legalTarget.date
                if (tempMap[date] == null) {
                    var index = dayKLineData.indexOfFirst {
                        it.date == date
                    }
                    //若是假日，往前找直到找到交易日
                    if (index == -1) {
                        calendar.set(
                            date.substring(0,4).toInt(),
                            date.substring(4,6).toInt() - 1,
                            date.substring(6,8).toInt()
                        )
                        // Ends because initializeData keeps only dates at or after the oldest bar,
                        // so the walk reaches a bar at the latest on that one.
                        while (index == -1) {
                            calendar.add(Calendar.DATE, -1)
                            val yesterday = calendar.timeInMillis.toyyyyMMdd()
                            index = dayKLineData.indexOfFirst {
                                it.date == yesterday
                            }
                        }
                    }
                    // Because the list is newest first, indices after index are older and indices
                    // before it are newer. subList(index - 60, index) therefore covers up to 60
                    // bars after the target date, excluding that day; for index 100 it is bars 40
                    // to 99. An empty window gives NaN for min and 0.0 for max.
                    val pre60Tick = dayKLineData
                        .subList(maxOf(0,index - 60),index)
                    // Lowest low and highest high of the window; a bar on the target date itself
                    // is not included.
                    val min60TickPrice = pre60Tick.map {
                        it.lowestPrice
                    }.minOrNull()?.toDouble() ?: Double.NaN
                    val max60TickPrice = pre60Tick.map {
                        it.highestPrice
                    }.maxOrNull()?.toDouble() ?: 0.0
                    tempMap[date] = Pair(min60TickPrice, max60TickPrice)
                }
            }
            // The !! calls rely on the non-null filter and the close-price fill done in
            // initializeData.
            return legalTargets.map { target ->
                LegalTargetDatum(
                    date = target.date,
                    brokerId = target.brokerId!!,
                    brokerName = target.brokerName!!.toLegalTargetBrokerName(),
                    commentType = target.commentType!!.toLegalTargetCommentType(),
                    targetPrice = target.targetPrice!!,
                    closePrice = target.closePrice!!,
                    legalTargetType = getLegalTargetType(
                        target.targetPrice!!,
                        target.closePrice!!
                    ),
                    extremeValue = if (target.date >= pre60TickByToday.date) {
                        // Recent targets get NaN; older ones take the window high when the type is
                        // BULL and the window low otherwise.
                        Double.NaN
                    } else {
                        if (getLegalTargetType(
                                target.targetPrice!!,
                                target.closePrice!!
                            ) == LegalTargetType.BULL
                        ) {
                            tempMap[target.date]!!.second
                        } else {
                            tempMap[target.date]!!.first
                        }
                    },
                    // 以今天的股價看達到了多少回報率
                    rewardRate = if (target.date < pre60TickByToday.date) {
                        // Only recent targets get a rate. BULL passes the target as targetPrice
                        // and the latest close as extremeValue; every other type passes the two
                        // the other way round.
                        Double.NaN
                    } else {
                        if (getLegalTargetType(
                                target.targetPrice!!,
                                target.closePrice!!
                            ) == LegalTargetType.BULL
                        ) {
                            getPotentialRewardRate(
                                targetPrice = target.targetPrice!!,
                                extremeValue = dayKLineData.first().closingPrice.toDouble()
                            )
                        } else {
                            getPotentialRewardRate(
                                targetPrice = dayKLineData.first().closingPrice.toDouble(),
                                extremeValue = target.targetPrice!!
                            )
                        }
                    },
                    isReachTarget = if (getLegalTargetType(
                            target.targetPrice!!,
                            target.closePrice!!
                        ) == LegalTargetType.BULL
                    ) {
                        // BULL counts as reached when the window high gets to the target, other
                        // types when the low falls to it. For a target on the newest bar the
                        // window is empty, so 0.0 and NaN make both checks false.
                        tempMap[target.date]!!.second >= target.targetPrice!!
                    } else {
                        tempMap[target.date]!!.first <= target.targetPrice!!
                    }
                )
            }
        }
    }

    /**
     * Keeps rewardRate only on records that match, by broker name and date, the first entry of
     * some map group. The other records get NaN, so later entries of a group lose their rate.
     */
    private fun getLegalTargetDataV2(): List<LegalTargetDatum> {
        if (legalTargetData.isEmpty()) {
            return listOf()
        } else {
            val newLegalTargetData = mutableListOf<LegalTargetDatum>()
            legalTargetMap.forEach { stringListEntry ->
                if (stringListEntry.value.isNotEmpty()) {
                    newLegalTargetData.add(stringListEntry.value.first())
                }
            }
            return legalTargetData.map { legal ->
                val find = newLegalTargetData.firstOrNull {
                    it.brokerName == legal.brokerName
                            && legal.date == it.date
                }
                if (find != null) {
                    legal
                } else {
                    legal.copy(rewardRate = Double.NaN)
                }
            }
        }
    }

    /**
     * Builds one cell per record in legalTargetData order and also stores the list in legalCells.
     */
    fun getLegalTargetCells(isAuthorized: Boolean) : List<LegalTargetCell> {
        return if (legalTargetData.isEmpty()) {
            listOf()
        } else {
            val legalCells =  legalTargetData.map {
                LegalTargetCell(
                    isAuthorized = isAuthorized,
                    date = it.date.toLegalTargetDate(),
                    brokerId = it.brokerId,
                    brokerName = it.brokerName,
                    targetPrice = getLegalTargetPrice(
                        target = it.targetPrice,
                        compare = it.closePrice
                    ),
                    rewardRate = getRewardRate(it),
                    commentType = it.commentType,
                    accurate = accurateRateMap[it.brokerName] ?: 0.0,
                    commentLevel = getCommentLevelDrawableRes(it, accurateRateMap)
                )
            }
            this.legalCells = legalCells
            legalCells
        }
    }

    /**
     * Returns Pair(count, reached count) for BULL, MEDIUM and BEAR, in that order; all zeros when
     * no target is loaded.
     */
    fun getDistribution(): Triple<Pair<Int,Int>,Pair<Int,Int>,Pair<Int,Int>> {
        if (legalTargets.isEmpty()) {
            return Triple(
                Pair(0,0),
                Pair(0,0),
                Pair(0,0)
            )
        } else {
            var bullCount = 0
            var bullTargetSuccessCount = 0
            var mediumCount = 0
            var mediumTargetSuccessCount = 0
            var bearCount = 0
            var bearTargetSuccessCount = 0

            legalTargetMap.values.forEach { legalTargets->
                if (legalTargets[0].date >= pre60TickByToday.date) {
                    // Only the first record of each group, and only when it is recent, is
                    // classified, by the relative gap (target − close) / close; for example,
                    // target 110 against close 100 gives 0.1.
                    val legalTargetDistribute = getLegalTargetDistribute(
                        value = (legalTargets[0].targetPrice - legalTargets[0].closePrice) / legalTargets[0].closePrice
                    )
                    when (legalTargetDistribute) {
                        LegalTargetDistribute.BULL -> {
                            bullCount++
                            if (legalTargets[0].isReachTarget) {
                                bullTargetSuccessCount++
                            }
                        }
                        LegalTargetDistribute.MEDIUM -> {
                            mediumCount++
                            if (legalTargets[0].isReachTarget) {
                                mediumTargetSuccessCount++
                            }
                        }
                        LegalTargetDistribute.BEAR -> {
                            bearCount++
                            if (legalTargets[0].isReachTarget) {
                                bearTargetSuccessCount++
                            }
                        }
                    }
                }
            }
            return Triple(
                Pair(bullCount,bullTargetSuccessCount),
                Pair(mediumCount,mediumTargetSuccessCount),
                Pair(bearCount,bearTargetSuccessCount),
            )
        }
    }

    /**
     * Pairs each broker name with its color resource id, in brokersColorMap order.
     */
    fun getMostAccurateBrokers() : List<Pair<String,Int>> {
        return if (legalTargets.isEmpty()) {
            listOf()
        } else  {
            brokersColorMap.toList()
        }
    }

    /**
     * Returns the colored median target price, a reached label, and the colored reward-rate text;
     * "一" and "" when nothing qualifies.
     */
    fun getTargetPriceAndRateAndLegalTargetType(): Triple<SpannableStringBuilder, SpannableStringBuilder, SpannableStringBuilder> {
        if (legalTargets.isEmpty()) {
            return Triple(
                SpannableStringBuilder("一"),
                SpannableStringBuilder(""),
                SpannableStringBuilder("一")
            )
        } else {
            var candidate : LegalTargetDatum? = null
            val canFocusLegalTargets = legalTargetMap.values.map { legalTargets ->
                legalTargets.first()
            }
            //取近60個交易日內的目標價，依目標價排序後取中位數
            val middleCandidate : List<LegalTargetDatum> = canFocusLegalTargets.filter { legalTarget ->
                legalTarget.date >= pre60TickByToday.date
            }.sortedWith(
                compareBy<LegalTargetDatum> { it.targetPrice }
                    .thenBy { it.date }
                    .thenBy { it.brokerId.replace("C","").toIntOrNull() ?: 0 }
            )
            if (middleCandidate.isEmpty()) {
                return Triple(
                    SpannableStringBuilder("一"),
                    SpannableStringBuilder(""),
                    SpannableStringBuilder("一")
                )
            } else {
                // Odd size 5 takes index 2. Even size 4 compares indexes 1 and 2 and takes the one
                // with the later date; a tie on date takes index 2.
                candidate = if (middleCandidate.size % 2 == 0) {
                    middleCandidate[(middleCandidate.size - 1) / 2]
                        .let {
                            val second = middleCandidate[(middleCandidate.size - 1) / 2 + 1]
                            if (it.date > second.date) {
                                it
                            } else {
                                second
                            }
                        }
                } else {
                    middleCandidate[(middleCandidate.lastIndex) / 2]
                }
                // A NaN or non-positive rate shows "-" here and makes the middle text the reached
                // label.
                val percent = if (candidate.rewardRate > 0) {
                    "${candidate.rewardRate.toRateNumberFormat(count = 2)}"
                } else {
                    "-"
                }
                return Triple(
                    SpannableStringBuilder(StockUtils.formatPrice(candidate.targetPrice)).apply {
                        this.setSpan(
                            ForegroundColorSpan(candidate.legalTargetType.color),
                            0, StockUtils.formatPrice(candidate.targetPrice).length,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    },
                    if (candidate.rewardRate > 0) {
                        SpannableStringBuilder("")
                    } else {
                        SpannableStringBuilder("已達標").apply {
                            this.setSpan(
                                ForegroundColorSpan(candidate.legalTargetType.color),
                                0, "已達標".length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                        }
                    },
                    SpannableStringBuilder(percent).apply {
                        this.setSpan(
                            ForegroundColorSpan(candidate.legalTargetType.color),
                            0, percent.length,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    }
                )
            }
        }
    }

    /**
     * Also overwrites the public dates list, so the chart's x indexes and dates stay aligned only
     * until the next call.
     */
    fun getDatesAndCombinedData() : Pair<List<String>,CombinedData> {
        if (legalTargets.isEmpty()) {
            return Pair(listOf(),CombinedData())
        }
        //收盤價折線圖
        val dayKLineDateList = dayKLineData.map { it.date }
        val legalTargetDateList = legalTargets.map { legal ->
            legal.date
        }
        // Target dates join the bar dates so that a target on a non-trading day still gets an x
        // position.
        dates = (dayKLineDateList + legalTargetDateList)
            .distinct()
            .sorted()
        // Sorted ascending because MPAndroidChart line data expects entries ordered by x.
        val lineChartData = dayKLineData.sortedBy { it.date }.map { day ->
            Entry(
                /* x = */ dates.indexOf(day.date).toFloat(),
                /* y = */ day.closingPrice
            )
        }
        val lineDataSet = LineDataSet(lineChartData, LEGAL_TARGET_LINE_LABEL).apply {
            axisDependency = YAxis.AxisDependency.RIGHT
            color = defaultLineColor
            setDrawValues(false)
            setDrawCircles(false)
            setDrawHorizontalHighlightIndicator(false)
            setDrawVerticalHighlightIndicator(true)
            highlightLineWidth = 0.5f
            highLightColor = defaultHighLightColor
            isHighlightEnabled = true
        }
        val scatterData = mutableListOf<ScatterDataSet>()
        legalTargetMap.values.forEach { legalTargets ->
            if (legalTargets.isNotEmpty()) {
                // One scatter set per group, labelled with the first entry's broker name, with
                // points sorted by date.
                val legalTargetsConvertChartData = legalTargets.sortedBy { it.date }.map { legalTarget ->
                    Entry(
                        /* x = */ dates.indexOf(legalTarget.date).toFloat(),
                        /* y = */ legalTarget.targetPrice.toFloat()
                    )
                }
                val legalTargetsScatterData = ScatterDataSet(
                    /* values = */ legalTargetsConvertChartData,
                    /* label = */ legalTargets[0].brokerName
                ).apply {
                    setScatterShape(ScatterChart.ScatterShape.CIRCLE)
                    axisDependency = YAxis.AxisDependency.RIGHT
                    // Each group's broker name must be a key of brokersColorMap, or the !! throws.
                    color = ContextCompat.getColor(
                        ChipKApplication.instance, brokersColorMap[legalTargets[0].brokerName]!!
                    )
                    setDrawValues(false)
                    setDrawHorizontalHighlightIndicator(false)
                    setDrawVerticalHighlightIndicator(true)
                    highlightLineWidth = 0.5f
                    highLightColor = defaultHighLightColor
                    isHighlightEnabled = false
                }
                scatterData.add(legalTargetsScatterData)
            }
        }
        //圖例依 brokersColorMap 的順序排列
        val dataSetCopyLabels = scatterData.map { dataSet -> dataSet.label }
        val scatterDataSet = mutableListOf<ScatterDataSet>()
        // Reorders the sets by the brokersColorMap keys. A key with no matching set gives index
        // -1, and the lookup throws.
        brokersColorMap.keys.forEach { brokerName ->
            scatterDataSet.add(
                scatterData[dataSetCopyLabels.indexOf(brokerName)]
            )
        }
        // reversed() puts the first color key's set last in ScatterData. With no sets, only the
        // line data is passed.
        return Pair(
            dates,
            CombinedData().setChartCombinedData(
                lineData = LineData(lineDataSet),
                scatterData = if (scatterDataSet.isEmpty()) null else ScatterData(scatterDataSet.reversed())
            )
        )
    }

    /**
     * Resolves a broker id written with its "C" prefix to the plain id, or "" when no entry
     * matches, and delivers it on the main thread.
     */
    fun getFormatBrokerId(brokerId: String): Single<String> {
        return brokerIdMapUseCase.getBrokerIdMap()
            .map { list ->
                list.firstOrNull { datum ->
                    datum.brokerIdWithCPrefix == brokerId
                }?.brokerId.orEmpty()
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    companion object {
        /**
         * Label of the closing-price line set in the chart.
         */
        const val LEGAL_TARGET_LINE_LABEL = "LETA收盤"
    }
}
