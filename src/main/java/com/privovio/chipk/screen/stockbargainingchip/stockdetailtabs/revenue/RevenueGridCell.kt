/*
 * Defines the columns of a revenue table. Each subclass pairs a header title and a horizontal
 * weight with a rule that turns one Revenue record into that column's cell text. Numeric columns
 * show "-" when their value is NaN. Percentage columns wrap the formatted number in a span colored
 * by its sign.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.revenue

import com.privovio.chipk.R
import com.privovio.chipk.screen.grid.GridCell
import com.privovio.chipk.screen.grid.getContentSpan
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.getTableContentSignColor
import module.DATE_FORMATTER_SLASH
import module.DECIMAL_FORMATTER_HUNDREDTHS
import module.DECIMAL_FORMATTER_TENTHS
import module.usecase.revenue.Revenue

/**
 * Revenue 表格內容規格
 */
sealed class RevenueGridCell(override val title: CharSequence) : GridCell<Revenue> {

    /**
     * Header style, stored once and inherited unchanged by every subclass shown here.
     */
    override val titleTextAppearance = R.style.GridTitleTextAppearance

    override val contentTextAppearance: Int
        get() = R.style.GridContentTextAppearance

    /**
     * 日期。<br></br>
     * ex："2020/12"
     */
    data class Date(override val horizontalWeight: Float) : RevenueGridCell("日期") {

        override fun getContent(data: Revenue): CharSequence {
            // Formats the date's millisecond time, then keeps only its first 7 characters, the
            // length of "yyyy/MM", so the month shows as e.g. "2020/12". The formatter's output
            // must be at least that long, or substring throws.
            return DATE_FORMATTER_SLASH.format(data.date.time).substring(0, "yyyy/MM".length)
        }
    }

    /**
     * 月營收(億元)。<br></br>
     * ex：125.54
     */
    data class MonthlyConsolidatedRevenue(override val horizontalWeight: Float) : RevenueGridCell("月營收\n(億元)") {

        override fun getContent(data: Revenue): CharSequence {
            // NaN marks a missing value, so the cell shows "-" instead of the text "NaN".
            return if (data.monthlyConsolidatedRevenue.isNaN()) {
                "-"
            } else {
                // Rounds to two decimals, e.g. 125.54 as in the example above.
                DECIMAL_FORMATTER_HUNDREDTHS.format(data.monthlyConsolidatedRevenue)
            }
        }
    }

    /**
     * MoM (%)。<br></br>
     * ex：123.5
     */
    data class MonthOnMonthPercentage(override val horizontalWeight: Float) : RevenueGridCell("MoM\n(%)") {

        override fun getContent(data: Revenue): CharSequence {
            return if (data.monthOnMonthPercentage.isNaN()) {
                "-"
            } else {
                // The color comes from the raw value's sign, not from the rounded text, so a tiny
                // negative value still gets the negative color.
                getContentSpan(DECIMAL_FORMATTER_TENTHS.format(data.monthOnMonthPercentage), getTableContentSignColor(data.monthOnMonthPercentage))
            }
        }
    }

    /**
     * YoY (%)。<br></br>
     * ex：123.5
     */
    data class YearOnYearPercentage(override val horizontalWeight: Float) : RevenueGridCell("YoY\n(%)") {

        override fun getContent(data: Revenue): CharSequence {
            return if (data.yearOnYearPercentage.isNaN()) {
                "-"
            } else {
                // Same pattern as MoM: one decimal, colored by the sign of the raw value.
                getContentSpan(DECIMAL_FORMATTER_TENTHS.format(data.yearOnYearPercentage), getTableContentSignColor(data.yearOnYearPercentage))
            }
        }
    }

    /**
     * 累計YoY (%)。<br></br>
     * ex：123.5
     */
    data class TotalYearOnYearPercentage(override val horizontalWeight: Float) : RevenueGridCell("累計YoY\n(%)") {

        override fun getContent(data: Revenue): CharSequence {
            return if (data.totalYearOnYearPercentage.isNaN()) {
                "-"
            } else {
                // Cumulative YoY follows the same NaN check, one-decimal format and sign coloring.
                getContentSpan(DECIMAL_FORMATTER_TENTHS.format(data.totalYearOnYearPercentage), getTableContentSignColor(data.totalYearOnYearPercentage))
            }
        }
    }
}
