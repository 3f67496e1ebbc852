/*
 * Defines four securities-lending chart tabs as enum constants. Each constant supplies a tab
 * title, legend entries and one SecuritiesLendingChart with its labels, and formats a three-slot
 * summary row from a single SecuritiesLending record. getPricingTitleN and getPricingContentN pair
 * by index N, so both should be called with the same record for title and value to line up. Tabs
 * with only two values return empty text for the third slot. setLeftAxis and setRightAxis install
 * YAxis formatters that replace the label at the axis minimum with a unit in parentheses.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.securitieslending

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.privovio.chipk.R
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.TableTab
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.getTableContentSignColor
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.formatter.ValueFormatter
import module.DATE_FORMATTER_SLASH
import module.DECIMAL_FORMATTER_HUNDREDTHS
import module.INTEGER_FORMATTER_THOUSAND_GROUPING
import module.StockUtils
import module.charts.Chart
import module.charts.ChartLegend
import module.charts.formatter.LargeValueFormatter
import module.charts.formatter.StockPriceValueFormatter
import module.charts.securitieslending.SecuritiesLendingChart
import module.charts.securitieslending.SecuritiesLendingLabel
import module.toColorSpan
import module.usecase.securitieslending.SecuritiesLending

/**
 * The three constructor properties implement TableTab. Each constant overrides every abstract
 * method declared after the constant list, so adding a constant means writing all six title and
 * content methods plus both axis setters.
 */
