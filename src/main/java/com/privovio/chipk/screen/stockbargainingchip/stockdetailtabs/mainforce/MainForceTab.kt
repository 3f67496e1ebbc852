/*
 * Describes three table-and-chart tabs for main-force data, as an enum that implements TableTab.
 * Each constant supplies its title, its chart legends and one MainForceChart whose label list
 * follows the legend order. It then fills up to three table columns from a MainForce record
 * through title and content pairs, and sets its own left axis formatter. The right axis formatter
 * and the date string come from shared members declared after the constants, so every tab shows
 * the price axis the same way. Callers pick a constant and call its getters with the same
 * MainForce row to build one table line.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.mainforce

import android.content.Context
import android.text.SpannableStringBuilder
import com.privovio.chipk.R
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.TableTab
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.getTableContentSignColor
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.formatter.ValueFormatter
import module.DATE_FORMATTER_SLASH
import module.DECIMAL_FORMATTER_TENTHS
import module.INTEGER_FORMATTER_THOUSAND_GROUPING
import module.StockUtils
import module.charts.Chart
import module.charts.ChartLegend
import module.charts.formatter.LargeValueFormatter
import module.charts.formatter.StockPriceValueFormatter
import module.charts.mainForce.MainForceChart
import module.charts.mainForce.MainForceLabel
import module.toColorSpan

/**
 * Each constant has its own body, so every new constant must implement all the abstract getters
 * below or the enum will not compile.
 */
