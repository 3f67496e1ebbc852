/*
 * Keeps the main K-line chart's x-axis limit lines current: month or day boundary lines plus "▲"
 * markers where each MA period begins, and keeps the view zoomed and centred on a highlighted
 * date. Data changes go through invalidateProcessor: throttled, limited to non-Split types that
 * have a "chartData" candle set, and redrawn on the main thread. When the sequence of entry dates
 * changes, the chart also resets its zoom, zooms to latestDisplayRange, centres on the highlighted
 * entry and reports it to onInvalidateFinish. Zoom changes go through scaleProcessor, which
 * records visibleXRange and, after a 100 ms pause, rebuilds the lines from the chart's current
 * data and a MainChartType stored in the view's tag.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.privovio.chipk.R
import com.privovio.chipk.extension.getNstCalendar
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.KLineCombinedChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.data.KCandleEntry
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.concurrent.TimeUnit

import module.charts.defaultMonthLimitLineColor

/**
 * K線主圖的CombinedChart
 * @property onInvalidateFinish 當圖表重繪完畢 將會回傳目前選取的[KCandleEntry]的x 跟 closePrice
 */
class KMainCombinedChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : KLineCombinedChart(context, attrs, defStyle) {

    /**
     * MAX_MONTH_LABEL_COUNT splits the visible x range into a minimum index gap between boundary
     * labels.
     */
    companion object {
        private val MA_LABEL: String by lazy { "▲" }
        private val MAX_MONTH_LABEL_COUNT: Int by lazy { 9 }
    }

    /**
     * Receives the x position and close price of the entry the view was just centred on.
     */
    private var onInvalidateFinish: ((Float, Float) -> Unit)? = null

    //最後一次繪製的資料秒數範圍，因為處理資料跟縮放會在不同執行緒，需要暫存此變數
    private var latestDisplayRange: Float = 60f

    //當前選取的資料時間 會在highlight後被更新
    private var currentHighlightDate: Calendar = getNstCalendar()

    //當[CombinedData]變更時會Push新的資料進來
    private val invalidateProcessor: PublishProcessor<Pair<MainChartType, CombinedData>> =
        PublishProcessor.create()

    //當縮放、傳入資料類型改變時會將資料Push進來
    private val scaleProcessor: PublishProcessor<Unit> = PublishProcessor.create()
    /**
     * Holds both processor subscriptions until dispose is called.
     */
    private val disposables = CompositeDisposable()

