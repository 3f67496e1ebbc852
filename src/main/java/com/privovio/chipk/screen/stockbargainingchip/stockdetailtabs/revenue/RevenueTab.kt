/*
 * Builds the content of each revenue detail tab. Each enum constant holds a title, chart legends
 * and one RevenueChart, and overrides how the header cells read a Revenue record and how both
 * chart Y axes are labelled. A caller picks a tab and passes a Revenue record to the getPricing*
 * methods to fill the header. It then hands the chart's left and right YAxis to setLeftAxis and
 * setRightAxis. The axis formatters read the axis's current axisMinimum each time a label is
 * drawn, so the lowest tick shows a unit label instead of a number.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.revenue

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder

import com.privovio.chipk.R
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.TableTab
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.getTableContentSignColor
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.formatter.ValueFormatter

import java.util.Calendar

import module.DATE_FORMATTER_SLASH
import module.DECIMAL_FORMATTER_HUNDREDTHS
import module.DECIMAL_FORMATTER_TENTHS
import module.StockUtils
import module.toColorSpan
import module.charts.Chart
import module.charts.ChartLegend
import module.charts.formatter.LargeValueFormatter
import module.charts.formatter.StockPriceValueFormatter
import module.charts.revenue.RevenueChart
import module.charts.revenue.RevenueLabel
import module.usecase.revenue.Revenue

/**
 * Every constant must implement getPricingTitle1, getPricingContent1, setLeftAxis and
 * setRightAxis, because the enum body leaves them abstract or inherits them from TableTab.
 */
