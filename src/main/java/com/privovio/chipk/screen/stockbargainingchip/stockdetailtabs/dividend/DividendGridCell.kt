/*
 * Defines the columns of a dividend-history grid, where each subclass sets a fixed column title
 * and turns one DividendHistory record into that column's cell text. The caller supplies each
 * column's horizontal weight, and all columns share the same title and content text styles.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.dividend

import com.privovio.chipk.R
import com.privovio.chipk.screen.grid.GridCell
import java.util.Calendar
import module.DECIMAL_FORMATTER_HUNDREDTHS
import module.TimeUtils
import module.usecase.dividend.DividendHistory

sealed class DividendGridCell(
    override val title: CharSequence
) : GridCell<DividendHistory> {

    override val titleTextAppearance: Int = R.style.GridTitleTextAppearance

    override val contentTextAppearance: Int
        get() = R.style.GridContentTextAppearance


    /**
     * 股利所屬年度、季別
     */
    data class Date(
        override val horizontalWeight: Float
    ) : DividendGridCell("日期") {
        override fun getContent(data: DividendHistory): CharSequence {
            // Takes characters 0–3 as the year and everything from index 5 on as the quarter,
            // skipping index 4; a quarter string shorter than five characters throws here.
            return StringBuilder().append(data.quarter.substring(0..3)).append("/Q").append(data.quarter.substring(5)).toString()
        }
    }

    /**
     * 現金股利
     */
    data class CashDividend(
        override val horizontalWeight: Float
    ) : DividendGridCell("現金股利") {
        override fun getContent(data: DividendHistory): CharSequence {
            return DECIMAL_FORMATTER_HUNDREDTHS.format(data.cashDividend)
        }
    }

    /**
     * 股票股利
     */
    data class ShareDividend(
        override val horizontalWeight: Float
    ) : DividendGridCell("股票股利") {
        override fun getContent(data: DividendHistory): CharSequence {
            return DECIMAL_FORMATTER_HUNDREDTHS.format(data.shareDividend)
        }
    }

    /**
     * 殖利率(%)
     */
    data class DividendYield(
        override val horizontalWeight: Float
    ) : DividendGridCell("殖利率(%)") {
        override fun getContent(data: DividendHistory): CharSequence {
            return DECIMAL_FORMATTER_HUNDREDTHS.format(data.dividendYield)
        }
    }

    /**
     * 從除息到填息所花費的天數
     */
    data class RecoverDateSpend(
        override val horizontalWeight: Float
    ) : DividendGridCell("填息天數") {
        override fun getContent(data: DividendHistory): CharSequence {
            // A row with neither cash nor share dividend has nothing to recover, so it shows a
            // dash.
            return if (data.cashDividend == 0.0 && data.shareDividend == 0.0) {
                "-"
            } else {
                if (data.recoverDividendDate < 0) {
                    // 尚未填息：依除息日判斷是否已除息
                    val exRightDate = TimeUtils.getDtnoTime(data.cashExDividendDate)
                    // A negative day count means not yet recovered; an unparsable ex-dividend date
                    // or one still in the future counts as not yet ex-dividend.
                    if (exRightDate == null || exRightDate.after(Calendar.getInstance())) {
                        "未除息"
                    } else {
                        "未填息"
                    }
                } else {
                    // Otherwise the stored day count is shown as is.
                    data.recoverDividendDate.toString()
                }
            }
        }
    }
}