@Suppress("ImproperConstantName")
enum class SecuritiesLendingTab(
    override val title: String,
    override val chartLegends: List<ChartLegend>,
    override val charts: List<Chart>,
) : TableTab {
    /**
     * Margin tab: bars for the daily difference use two colors, a line shows the balance, and the
     * stock price is plotted too. The chart's label list matches these three legends in the same
     * order.
     */
    @SuppressLint("ResourceType")
    MarginTrading(
        title = "融資",
        chartLegends = listOf(
            ChartLegend.BarLegend(
                title = "融資",
                color1 = R.color.price_go_up,
                color2 = R.color.price_go_down,
            ),
            ChartLegend.LineLegend(
                title = "融資餘額",
                color1 = R.color.margin_balance,
            ),
            ChartLegend.StockPriceLegend,
        ),
        charts = listOf(
            SecuritiesLendingChart(
                securitiesLendingLabels = listOf(
                    SecuritiesLendingLabel.MarginTradingDifference,
                    SecuritiesLendingLabel.MarginTradingBalance,
                    SecuritiesLendingLabel.StockPrice,
                ),
            )
        ),
    ) {
        // The titles here ignore context and data and return fixed text. They match the legend
        // titles, plus the stock-price slot.
        override fun getPricingTitle1(context: Context?, data: SecuritiesLending): CharSequence {
            return "融資"
        }

        override fun getPricingTitle2(context: Context?, data: SecuritiesLending): CharSequence {
            return "融資餘額"
        }

        override fun getPricingTitle3(context: Context?, data: SecuritiesLending): CharSequence {
            return "股價"
        }

        // Formats the signed difference with thousands grouping and appends the unit 張. It then
        // colors the whole string with the color getTableContentSignColor picks for that value's
        // sign. For example, 1234 becomes "1,234張" in the positive-sign color.
        override fun getPricingContent1(context: Context?, data: SecuritiesLending): CharSequence {
            val marginTradingDifference = data.marginTradingDifference
            return INTEGER_FORMATTER_THOUSAND_GROUPING.format(marginTradingDifference)
                .plus("張")
                .toColorSpan(
                    color = marginTradingDifference.getTableContentSignColor(),
                )

        }

        // The balance gets the same grouping and unit but no color span, so it keeps the default
        // text color.
        override fun getPricingContent2(context: Context?, data: SecuritiesLending): CharSequence {
            return INTEGER_FORMATTER_THOUSAND_GROUPING.format(data.marginTradingBalance)
                .plus("張")
        }

        // The close price goes through StockUtils.formatPrice, so its format matches the other
        // price displays that use that helper.
        override fun getPricingContent3(context: Context?, data: SecuritiesLending): CharSequence {
            return StockUtils.formatPrice(data.closePrice)
        }

        // Unlike setLeftAxis, this only swaps the formatter and leaves the axis's limit lines as
        // they are.
        override fun setRightAxis(rightAxis: YAxis) {
            rightAxis.apply {
                // The lowest tick shows the unit instead of a value
                valueFormatter = object : LargeValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // axisMinimum has no counterpart in the formatter, so it resolves to the
                        // YAxis receiver of apply and is read each time a label is drawn. The
                        // exact float comparison means only a tick that falls exactly on the
                        // minimum shows the unit. Every other tick goes through
                        // LargeValueFormatter.
                        return if (value == axisMinimum) {
                            "(張)"
                        } else {
                            super.getFormattedValue(value)
                        }
                    }
                }
            }
        }

        override fun setLeftAxis(leftAxis: YAxis) {
            leftAxis.apply {
                // Limit lines are cleared before one is added. Calling this again on the same axis
                // therefore still leaves a single zero line instead of stacking another each time.
                removeAllLimitLines()
                // A white horizontal line is drawn at value 0 on the left axis.
                val zeroLine = LimitLine(0f).apply {
                    lineColor = Color.WHITE
                }
                addLimitLine(zeroLine)
                // This uses the same minimum-tick rule as the right axis. The lowest label reads
                // "(張)" and the rest are formatted by LargeValueFormatter.
                valueFormatter = object : LargeValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return if (value == axisMinimum) {
                            "(張)"
                        } else {
                            super.getFormattedValue(value)
                        }
                    }
                }
            }
        }
    },

    /**
     * The short-selling tab has the same layout as MarginTrading but reads the short-selling
     * difference and balance fields. Its legend colors come from the same resources.
     */
    @SuppressLint("ResourceType")
    ShortSelling(
        title = "融券",
        chartLegends = listOf(
            ChartLegend.BarLegend(
                title = "融券",
                color1 = R.color.price_go_up,
                color2 = R.color.price_go_down,
            ),
            ChartLegend.LineLegend(
                title = "融券餘額",
                color1 = R.color.margin_balance,
            ),
            ChartLegend.StockPriceLegend,
        ),
        charts = listOf(
            SecuritiesLendingChart(
                securitiesLendingLabels = listOf(
                    SecuritiesLendingLabel.ShortSellingDifference,
                    SecuritiesLendingLabel.ShortSellingBalance,
                    SecuritiesLendingLabel.StockPrice,
                ),
            )
        ),
    ) {
        override fun getPricingTitle1(context: Context?, data: SecuritiesLending): CharSequence {
            return "融券"
        }

        override fun getPricingTitle2(context: Context?, data: SecuritiesLending): CharSequence {
            return "融券餘額"
        }

        override fun getPricingTitle3(context: Context?, data: SecuritiesLending): CharSequence {
            return "股價"
        }

        // The difference is sign-colored exactly as in MarginTrading, with 張 appended before the
        // span is applied.
        override fun getPricingContent1(context: Context?, data: SecuritiesLending): CharSequence {
            val shortSellingDifference = data.shortSellingDifference
            return INTEGER_FORMATTER_THOUSAND_GROUPING.format(shortSellingDifference).plus("張")
                .toColorSpan(
                    color = shortSellingDifference.getTableContentSignColor(),
                )
        }

        // The balance is left uncolored, like the margin balance.
        override fun getPricingContent2(context: Context?, data: SecuritiesLending): CharSequence {
            return INTEGER_FORMATTER_THOUSAND_GROUPING.format(data.shortSellingBalance)
                .plus("張")
        }

        override fun getPricingContent3(context: Context?, data: SecuritiesLending): CharSequence {
            return StockUtils.formatPrice(data.closePrice)
        }

        // The right axis uses the same large-value formatter with "(張)" at the minimum as
        // MarginTrading.
        override fun setRightAxis(rightAxis: YAxis) {
            rightAxis.apply {
                valueFormatter = object : LargeValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return if (value == axisMinimum) {
                            "(張)"
                        } else {
                            super.getFormattedValue(value)
                        }
                    }
                }
            }
        }

        // The left axis gets a white zero line after the old limit lines are cleared, then the
        // "(張)" minimum label.
        override fun setLeftAxis(leftAxis: YAxis) {
            leftAxis.apply {
                removeAllLimitLines()
                val zeroLine = LimitLine(0f).apply {
                    lineColor = Color.WHITE
                }
                addLimitLine(zeroLine)
                valueFormatter = object : LargeValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return if (value == axisMinimum) {
                            "(張)"
                        } else {
                            super.getFormattedValue(value)
                        }
                    }
                }
            }
        }
    },

    /**
     * Ratio tab: one ratio line plus the stock price, so only two summary slots carry values.
     */
    @SuppressLint("ResourceType")
    ShortSellingMarginTradingRatio(
        title = "券資比",
        chartLegends = listOf(
            ChartLegend.LineLegend(
                title = "券資比",
                color1 = R.color.short_selling_margin_trading_ratio,
            ),
            ChartLegend.StockPriceLegend,
        ),
        charts = listOf(
            SecuritiesLendingChart(
                securitiesLendingLabels = listOf(
                    SecuritiesLendingLabel.ShortSellingMarginTradingRatio,
                    SecuritiesLendingLabel.StockPrice,
                ),
            )
        ),
    ) {
        override fun getPricingTitle1(context: Context?, data: SecuritiesLending): CharSequence {
            return "券資比"
        }

        override fun getPricingTitle2(context: Context?, data: SecuritiesLending): CharSequence {
            return "股價"
        }

        // The unused third slot returns empty text, as does getPricingContent3 below.
        override fun getPricingTitle3(context: Context?, data: SecuritiesLending): CharSequence {
            return ""
        }

        // The ratio is formatted with DECIMAL_FORMATTER_HUNDREDTHS and a "%" appended. No sign
        // color is applied.
        override fun getPricingContent1(context: Context?, data: SecuritiesLending): CharSequence {
            return DECIMAL_FORMATTER_HUNDREDTHS.format(
                data.shortSellingMarginTradingRatio
            ).plus("%")
        }

        override fun getPricingContent2(context: Context?, data: SecuritiesLending): CharSequence {
            return StockUtils.formatPrice(data.closePrice)
        }

        override fun getPricingContent3(context: Context?, data: SecuritiesLending): CharSequence {
            return ""
        }

        // This right axis uses StockPriceValueFormatter with "(元)" at the minimum, unlike the
        // margin and short-selling tabs, whose right axis uses the large-value formatter with
        // "(張)".
        override fun setRightAxis(rightAxis: YAxis) {
            rightAxis.apply {
                valueFormatter = object : StockPriceValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return if (value == axisMinimum) {
                            "(元)"
                        } else {
                            super.getFormattedValue(value)
                        }
                    }
                }
            }
        }

        // This clears limit lines but adds no zero line. A zero line added earlier by another
        // tab's setLeftAxis on the same axis is therefore removed.
        override fun setLeftAxis(leftAxis: YAxis) {
            leftAxis.apply {
                removeAllLimitLines()
                // A bare ValueFormatter is used here. Ticks other than the minimum are formatted
                // directly with DECIMAL_FORMATTER_HUNDREDTHS, and the minimum shows "(%)".
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return if (value == axisMinimum) {
                            "(%)"
                        } else {
                            DECIMAL_FORMATTER_HUNDREDTHS.format(value)
                        }
                    }
                }
            }
        }
    },

    /**
     * Lending-sale tab: a balance line plus the stock price, with two filled summary slots.
     */
    @SuppressLint("ResourceType")
    ShortSellingCreditBalance(
        title = "借券賣",
        chartLegends = listOf(
            ChartLegend.LineLegend(
                title = "借券賣",
                color1 = R.color.short_selling_credit_balance,
            ),
            ChartLegend.StockPriceLegend,
        ),
        charts = listOf(
            SecuritiesLendingChart(
                securitiesLendingLabels = listOf(
                    SecuritiesLendingLabel.ShortSellingCreditBalance,
                    SecuritiesLendingLabel.StockPrice,
                ),
            )
        ),
    ) {
        override fun getPricingTitle1(context: Context?, data: SecuritiesLending): CharSequence {
            return "借券賣"
        }

        override fun getPricingTitle2(context: Context?, data: SecuritiesLending): CharSequence {
            return "股價"
        }

        override fun getPricingTitle3(context: Context?, data: SecuritiesLending): CharSequence {
            return ""
        }

        // The balance is grouped by thousands with 張 appended and no sign color.
        override fun getPricingContent1(context: Context?, data: SecuritiesLending): CharSequence {
            return INTEGER_FORMATTER_THOUSAND_GROUPING.format(data.shortSellingCreditBalance)
                .plus("張")
        }

        override fun getPricingContent2(context: Context?, data: SecuritiesLending): CharSequence {
            return StockUtils.formatPrice(data.closePrice)
        }

        override fun getPricingContent3(context: Context?, data: SecuritiesLending): CharSequence {
            return ""
        }

        // The right axis is configured for price, the same as in ShortSellingMarginTradingRatio.
        override fun setRightAxis(rightAxis: YAxis) {
            rightAxis.apply {
                valueFormatter = object : StockPriceValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return if (value == axisMinimum) {
                            "(元)"
                        } else {
                            super.getFormattedValue(value)
                        }
                    }
                }
            }
        }

        // The left axis gets a white zero line and "(張)" at the minimum, the same as the margin
        // and short-selling tabs.
        override fun setLeftAxis(leftAxis: YAxis) {
            leftAxis.apply {
                removeAllLimitLines()
                val zeroLine = LimitLine(0f).apply {
                    lineColor = Color.WHITE
                }
                addLimitLine(zeroLine)
                valueFormatter = object : LargeValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return if (value == axisMinimum) {
                            "(張)"
                        } else {
                            super.getFormattedValue(value)
                        }
                    }
                }
            }
        }
    },
    ;

    /**
     * Slot titles are declared abstract so that each constant must supply them. Title N describes
     * the value returned by getPricingContentN.
     */
    abstract fun getPricingTitle1(context: Context?, data: SecuritiesLending): CharSequence

    abstract fun getPricingTitle2(context: Context?, data: SecuritiesLending): CharSequence

    abstract fun getPricingTitle3(context: Context?, data: SecuritiesLending): CharSequence

    /**
     * The slot values are read from the same SecuritiesLending record passed to the matching title
     * method.
     */
    abstract fun getPricingContent1(context: Context?, data: SecuritiesLending): CharSequence

    abstract fun getPricingContent2(context: Context?, data: SecuritiesLending): CharSequence

    abstract fun getPricingContent3(context: Context?, data: SecuritiesLending): CharSequence

    /**
     * This is shared by all constants because the date does not depend on the tab. It formats
     * data.date.time with DATE_FORMATTER_SLASH.
     */
    fun getPricingTime(data: SecuritiesLending): CharSequence {
        return DATE_FORMATTER_SLASH.format(data.date.time)
    }
}