@Suppress("EnumEntryName")
enum class RevenueTab(
    override val title: String,
    override val chartLegends: List<ChartLegend>,
    override val charts: List<Chart>
) : TableTab {
    /**
     * 月營收
     */
    MonthlyConsolidatedRevenue(
        title = "月營收",
        chartLegends = listOf(
            ChartLegend.BarLegend(
                title = "月營收",
                color1 = R.color.monthly_consolidated_revenue
            ),
            ChartLegend.StockPriceLegend
        ),
        charts = listOf(
            RevenueChart(
                revenueLabels = listOf(
                    RevenueLabel.MonthlyConsolidatedRevenueBar,
                    RevenueLabel.StockPrice
                )
            )
        )
    ) {
        // Title of the first header cell; it is the same text as the tab title.
        override fun getPricingTitle1(context: Context?, data: Revenue) = "月營收"

        override fun getPricingContent1(context: Context?, data: Revenue): String {
            val monthlyConsolidatedRevenue = data.monthlyConsolidatedRevenue
            // The number is printed as is with a unit suffix appended, so the Revenue field must
            // already be in that unit.
            return "${DECIMAL_FORMATTER_HUNDREDTHS.format(monthlyConsolidatedRevenue)}億元"
        }

        override fun setLeftAxis(leftAxis: YAxis) {
            // Clears any limit lines left on this axis, such as the zero line a percentage tab
            // adds if it set up the same axis earlier.
            leftAxis.removeAllLimitLines()
            // Revenue figures go through LargeValueFormatter, except for the label at the bottom
            // of the axis.
            leftAxis.valueFormatter = object : LargeValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // This is an exact float comparison, so only a tick that lands exactly on
                    // axisMinimum becomes the unit label. Because axisMinimum is read on each
                    // call, the label follows later rescaling.
                    return if (value == leftAxis.axisMinimum) {
                        "(億元)"
                    } else {
                        super.getFormattedValue(value)
                    }
                }
            }
        }

        override fun setRightAxis(rightAxis: YAxis) {
            // Labels are switched back on here because YearTrend turns them off and may have set
            // up this axis earlier.
            rightAxis.setDrawLabels(true)
            rightAxis.valueFormatter = object : StockPriceValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // The lowest tick becomes the price unit label, and every other tick is
                    // formatted as a stock price.
                    return if (value == rightAxis.axisMinimum) {
                        "(元)"
                    } else {
                        super.getFormattedValue(value)
                    }
                }
            }
        }
    },
    MonthOnMonthPercentage(
        title = "月增率",
        chartLegends = listOf(
            ChartLegend.LineLegend(
                title = "月增率",
                color1 = R.color.price_go_up,
                color2 = R.color.price_go_down,
            ),
            ChartLegend.StockPriceLegend
        ),
        charts = listOf(
            RevenueChart(
                revenueLabels = listOf(
                    RevenueLabel.MonthOnMonthPercentage,
                    RevenueLabel.StockPrice
                )
            )
        )
    ) {
        override fun getPricingTitle1(context: Context?, data: Revenue) = "MoM"

        // Narrows the CharSequence return type so the percentage can carry a colour span.
        override fun getPricingContent1(context: Context?, data: Revenue): SpannableStringBuilder {
            val monthOnMonthPercentage = data.monthOnMonthPercentage
            // The colour comes from the sign of the value, so growth and decline are shown in
            // different colours.
            return "${DECIMAL_FORMATTER_TENTHS.format(monthOnMonthPercentage)}%"
                .toColorSpan(color = getTableContentSignColor(number = monthOnMonthPercentage))
        }

        override fun setLeftAxis(leftAxis: YAxis) {
            leftAxis.removeAllLimitLines()
            // A white line at zero separates growth from decline. It is added only after the old
            // limit lines are cleared, so repeated calls do not stack lines.
            leftAxis.addLimitLine(LimitLine(0f).apply {
                lineColor = Color.WHITE
            })
            leftAxis.valueFormatter = object : ValueFormatter() {

                override fun getFormattedValue(value: Float): String {
                    // when(value) compares the value with axisMinimum for equality. The bottom
                    // tick shows the percent unit, and all other ticks are printed with
                    // DECIMAL_FORMATTER_TENTHS.
                    return when (value) {
                        leftAxis.axisMinimum -> "(%)"
                        else -> DECIMAL_FORMATTER_TENTHS.format(value)
                    }
                }
            }
        }

        override fun setRightAxis(rightAxis: YAxis) {
            rightAxis.setDrawLabels(true)
            rightAxis.valueFormatter = object : StockPriceValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // Same bottom-tick unit label as the other price axes.
                    return if (value == rightAxis.axisMinimum) {
                        "(元)"
                    } else {
                        super.getFormattedValue(value = value)
                    }
                }
            }
        }
    },
    YearOnYearPercentage(
        title = "年增率",
        chartLegends = listOf(
            ChartLegend.LineLegend(
                title = "年增率",
                color1 = R.color.price_go_up,
                color2 = R.color.price_go_down
            ),
            ChartLegend.StockPriceLegend
        ),
        charts = listOf(
            RevenueChart(
                revenueLabels = listOf(
                    RevenueLabel.YearOnYearPercentage,
                    RevenueLabel.StockPrice
                )
            )
        )
    ) {
        override fun getPricingTitle1(context: Context?, data: Revenue) = "YoY"

        // Works the same way as the month-on-month cell, but reads yearOnYearPercentage.
        override fun getPricingContent1(context: Context?, data: Revenue): SpannableStringBuilder {
            val yearOnYearPercentage = data.yearOnYearPercentage
            return "${DECIMAL_FORMATTER_TENTHS.format(yearOnYearPercentage)}%"
                .toColorSpan(color = getTableContentSignColor(number = yearOnYearPercentage))
        }

        override fun setLeftAxis(leftAxis: YAxis) {
            leftAxis.removeAllLimitLines()
            // Zero reference line, set up the same way as in MonthOnMonthPercentage.
            leftAxis.addLimitLine(LimitLine(0f).apply {
                lineColor = Color.WHITE
            })
            leftAxis.valueFormatter = object : ValueFormatter() {

                override fun getFormattedValue(value: Float): String {
                    return when (value) {
                        leftAxis.axisMinimum -> "(%)"
                        else -> DECIMAL_FORMATTER_TENTHS.format(value)
                    }
                }
            }
        }

        override fun setRightAxis(rightAxis: YAxis) {
            rightAxis.setDrawLabels(true)
            rightAxis.valueFormatter = object : StockPriceValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return if (value == rightAxis.axisMinimum) {
                        "(元)"
                    } else {
                        super.getFormattedValue(value = value)
                    }
                }
            }
        }
    },
    /**
     * Has no legends and plots only the revenue line, with no stock price series. Its header title
     * and content are empty strings.
     */
    YearTrend(
        title = "年度走勢",
        chartLegends = emptyList(),
        charts = listOf(
            RevenueChart(
                revenueLabels = listOf(
                    RevenueLabel.MonthlyConsolidatedRevenueLine
                )
            )
        )
    ) {
        override fun getPricingTitle1(context: Context?, data: Revenue) = ""

        override fun getPricingContent1(context: Context?, data: Revenue) = ""

        override fun setLeftAxis(leftAxis: YAxis) {
            leftAxis.removeAllLimitLines()
            leftAxis.valueFormatter = object : LargeValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return if (value == leftAxis.axisMinimum) {
                        "(億元)"
                    } else {
                        super.getFormattedValue(value)
                    }
                }
            }
        }

        override fun setRightAxis(rightAxis: YAxis) {
            // The labels are hidden because this tab has no price series to scale the right axis.
            // Other tabs turn the labels back on.
            rightAxis.setDrawLabels(false)
        }
    };

    /**
     * The second header title is the same for every tab.
     */
    val pricingTitle2: CharSequence
        get() = "股價"

    abstract fun getPricingContent1(context: Context?, data: Revenue): CharSequence

    abstract fun getPricingTitle1(context: Context?, data: Revenue): CharSequence

    /**
     * Only YearTrend differs. The other tabs show a date prefix, while YearTrend shows a month
     * number with a localized suffix, or "-" when there is no Context to load that suffix.
     */
    fun getPricingTime(context: Context?, data: Revenue): CharSequence {
        return if (this != YearTrend) {
            // Formats the full date and keeps its first seven characters. With a year-first slash
            // pattern such as yyyy/MM/dd, that leaves the year and month. A formatted string
            // shorter than seven characters would make substring throw.
            DATE_FORMATTER_SLASH.format(data.date.time).substring(0, 7)
        } else if (context != null) {
            // The year trend only shows the month number
            val yearMonthLabel = data.date.let {
                // Calendar.MONTH counts from zero, so the code adds 1. For example, January has
                // MONTH 0 and is shown as "1" followed by the month label.
                val month = it.get(Calendar.MONTH)
                "${month + 1}${context.getString(R.string.revenue_month_label)}"
            }
            yearMonthLabel
        } else {
            "-"
        }
    }

    fun getPricingContent2(data: Revenue): CharSequence {
        val closePrice = data.closePrice
        // The closing price in the second header cell is formatted by StockUtils.formatPrice,
        // whatever the selected tab.
        return StockUtils.formatPrice(closePrice)
    }
}
