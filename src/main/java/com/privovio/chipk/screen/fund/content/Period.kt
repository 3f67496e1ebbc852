/*
 * Defines the one, three and five year chart ranges, each carrying a title, a trade-day count and
 * a log tag. Each constant decides which X-axis indices get limit lines and which formatter labels
 * the axis. One year works from month marks, while three and five years work from year marks.
 * getXAxisValueFormatter takes a map of the same shape that getLimitLineDateMap returns. The two
 * log methods send the same tag to different event types.
 */
package com.privovio.chipk.screen.fund.content

import com.github.mikephil.charting.formatter.ValueFormatter
import module.charts.formatter.YearMonthXAxisValueFormatter
import module.charts.formatter.YearXAxisValueFormatter
import module.charts.getMonthLimitLineMap
import module.charts.getYearLimitLineMap
import module.chipk.FirebaseEvent
import java.util.Calendar

/**
 * 時間區間
 *
 * @property title 標題
 * @property tradeDay 交易日
 * @property logTab 紀錄 Log 使用的 Tab 字串
 */
enum class Period(val title: String, val tradeDay: Int, private val logTab: String) {

    /** 一年 */
    OneYear(
        title = "一年",
        tradeDay = 240,
        logTab = "1y"
    ) {
        override fun getLimitLineDateMap(indexDateMap: Map<Float, Calendar>) =
            indexDateMap.getMonthLimitLineMap(false)
                .run {
                    // Sorts the month marks by X index and keeps every third one, starting with
                    // the first. For marks at 0, 20, 41, 61 and 82, only 0 and 61 remain. The get
                    // lookup then re-attaches each kept key's date.
                    keys.sorted().filterIndexed { index, _ -> index % 3 == 0 }
                        .mapNotNull { key -> get(key)?.let { key to it } }
                        .toMap()
                }

        // One year pairs the thinned month marks with the year-month formatter. The other ranges
        // use the year formatter.
        override fun getXAxisValueFormatter(limitLineDateMapping: Map<Float, Calendar>): ValueFormatter {
            return YearMonthXAxisValueFormatter(limitLineDateMapping)
        }
    },

    /** 三年 */
    ThreeYear(
        title = "三年",
        tradeDay = 720,
        logTab = "3y"
    ) {
        // Three and five years produce identical limit lines and formatters, so only title,
        // tradeDay and logTab tell them apart.
        override fun getLimitLineDateMap(indexDateMap: Map<Float, Calendar>) =
            indexDateMap.getYearLimitLineMap(false)

        override fun getXAxisValueFormatter(limitLineDateMapping: Map<Float, Calendar>): ValueFormatter {
            return YearXAxisValueFormatter(limitLineDateMapping)
        }
    },

    /** 五年 */
    FiveYear(
        title = "五年",
        tradeDay = 1200,
        logTab = "5y"
    ) {
        override fun getLimitLineDateMap(indexDateMap: Map<Float, Calendar>) =
            indexDateMap.getYearLimitLineMap(false)

        override fun getXAxisValueFormatter(limitLineDateMapping: Map<Float, Calendar>): ValueFormatter {
            return YearXAxisValueFormatter(limitLineDateMapping)
        }
    };

    /**
     * 取得「索引對應日期的 Map」中標記線顯示日期的 Map
     *
     * @param indexDateMap 索引對應日期的 Map
     * @return 標記線顯示日期的 Map（key：圖表 X 軸索引，value：日期）
     */
    abstract fun getLimitLineDateMap(indexDateMap: Map<Float, Calendar>): Map<Float, Calendar>

    /**
     * 取得顯示於 X 軸的 [ValueFormatter]
     *
     * @param limitLineDateMapping 標記線顯示日期的 Map（key：圖表 X 軸索引，value：日期）
     * @return 顯示於 X 軸的 [ValueFormatter]
     */
    abstract fun getXAxisValueFormatter(limitLineDateMapping: Map<Float, Calendar>): ValueFormatter

    /**
     * 紀錄淨值時間區間
     */
    fun logNetAssetValueSelected() {
        // The net-asset-value and performance charts log the same logTab value, and only the event
        // type differs.
        FirebaseEvent.Fund.NetAssetValue.PeriodSelected(logTab)
            .logEvent()
    }

    /**
     * 紀錄績效時間區間
     */
    fun logPerformanceSelected() {
        FirebaseEvent.Fund.Performance.PeriodSelected(logTab)
            .logEvent()
    }
}
