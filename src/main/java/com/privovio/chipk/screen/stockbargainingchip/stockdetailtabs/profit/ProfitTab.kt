/*
 * Defines the profit tabs of a stock detail screen: gross and net margin, ROE and EPS, each tied
 * to one quarterly record type T. Each tab supplies its title, chart legends, table columns and
 * axis formatters, plus the label/value pairs and quarter label shown for one record. getGridData
 * joins the tab's columns with a list of records, and the untyped getData* methods let callers
 * holding Any reach the typed overrides. Every axis formatter prints a unit marker at the axis
 * minimum and a number everywhere else.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.profit

import com.privovio.chipk.R
import com.privovio.chipk.screen.grid.GridCell
import com.privovio.chipk.screen.grid.GridData
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.TableTab
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.getTableContentSignColor
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.formatter.ValueFormatter
import module.DECIMAL_FORMATTER_HUNDREDTHS
import module.StockUtils
import module.charts.Chart
import module.charts.ChartLegend
import module.charts.formatter.StockPriceValueFormatter
import module.toColorSpan
import module.usecase.eps.EarningPerShare
import module.usecase.profit.Profit
import module.usecase.roe.ReturnOnEquity

/**
 * T is the record type that the tab's table rows, detail pairs and time label read from; charts
 * defaults to an empty list.
 */