    init {
        // throttleLatest keeps at most one item per 200 ms and always delivers the newest, so
        // rapid data pushes collapse into one redraw.
        invalidateProcessor
            .subscribeOn(Schedulers.computation())
            .throttleLatest(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .filter { (mainChartType, mainCombinedData) ->
                mainChartType != MainChartType.Split &&
                        mainCombinedData.candleData?.getDataSetByLabel("chartData", false) != null
            }
            .map { (mainChartType, mainCombinedData) ->
                Triple(
                    mainChartType,
                    mainCombinedData.lineData?.dataSets,
                    mainCombinedData.candleData.getDataSetByLabel("chartData", false)
                )
            }
            .doOnNext { (mainChartType, lineDataSets, candleDataSet) ->
                xAxis.removeAllLimitLines()
                // This redraw runs for every throttled item, so lines refresh even when the dates
                // are unchanged and the steps below are skipped.
                updateXTimeLines(checkIsKCandleEntryAndGetTimeList(mainChartType, candleDataSet))
                updateMaLines(lineDataSets, candleDataSet.entryCount)
                invalidate()
            }
            .distinctUntilChanged { (_, _, candleDataSet) ->
                (0 until candleDataSet.entryCount).map { (candleDataSet.getEntryForIndex(it) as KCandleEntry).date }
            }
            .filter { (_, _, candleDataSet) -> candleDataSet.entryCount > 0 }
            .map { (mainChartType, lineDataSets, candleDataSet) ->
                fitScreen() //需要先fitScreen 後縮放才會正常
                // For example, 240 entries with a stored range of 60 gives scale 4, so about 60
                // entries stay visible. With 60 or fewer entries the scale is at most 1 and the
                // chart stays fully zoomed out.
                val scale = candleDataSet.entryCount / latestDisplayRange
                if (scale > 1) {//只需要讓 x 軸縮放 所以給的薪 x 軸
                    zoom(scale, 0f, 0f, 0f)
                }
                // Falls back to the newest entry when no entry is on or after the highlighted
                // date; empty candle sets are filtered out above.
                val lastCandleEntry = candleDataSet.getEntryForIndex(candleDataSet.entryCount - 1)
                // Picks the first entry, in index order, whose date is not before
                // currentHighlightDate. The view's left edge is then set half a range before it: x
                // 200 with range 60 moves the edge to 140.
                val entryCount = candleDataSet.entryCount
                (0 until entryCount).map { index -> candleDataSet.getEntryForIndex(index) }
                    .map { entry -> entry as KCandleEntry }
                    .firstOrNull { entry ->
                        entry.date >= currentHighlightDate
                    }.let { kCandleEntry ->
                        kCandleEntry ?: lastCandleEntry as KCandleEntry
                    }.apply {
                        //為了讓X軸數據不要因為縮放後會超出縮放, 這邊再次計算一次選取的地方, 並且在中央顯示
                        moveViewToX(x - latestDisplayRange / 2f)
                    }.also {
                        // Lines are rebuilt again because the zoom changed visibleXRange, which
                        // sets the spacing of boundary labels.
                        xAxis.removeAllLimitLines()
                        updateXTimeLines(checkIsKCandleEntryAndGetTimeList(mainChartType, candleDataSet))
                        updateMaLines(lineDataSets, candleDataSet.entryCount)
                        invalidate()
                    }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // The item here is the KCandleEntry chosen above.
                onInvalidateFinish?.invoke(it.x, it.close)
            }
            .subscribe()
            .addTo(disposables)

        // latestDisplayRange is written before the debounce, so it records every zoom step,
        // including ones the debounce drops.
        scaleProcessor
            .subscribeOn(Schedulers.computation())
            .doOnNext { latestDisplayRange = visibleXRange }
            .debounce(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                xAxis.removeAllLimitLines()
                val mainCombinedData = data
                val candleData =
                    mainCombinedData?.candleData?.getDataSetByLabel("chartData", false)
                updateXTimeLines(
                    checkIsKCandleEntryAndGetTimeList(tag as MainChartType, candleData)
                )
                // Called without arguments, so it reads the chart's current line and candle data.
                updateMaLines()
                invalidate()
            }
            .subscribe()
            .addTo(disposables)
    }

    /**
     * 不同的主圖型態 會抓不同的時間資訊
     * 只要有一個不是正確的就放棄繪製
     */
    private fun checkIsKCandleEntryAndGetTimeList(
        mainChartType: MainChartType,
        candleDataSet: ICandleDataSet?,
    ): List<Int>? {
        // A null set yields null, and updateXTimeLines then draws nothing.
        if (candleDataSet == null) {
            return null
        }
        return candleDataSet.entryCount.let { count ->
            (0 until count).map {
                val entry = candleDataSet.getEntryForIndex(it)
                // return null leaves the whole function, so a single entry that is not a
                // KCandleEntry cancels all boundary lines.
                if (entry !is KCandleEntry) {
                    return null
                }

                // Normal gives months 1–12 (Calendar.MONTH counts from 0); MinuteK gives the day
                // of month; any other type gives null.
                when (mainChartType) {
                    is MainChartType.Normal -> candleDataSet.getEntryForIndex(it).let { candleEntry ->
                        (candleEntry as KCandleEntry).date.get(Calendar.MONTH) + 1
                    }

                    is MainChartType.MinuteK -> candleDataSet.getEntryForIndex(it)
                        .let { candleEntry ->
                            (candleEntry as KCandleEntry).date.get(Calendar.DAY_OF_MONTH)
                        }

                    else -> return null
                }
            }
        }
    }


    /**
     * Update XLimitLines of KMainCombinedChart.
     * @param timeList Must be valid for index from 0 to N which represents the month or the day of month.
     */
    private fun updateXTimeLines(timeList: List<Int>?) {
        if (timeList == null) {
            return
        }
        //每個月分線文字的間距必須足夠
        //X軸的可見數據數量除以整個日K數據可切分的最大區域 就是理想狀態下 距離上次刻度位置的Offset
        val visibleXRange = visibleXRange / MAX_MONTH_LABEL_COUNT
        // Walks from the newest index back. startIndex marks the last line placed, starting at the
        // last index. A change is drawn only if it lies more than visibleXRange/9 indices before
        // that mark. For example, with range 90 the gap is 10: a change at 95 with last index 99
        // is skipped, and one at 70 is drawn.
        var startIndex = timeList.lastIndex
        for (index in timeList.indices.reversed()) {
            // Index 0 has no previous value to compare against.
            if (index < 1) {
                continue
            }
            if (startIndex - index > visibleXRange) {
                if (timeList[index] != timeList[index - 1]) {
                    // The label is the value at the first index of the new period, so it names the
                    // later month or day.
                    val month = timeList[index]
                    //沒有辦法直接知道日K是1號還是哪天所以直接畫線，確保切線的位置絕對正確
                    LimitLine(
                        index.toFloat(), month.toString()
                    ).apply {
                        labelPosition = LimitLine.LimitLabelPosition.LEFT_BOTTOM
                        lineColor = defaultMonthLimitLineColor
                        textColor = Color.GRAY
                        textSize = 9F
                        textStyle = Paint.Style.FILL
                    }.also {
                        xAxis.addLimitLine(it)
                    }
                    startIndex = index
                }
            }
        }
    }

    /**
     * Update XLimitLines of KMainCombinedChart for MA.
     * @param lineDataSets MA's linedataset of KMainCombinedChart.
     * @param entryCount Must be the size KMainCombinedChart's KCandleEntry.
     */
    private fun updateMaLines(
        lineDataSets: List<ILineDataSet>? = data?.lineData?.dataSets,
        entryCount: Int? = data?.candleData?.getDataSetByLabel("chartData", false)?.entryCount
    ) {
        // With no MA sets or no candle set, no markers are added.
        if (lineDataSets.isNullOrEmpty() || entryCount == null) {
            return
        }
        lineDataSets.forEach {
            //也不是很確定為什麼ma的label會有一些錯誤 只好做這個判斷比較安全
            val label = it.label.toFloatOrNull() ?: return@forEach
            // For example, 100 entries and label 20 put the marker at x 80, where the last
            // 20-entry window begins.
            val index = entryCount - label
            LimitLine(index, MA_LABEL).apply {
                this.xOffset = -5.5f
                this.yOffset = 13f
                this.labelPosition = LimitLine.LimitLabelPosition.RIGHT_BOTTOM
                // The line itself is transparent, so only the triangle shows, in the MA line's
                // colour.
                this.lineColor = Color.TRANSPARENT

                this.textColor = it.color
                this.textSize = 9F
                this.textStyle = Paint.Style.FILL
            }.also {
                xAxis.addLimitLine(it)
            }
        }
    }

    /**
     * The right axis keeps a fixed 30-wide gutter and draws limit lines behind the candles.
     */
    override fun initChart() {
        super.initChart()
        axisRight.apply {
            maxWidth = 30f
            minWidth = 30f

            setDrawAxisLine(false)

            setDrawGridLines(true)
            gridColor = ContextCompat.getColor(context, R.color.color_3c3c3c)
            setSpaceBottom(15f)
            setDrawLimitLinesBehindData(true)

            textColor = Color.WHITE
            textSize = 10f
        }
    }


    /**
     * Does not redraw by itself. It only changes where the next data-change emission centres the
     * view.
     */
    fun setCurrentHighlightDate(date: Calendar) {
        currentHighlightDate = date
    }

    /**
     * [onInvalidateFinish] will be invoked after the chart redraw completely.
     */
    fun setOnInvalidateFinish(onInvalidateFinish: (Float, Float) -> Unit) {
        this.onInvalidateFinish = onInvalidateFinish
    }

    /**
     * If the [mainCombinedData] is set to the [CombinedChart], chart will be invalidate.
     */
    fun sendInvalidateSignal(mainChartType: MainChartType, mainCombinedData: CombinedData) {
        // The pair goes through the 200 ms throttle before any drawing takes place.
        invalidateProcessor.onNext(mainChartType to mainCombinedData)
    }


    /**
     * Notify [KMainCombinedChart] that the limit lines should be refreshed.
     *
     * Usually this method used when the graph combined with kline is zoomed.
     */
    fun sendOnScaleSignal() {
        // Requires the view's tag to hold a MainChartType, since the scale pipeline casts it.
        scaleProcessor.onNext(Unit)
    }

    /**
     * After this, signals sent to either processor have no subscriber and do nothing.
     */
    fun dispose() {
        disposables.dispose()
    }
}