internal enum class MainForceTab(
    override val title: String,
    override val chartLegends: List<ChartLegend>,
    override val charts: List<Chart>
) : TableTab {
    /**
     * The bar legend uses the up and down price colors. The chart plots the bought/sold label and
     * then the stock price, which matches the order of the two legend entries.
     */
    MainForceBoughtSold(
        title = "主力買賣超",
        chartLegends = listOf(
            ChartLegend.BarLegend(
                title = "主力買賣超",
                color1 = R.color.price_go_up,
                color2 = R.color.price_go_down
            ),
            ChartLegend.StockPriceLegend
        ),
        charts = listOf(
            MainForceChart(
                listOf(
                    MainForceLabel.MainForceBoughtSold,
                    MainForceLabel.StockPrice
                )
            )
        )
    ) {
        override fun getPricingTitle1(context: Context?, data: MainForce): String = "買賣超"
        override fun getPricingContent1(
            context: Context?,
            data: MainForce
        ): SpannableStringBuilder =
            data.mainForceBoughtSold.run {
                // Inside run, this is the bought/sold number. The same value feeds both the
                // grouped text with its unit suffix and the sign-based color from
                // getTableContentSignColor.
                INTEGER_FORMATTER_THOUSAND_GROUPING.format(this)
                    .let { "${it}張" }
                    .toColorSpan(color = getTableContentSignColor(this))
            }

        override fun getPricingTitle2(context: Context?, data: MainForce): String = "股價"
        override fun getPricingContent2(
            context: Context?,
            data: MainForce
        ): String =
            StockUtils.formatPrice(data.closePrice)

        // This tab fills only two columns. The third title and content are empty strings rather
        // than null.
        override fun getPricingTitle3(context: Context?, data: MainForce): String = ""
        override fun getPricingContent3(context: Context?, data: MainForce): String = ""
        override fun setLeftAxis(leftAxis: YAxis) {
            leftAxis.valueFormatter = object : LargeValueFormatter() {
                // The axis minimum is read each time a label is formatted, so the unit label
                // replaces whatever value sits at the bottom of the axis at that moment. For
                // example, with a minimum of -500f, the -500f tick shows "(張)" and every other
                // tick goes through LargeValueFormatter.
                override fun getFormattedValue(value: Float): String =
                    if (value == leftAxis.axisMinimum) "(張)" else super.getFormattedValue(value)
            }
        }
    },
    /**
     * Same layout as MainForceBoughtSold, but for the difference in trading counts, with its own
     * unit suffix on the content and on the axis.
     */
    TradingDifference(
        title = "買賣家數差",
        chartLegends = listOf(
            ChartLegend.BarLegend(
                title = "買賣家數差",
                color1 = R.color.price_go_up,
                color2 = R.color.price_go_down
            ),
            ChartLegend.StockPriceLegend
        ),
        charts = listOf(
            MainForceChart(
                listOf(
                    MainForceLabel.TradingDifference,
                    MainForceLabel.StockPrice
                )
            )
        )
    ) {
        override fun getPricingTitle1(context: Context?, data: MainForce): String = "家數差"
        override fun getPricingContent1(
            context: Context?,
            data: MainForce
        ): SpannableStringBuilder =
            data.tradingDifference.run {
                // Same pattern as the first tab: the difference value is formatted, given a suffix
                // and colored by its own sign.
                INTEGER_FORMATTER_THOUSAND_GROUPING.format(this)
                    .let { "${it}家" }
                    .toColorSpan(color = getTableContentSignColor(this))
            }

        override fun getPricingTitle2(
            context: Context?,
            data: MainForce
        ): String = "股價"

        override fun getPricingContent2(
            context: Context?,
            data: MainForce
        ): String = StockUtils.formatPrice(data.closePrice)

        // Two columns only; the third stays blank.
        override fun getPricingTitle3(context: Context?, data: MainForce): String = ""
        override fun getPricingContent3(context: Context?, data: MainForce): String = ""
        override fun setLeftAxis(leftAxis: YAxis) {
            leftAxis.valueFormatter = object : LargeValueFormatter() {
                override fun getFormattedValue(value: Float): String =
                    if (value == leftAxis.axisMinimum) "(家)" else super.getFormattedValue(value)
            }
        }
    },
    /**
     * The only tab with two line series and three filled columns, so the stock price moves from
     * the second column to the third.
     */
    ChipConcentrate(
        title = "籌碼集中",
        chartLegends = listOf(
            ChartLegend.LineLegend(
                title = "5日集中",
                color1 = R.color.chip_concentrate_5day
            ),
            ChartLegend.LineLegend(
                title = "20日集中",
                color1 = R.color.chip_concentrate_20day
            ),
            ChartLegend.StockPriceLegend
        ),
        charts = listOf(
            MainForceChart(
                listOf(
                    MainForceLabel.ChipConcentrate5Day,
                    MainForceLabel.ChipConcentrate20Day,
                    MainForceLabel.StockPrice
                )
            )
        )
    ) {
        override fun getPricingTitle1(
            context: Context?,
            data: MainForce
        ): String = "5日集中"

        override fun getPricingContent1(
            context: Context?,
            data: MainForce
        ): SpannableStringBuilder =
            data.chipConcentrate5Day.run {
                // Formatted with DECIMAL_FORMATTER_TENTHS and a percent suffix. The color still
                // follows the sign of the raw concentration value.
                DECIMAL_FORMATTER_TENTHS.format(this)
                    .let { "${it}%" }
                    .toColorSpan(color = getTableContentSignColor(this))
            }

        override fun getPricingTitle2(
            context: Context?,
            data: MainForce
        ): String = "20日集中"

        override fun getPricingContent2(
            context: Context?,
            data: MainForce
        ): SpannableStringBuilder =
            data.chipConcentrate20Day.run {
                DECIMAL_FORMATTER_TENTHS.format(this)
                    .let { "${it}%" }
                    .toColorSpan(color = getTableContentSignColor(this))
            }

        // The price goes to the third column here because both concentration columns come first.
        override fun getPricingTitle3(context: Context?, data: MainForce): String = "股價"
        override fun getPricingContent3(
            context: Context?,
            data: MainForce
        ): String =
            StockUtils.formatPrice(data.closePrice)

        override fun setLeftAxis(leftAxis: YAxis) {
            leftAxis.valueFormatter = object : ValueFormatter() {
                // Uses a plain ValueFormatter instead of LargeValueFormatter, and ticks other than
                // the minimum go through DECIMAL_FORMATTER_TENTHS, the same formatter as the table
                // percentages.
                override fun getFormattedValue(value: Float): String = if (value == leftAxis.axisMinimum) "(%)"
                else value.run(DECIMAL_FORMATTER_TENTHS::format)
            }
        }
    };

    /**
     * Overrides return String or SpannableStringBuilder. Both are CharSequence, so callers handle
     * every column value alike and keep the color spans where present.
     */
    abstract fun getPricingTitle1(context: Context?, data: MainForce): CharSequence

    abstract fun getPricingContent1(context: Context?, data: MainForce): CharSequence

    abstract fun getPricingTitle2(context: Context?, data: MainForce): CharSequence

    abstract fun getPricingContent2(context: Context?, data: MainForce): CharSequence

    abstract fun getPricingTitle3(context: Context?, data: MainForce): CharSequence

    abstract fun getPricingContent3(context: Context?, data: MainForce): CharSequence

    /**
     * 取得 [MainForce.date] 以 [DATE_FORMATTER_SLASH] 格式化後的日期字串
     */
    fun getPricingTime(data: MainForce): String = data.date.time.run {
        // The time property of the date is what gets passed to the formatter, not the date object
        // itself.
        DATE_FORMATTER_SLASH.format(this)
    }

    /**
     * 設定右邊的 [YAxis], 最小值處顯示單位
     */
    override fun setRightAxis(rightAxis: YAxis) {
        rightAxis.valueFormatter = object : StockPriceValueFormatter() {
            // Shared by all three tabs. As with the left axis, only the tick equal to the current
            // axisMinimum shows the unit label, and the rest use StockPriceValueFormatter.
            override fun getFormattedValue(value: Float): String = if (value == rightAxis.axisMinimum) "(元)"
            else super.getFormattedValue(value)
        }
    }
}