sealed class ProfitTab<T>(
    override val title: String,
    override val chartLegends: List<ChartLegend>,
    override val charts: List<Chart> = emptyList()
) : TableTab {

    override fun setRightAxis(rightAxis: YAxis) {
        // The formatter reads rightAxis.axisMinimum each time a label is formatted, so it follows
        // later changes to the axis range rather than a value captured here.
        rightAxis.valueFormatter = object : StockPriceValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // This is an exact float comparison, so only a tick that lands exactly on the
                // minimum shows the unit; with a minimum of 10f, the tick 10f prints "(元)" while
                // 12.5f goes to the parent formatter.
                return when (value) {
                    rightAxis.axisMinimum -> {
                        "(元)"
                    }

                    else -> {
                        super.getFormattedValue(value)
                    }
                }
            }
        }
    }

    /**
     * Returns the table columns in display order; subclasses build a new list on each call.
     */
    abstract fun getGridCell(): List<GridCell<T>>

    /**
     * The records are passed through as given; neither their order nor their content is checked
     * here.
     */
    fun getGridData(data: List<T>): GridData<T> =
        GridData(
            gridItems = getGridCell(),
            data = data
        )

    abstract fun getTitleValuePairList(data: T): List<Pair<CharSequence, CharSequence>>

    /**
     * Because T is erased, the cast does not check the type, so a record of the wrong type throws
     * ClassCastException when the subclass override receives it.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(ClassCastException::class)
    fun getDataTitleValuePairList(data: Any): List<Pair<CharSequence, CharSequence>> =
        (data as? T)?.let { getTitleValuePairList(it) } ?: emptyList()

    /**
     * Returns the label that identifies which period a record belongs to.
     */
    abstract fun getTime(data: T): CharSequence

    /**
     * Works like getDataTitleValuePairList: the cast is unchecked, so a record of the wrong type
     * fails in the typed getTime.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(ClassCastException::class)
    fun getDataTime(data: Any): CharSequence =
        (data as? T)?.let { getTime(it) } ?: ""

    companion object {

        /**
         * Builds new instances on every call, always in the same three-tab order.
         */
        fun values(): Array<ProfitTab<out Any>> =
            arrayOf(GrossMarginAndNetProfitMargin(), Roe(), Eps())
    }

    /**
     * Charts gross margin and net margin as two lines, with the stock price on the right axis.
     */
    class GrossMarginAndNetProfitMargin :
        ProfitTab<Profit>(
            title = "毛利淨利",
            chartLegends = listOf(
                ChartLegend.LineLegend(
                    title = "毛利",
                    color1 = R.color.gross_margin
                ),
                ChartLegend.LineLegend(
                    title = "淨利",
                    color1 = R.color.net_profit_margin_after_tax
                ),
                ChartLegend.StockPriceLegend
            )
        ) {

        /**
         * Five columns with the date first, followed by each profit amount and its margin.
         */
        override fun getGridCell(): List<GridCell<Profit>> = listOf(
            ProfitGridCell.GrossMarginAndNetMargin.Date(horizontalWeight = 74f),
            ProfitGridCell.GrossMarginAndNetMargin.GrossProfit(horizontalWeight = 80f),
            ProfitGridCell.GrossMarginAndNetMargin.GrossMargin(horizontalWeight = 64f),
            ProfitGridCell.GrossMarginAndNetMargin.NetProfit(horizontalWeight = 80f),
            ProfitGridCell.GrossMarginAndNetMargin.NetMargin(horizontalWeight = 64f)
        )

        /**
         * Both margins get a percent sign and are coloured by the sign of their own value; the
         * price is formatted by StockUtils and left uncoloured.
         */
        override fun getTitleValuePairList(data: Profit): List<Pair<CharSequence, CharSequence>> =
            listOf(
                "毛利率" to "${DECIMAL_FORMATTER_HUNDREDTHS.format(data.grossMargin)}%"
                    .toColorSpan((data.grossMargin.getTableContentSignColor())),
                "淨利率" to "${DECIMAL_FORMATTER_HUNDREDTHS.format(data.netMargin)}%"
                    .toColorSpan((data.netMargin.getTableContentSignColor())),
                "股價" to StockUtils.formatPrice(data.closePrice)
            )

        /**
         * Year and quarter are joined by "Q" with no padding, so quarter 1 appears as "Q1".
         */
        override fun getTime(data: Profit): CharSequence = "${data.year}Q${data.quarter}"

        override fun setLeftAxis(leftAxis: YAxis) {
            // Same pattern as the right axis: only the exact minimum tick shows "(%)", and other
            // ticks show the value as a number.
            leftAxis.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return when (value) {
                        leftAxis.axisMinimum -> {
                            "(%)"
                        }

                        else -> {
                            DECIMAL_FORMATTER_HUNDREDTHS.format(value)
                        }
                    }
                }
            }
        }
    }

    /**
     * One ROE line whose legend carries the up and down price colours, alongside the stock price.
     */
    class Roe : ProfitTab<ReturnOnEquity>(
        title = "ROE",
        chartLegends = listOf(
            ChartLegend.LineLegend(
                title = "ROE",
                color1 = R.color.price_go_up,
                color2 = R.color.price_go_down
            ),
            ChartLegend.StockPriceLegend
        )
    ) {

        override fun getGridCell(): List<GridCell<ReturnOnEquity>> = listOf(
            ProfitGridCell.Roe.Date(horizontalWeight = 74f),
            ProfitGridCell.Roe.NetProfit(horizontalWeight = 78f),
            ProfitGridCell.Roe.Asset(horizontalWeight = 78f),
            ProfitGridCell.Roe.Equity(horizontalWeight = 78f),
            ProfitGridCell.Roe.RoeCell(horizontalWeight = 54f)
        )

        /**
         * Unlike the margin tab, only one coloured figure comes before the price.
         */
        override fun getTitleValuePairList(data: ReturnOnEquity): List<Pair<CharSequence, CharSequence>> =
            listOf(
                "ROE" to "${DECIMAL_FORMATTER_HUNDREDTHS.format(data.returnOnEquity)}%"
                    .toColorSpan((data.returnOnEquity.getTableContentSignColor())),
                "股價" to StockUtils.formatPrice(data.closePrice)
            )

        override fun getTime(data: ReturnOnEquity): CharSequence = "${data.year}Q${data.quarter}"

        /**
         * Uses the same percent marker at the minimum as the margin tab, because ROE is also shown
         * as a percentage.
         */
        override fun setLeftAxis(leftAxis: YAxis) {
            leftAxis.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return when (value) {
                        leftAxis.axisMinimum -> {
                            "(%)"
                        }

                        else -> {
                            DECIMAL_FORMATTER_HUNDREDTHS.format(value)
                        }
                    }
                }
            }
        }
    }

    /**
     * EPS is drawn as bars instead of a line; the legend uses the same two colours as the ROE tab.
     */
    class Eps : ProfitTab<EarningPerShare>(
        title = "EPS",
        chartLegends = listOf(
            ChartLegend.BarLegend(
                title = "EPS",
                color1 = R.color.price_go_up,
                color2 = R.color.price_go_down
            ),
            ChartLegend.StockPriceLegend
        )
    ) {
        override fun getGridCell(): List<GridCell<EarningPerShare>> = listOf(
            ProfitGridCell.Eps.Date(horizontalWeight = 74f),
            ProfitGridCell.Eps.ProfitBeforeTax(horizontalWeight = 78f),
            ProfitGridCell.Eps.NonOperatingRevenue(horizontalWeight = 78f),
            ProfitGridCell.Eps.NonOperatingMargin(horizontalWeight = 78f),
            ProfitGridCell.Eps.EpsCell(horizontalWeight = 54f)
        )

        /**
         * EPS is a money amount, so "元" follows the number where the other tabs use "%".
         */
        override fun getTitleValuePairList(data: EarningPerShare): List<Pair<CharSequence, CharSequence>> =
            listOf(
                "EPS" to "${DECIMAL_FORMATTER_HUNDREDTHS.format(data.earningPerShare)}元"
                    .toColorSpan((data.earningPerShare.getTableContentSignColor())),
                "股價" to StockUtils.formatPrice(data.closePrice)
            )

        override fun getTime(data: EarningPerShare): CharSequence = "${data.year}Q${data.quarter}"

        /**
         * The left axis marker "(元)" matches the unit that getTitleValuePairList puts on EPS
         * values.
         */
        override fun setLeftAxis(leftAxis: YAxis) {
            leftAxis.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return when (value) {
                        leftAxis.axisMinimum -> {
                            "(元)"
                        }

                        else -> {
                            DECIMAL_FORMATTER_HUNDREDTHS.format(value)
                        }
                    }
                }
            }
        }
    }
}
