/*
 * Builds the columns of three quarterly profit tables: return on equity, earnings per share, and
 * gross and net margin. Each column knows its header title and how to turn one row's record into
 * display text. The base class supplies shared text styles and a helper that formats a number and
 * colors it by its sign. Fields suffixed InThousand are divided by THOUSAND_PER_MILLION and shown
 * in millions, with the format chosen by size. Ratio fields show "-" when they are NaN. Callers
 * pick a subtype, give it a horizontalWeight, and call getContent once for each row.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.profit

import android.text.SpannableStringBuilder
import com.privovio.chipk.R
import com.privovio.chipk.screen.grid.GridCell
import com.privovio.chipk.screen.grid.getContentSpan
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.getTableContentSignColor
import java.text.DecimalFormat
import kotlin.math.absoluteValue
import module.DECIMAL_FORMATTER_HUNDREDTHS
import module.DECIMAL_FORMATTER_THOUSANDTHS
import module.INTEGER_FORMATTER_THOUSAND_GROUPING
import module.usecase.eps.EarningPerShare
import module.usecase.profit.Profit
import module.usecase.roe.ReturnOnEquity

/**
 * The private constructor means only the nested families can extend this class. The title is the
 * column header, and most titles contain "\n" to split the label from its unit.
 */
sealed class ProfitGridCell<T> private constructor(
    override val title: CharSequence
) : GridCell<T> {

    /**
     * Every column uses the same header style, so subclasses only differ in title, weight and
     * content.
     */
    override val titleTextAppearance: Int
        get() = R.style.GridTitleTextAppearance

    /**
     * Formats value with the given formatter and takes the span color from the same value's sign,
     * so text and color always describe one number.
     */
    protected fun getTableContentSpan(
        formatter: DecimalFormat,
        value: Double
    ): SpannableStringBuilder = getContentSpan(formatter.format(value), value.getTableContentSignColor())

    override val contentTextAppearance: Int
        get() = R.style.GridContentTextAppearance
    /**
     * Columns for ReturnOnEquity rows. Each column's getContent reads a single field of the
     * record.
     */
    sealed class Roe private constructor(
        title: CharSequence
    ) : ProfitGridCell<ReturnOnEquity>(title) {

        data class Date(override val horizontalWeight: Float) :
            Roe(title = "年季") {
            override fun getContent(data: ReturnOnEquity): CharSequence {
                // Joins the year and quarter as "<year>/Q<quarter>". It is returned as a plain
                // string, so it gets no sign color.
                return "${data.year}/Q${data.quarter}"
            }
        }

        data class NetProfit(override val horizontalWeight: Float) :
            Roe(title = "稅後純益\n(百萬)") {
            override fun getContent(data: ReturnOnEquity): CharSequence {
                // Converts thousands to millions before formatting. For example, 2,500,000
                // thousand becomes 2500.0 and has an absolute value above 1, so it uses the
                // grouped integer formatter. A value of 800 thousand becomes 0.8 and uses the
                // thousandths formatter so the fraction still shows. Because the test is strict,
                // exactly 1.0 or -1.0 also takes the thousandths branch.
                return (data.netProfitInThousand / THOUSAND_PER_MILLION)
                    .let { netProfitInMillion ->
                        if (netProfitInMillion.absoluteValue > 1) {
                            getTableContentSpan(INTEGER_FORMATTER_THOUSAND_GROUPING, netProfitInMillion)
                        } else {
                            getTableContentSpan(DECIMAL_FORMATTER_THOUSANDTHS, netProfitInMillion)
                        }
                    }
            }
        }

        data class Asset(override val horizontalWeight: Float) :
            Roe(title = "權益總計\n(百萬)") {
            override fun getContent(data: ReturnOnEquity): CharSequence {
                // Same thousands-to-millions conversion and size threshold as the net profit
                // column, applied to assetInThousand.
                return (data.assetInThousand / THOUSAND_PER_MILLION)
                    .let { assetInMillion ->
                        if (assetInMillion.absoluteValue > 1) {
                            getTableContentSpan(INTEGER_FORMATTER_THOUSAND_GROUPING, assetInMillion)
                        } else {
                            getTableContentSpan(DECIMAL_FORMATTER_THOUSANDTHS, assetInMillion)
                        }
                    }
            }
        }

        data class Equity(override val horizontalWeight: Float) :
            Roe(title = "股東權益\n(百萬)") {
            override fun getContent(data: ReturnOnEquity): CharSequence {
                // Same conversion and threshold, applied to equityInThousand.
                return (data.equityInThousand / THOUSAND_PER_MILLION)
                    .let { equityInMillion ->
                        if (equityInMillion.absoluteValue > 1) {
                            getTableContentSpan(INTEGER_FORMATTER_THOUSAND_GROUPING, equityInMillion)
                        } else {
                            getTableContentSpan(DECIMAL_FORMATTER_THOUSANDTHS, equityInMillion)
                        }
                    }
            }
        }

        data class RoeCell(override val horizontalWeight: Float) :
            Roe(title = "ROE\n(%)") {
            override fun getContent(data: ReturnOnEquity): CharSequence {
                // A NaN ratio shows the plain placeholder "-" and never reaches the formatter or
                // sign coloring. Any other value is shown to hundredths.
                return if (data.returnOnEquity.isNaN()) {
                    "-"
                } else {
                    getTableContentSpan(DECIMAL_FORMATTER_HUNDREDTHS, data.returnOnEquity)
                }
            }
        }
    }

    /**
     * Columns for EarningPerShare rows. They pair per-share earnings with the amounts and the
     * ratio next to them.
     */
    sealed class Eps private constructor(
        title: CharSequence
    ) : ProfitGridCell<EarningPerShare>(title) {

        data class Date(override val horizontalWeight: Float) :
            Eps(title = "年季") {
            override fun getContent(data: EarningPerShare): CharSequence {
                return "${data.year}/Q${data.quarter}"
            }
        }

        data class EpsCell(override val horizontalWeight: Float) :
            Eps(title = "EPS\n(元)") {
            override fun getContent(data: EarningPerShare): CharSequence {
                // Returns "-" for NaN and otherwise formats to hundredths with sign coloring, the
                // same as the other ratio columns.
                return if (data.earningPerShare.isNaN()) {
                    "-"
                } else {
                    getTableContentSpan(DECIMAL_FORMATTER_HUNDREDTHS, data.earningPerShare)
                }
            }
        }

        data class NonOperatingRevenue(override val horizontalWeight: Float) :
            Eps(title = "業外收支\n(百萬)") {
            override fun getContent(data: EarningPerShare): CharSequence {
                // Non-operating amounts can be negative. The threshold uses absoluteValue, so -3.0
                // million takes the integer branch and -0.4 million takes the thousandths branch,
                // and the span is colored by the negative sign.
                return (data.nonOperatingRevenueInThousand / THOUSAND_PER_MILLION)
                    .let { nonOperatingRevenueInMillion ->
                        if (nonOperatingRevenueInMillion.absoluteValue > 1) {
                            getTableContentSpan(INTEGER_FORMATTER_THOUSAND_GROUPING, nonOperatingRevenueInMillion)
                        } else {
                            getTableContentSpan(DECIMAL_FORMATTER_THOUSANDTHS, nonOperatingRevenueInMillion)
                        }
                    }
            }
        }

        data class ProfitBeforeTax(override val horizontalWeight: Float) :
            Eps(title = "稅前純益\n(百萬)") {
            override fun getContent(data: EarningPerShare): CharSequence {
                // Same conversion and threshold, applied to profitBeforeTaxInThousand.
                return (data.profitBeforeTaxInThousand / THOUSAND_PER_MILLION)
                    .let { profitBeforeTaxInMillion ->
                        if (profitBeforeTaxInMillion.absoluteValue > 1) {
                            getTableContentSpan(INTEGER_FORMATTER_THOUSAND_GROUPING, profitBeforeTaxInMillion)
                        } else {
                            getTableContentSpan(DECIMAL_FORMATTER_THOUSANDTHS, profitBeforeTaxInMillion)
                        }
                    }
            }
        }

        data class NonOperatingMargin(override val horizontalWeight: Float) :
            Eps(title = "業外占\n淨利比") {
            override fun getContent(data: EarningPerShare): CharSequence {
                // NaN shows "-". Otherwise the margin is formatted to hundredths without being
                // scaled.
                return if (data.nonOperatingMargin.isNaN()) {
                    "-"
                } else {
                    getTableContentSpan(DECIMAL_FORMATTER_HUNDREDTHS, data.nonOperatingMargin)
                }
            }
        }
    }

    /**
     * Columns for Profit rows, giving the gross and net amounts in millions with their margin
     * percentages.
     */
    sealed class GrossMarginAndNetMargin private constructor(
        title: CharSequence
    ) : ProfitGridCell<Profit>(title) {

        data class Date(override val horizontalWeight: Float) :
            GrossMarginAndNetMargin(title = "年季") {
            override fun getContent(data: Profit): CharSequence {
                return "${data.year}/Q${data.quarter}"
            }
        }

        data class GrossProfit(override val horizontalWeight: Float) :
            GrossMarginAndNetMargin(title = "營業毛利\n(百萬)") {
            override fun getContent(data: Profit): CharSequence {
                // Same thousands-to-millions conversion and size threshold as the other amount
                // columns, applied to grossProfitInThousand.
                return (data.grossProfitInThousand / THOUSAND_PER_MILLION)
                    .let { grossProfitInMillion ->
                        if (grossProfitInMillion.absoluteValue > 1) {
                            getTableContentSpan(INTEGER_FORMATTER_THOUSAND_GROUPING, grossProfitInMillion)
                        } else {
                            getTableContentSpan(DECIMAL_FORMATTER_THOUSANDTHS, grossProfitInMillion)
                        }
                    }
            }
        }

        data class GrossMargin(override val horizontalWeight: Float) :
            GrossMarginAndNetMargin(title = "毛利\n(%)") {
            override fun getContent(data: Profit): CharSequence {
                // NaN shows "-". Otherwise grossMargin is shown as it is, to hundredths.
                return if (data.grossMargin.isNaN()) {
                    "-"
                } else {
                    getTableContentSpan(DECIMAL_FORMATTER_HUNDREDTHS, data.grossMargin)
                }
            }
        }

        data class NetProfit(override val horizontalWeight: Float) :
            GrossMarginAndNetMargin(title = "稅後淨利\n(百萬)") {
            override fun getContent(data: Profit): CharSequence {
                // Same conversion and threshold, applied to netProfitInThousand from the Profit
                // record.
                return (data.netProfitInThousand / THOUSAND_PER_MILLION)
                    .let { netProfitInMillion ->
                        if (netProfitInMillion.absoluteValue > 1) {
                            getTableContentSpan(INTEGER_FORMATTER_THOUSAND_GROUPING, netProfitInMillion)
                        } else {
                            getTableContentSpan(DECIMAL_FORMATTER_THOUSANDTHS, netProfitInMillion)
                        }
                    }
            }
        }

        data class NetMargin(override val horizontalWeight: Float) :
            GrossMarginAndNetMargin(title = "淨利\n(%)") {
            override fun getContent(data: Profit): CharSequence {
                // NaN shows "-". Otherwise netMargin is formatted to hundredths with sign
                // coloring.
                return if (data.netMargin.isNaN()) {
                    "-"
                } else {
                    getTableContentSpan(DECIMAL_FORMATTER_HUNDREDTHS, data.netMargin)
                }
            }
        }
    }


    private companion object {
        /**
         * Declared as a Double so that dividing any numeric thousand field gives a fractional
         * million. Without it, 800 thousand could not come out as 0.8.
         */
        private const val THOUSAND_PER_MILLION = 1000.0
    }
}
