/*
 * Defines the columns of a grid that shows MainForce rows, with one sealed subclass per displayed
 * field. Each subclass fixes its header text, takes its width weight from the caller, and turns a
 * row into display text in getContent. The signed numeric columns format their value with a shared
 * formatter. They then wrap that text with getContentSpan, using the color
 * getTableContentSignColor picks from the same value. closePrice has no column here.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.mainforce

import com.privovio.chipk.R
import com.privovio.chipk.screen.grid.GridCell
import com.privovio.chipk.screen.grid.getContentSpan
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.getTableContentSignColor
import module.DECIMAL_FORMATTER_TENTHS
import module.INTEGER_FORMATTER_THOUSAND_GROUPING
import module.MONTH_DATE_FORMATTER_SLASH

sealed class MainForceGridCell(
    override val title: CharSequence
) : GridCell<MainForce> {

    override val titleTextAppearance = R.style.GridTitleTextAppearance

    override val contentTextAppearance: Int
        get() = R.style.GridContentTextAppearance

    data class Date(override val horizontalWeight: Float) : MainForceGridCell("日期") {
        override fun getContent(data: MainForce): CharSequence {
            // Formats the Date taken from the Calendar, and gets no sign color, unlike the numeric
            // columns.
            return MONTH_DATE_FORMATTER_SLASH.format(data.date.time)
        }
    }

    /**
     * The newline in the header puts the unit on its own line, as in every numeric column below.
     */
    data class MainForceBoughtSold(override val horizontalWeight: Float) : MainForceGridCell("買賣超\n(張)") {
        override fun getContent(data: MainForce) = INTEGER_FORMATTER_THOUSAND_GROUPING.format(data.mainForceBoughtSold)
            .getContentSpan(data.mainForceBoughtSold.getTableContentSignColor())
    }

    data class TradingDifference(override val horizontalWeight: Float) : MainForceGridCell("家數差\n(家)") {
        override fun getContent(data: MainForce): CharSequence = INTEGER_FORMATTER_THOUSAND_GROUPING.format(data.tradingDifference)
            .getContentSpan(data.tradingDifference.getTableContentSignColor())
    }

    data class ChipConcentrate5Day(override val horizontalWeight: Float) : MainForceGridCell("5日集中\n(%)") {
        /**
         * An unset field is still NaN here and goes to both the formatter and the color lookup as
         * is.
         */
        override fun getContent(data: MainForce): CharSequence = DECIMAL_FORMATTER_TENTHS.format(data.chipConcentrate5Day)
            .getContentSpan(data.chipConcentrate5Day.getTableContentSignColor())
    }

    data class ChipConcentrate20Day(override val horizontalWeight: Float) : MainForceGridCell("20日集中\n(%)") {
        override fun getContent(data: MainForce): CharSequence = DECIMAL_FORMATTER_TENTHS.format(data.chipConcentrate20Day)
            .getContentSpan(data.chipConcentrate20Day.getTableContentSignColor())
    }
}
