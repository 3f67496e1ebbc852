/*
 * Defines four TableTab entries for institutional trading. Each entry pairs a title, a bar legend
 * with up and down colours plus a stock price legend, and one LegalPersonChart that plots its own
 * bought-sold series against StockPrice. The shared axis setup replaces both Y-axis formatters so
 * that the lowest label shows a unit instead of a number. The pricing methods feed a highlight
 * readout: one time line, two fixed titles and two contents, where the first content is specific
 * to each entry and the second is the close price.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legalperson

import android.content.Context
import android.text.SpannableStringBuilder
import com.privovio.chipk.R
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.TableTab
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.getTableContentSignColor
import com.github.mikephil.charting.components.YAxis
import module.DATE_FORMATTER_SLASH
import module.INTEGER_FORMATTER_THOUSAND_GROUPING
import module.StockUtils
import module.charts.Chart
import module.charts.ChartLegend
import module.charts.formatter.LargeValueFormatter
import module.charts.formatter.StockPriceValueFormatter
import module.charts.legalperson.LegalPersonChart
import module.charts.legalperson.LegalPersonLabel
import module.toColorSpan
import module.usecase.legalperson.LegalPerson

enum class LegalPersonTab(
    override val title: String,
    override val chartLegends: List<ChartLegend>,
    override val charts: List<Chart>
) : TableTab {

    InstitutionalInvestorsBoughtSold(
        title = "三大法人",
        chartLegends = listOf(
            ChartLegend.BarLegend(
                title = "三大法人買賣超",
                color1 = R.color.price_go_up,
                color2 = R.color.price_go_down
            ),
            ChartLegend.StockPriceLegend
        ),
        charts = listOf(
            LegalPersonChart(
                legalPersonLabels = listOf(
                    LegalPersonLabel.InstitutionalInvestorsBoughtSold,
                    LegalPersonLabel.StockPrice
                )
            )
        )
    ) {
        // Appends 張 to the thousands-grouped net amount and colours the whole string by its sign.
        // The context parameter is not used by any entry.
        override fun getPricingContent1(context: Context, data: LegalPerson): SpannableStringBuilder {
            return (INTEGER_FORMATTER_THOUSAND_GROUPING.format(data.institutionalInvestorsBoughtSold) + "張")
                .toColorSpan(getTableContentSignColor(data.institutionalInvestorsBoughtSold))
        }

    },

    ForeignBoughtSold(
        title = "外資",
        chartLegends = listOf(
            ChartLegend.BarLegend(
                title = "外資買賣超",
                color1 = R.color.price_go_up,
                color2 = R.color.price_go_down
            ),
            ChartLegend.StockPriceLegend
        ),
        charts = listOf(
            LegalPersonChart(
                legalPersonLabels = listOf(
                    LegalPersonLabel.ForeignBoughtSold,
                    LegalPersonLabel.StockPrice
                )
            )
        )
    ) {
        override fun getPricingContent1(context: Context, data: LegalPerson): SpannableStringBuilder {
            return (INTEGER_FORMATTER_THOUSAND_GROUPING.format(data.foreignBoughtSold) + "張")
                .toColorSpan(getTableContentSignColor(data.foreignBoughtSold))
        }

    },

    EntrustBoughtSold(
        title = "投信",
        chartLegends = listOf(
            ChartLegend.BarLegend(
                title = "投信買賣超",
                color1 = R.color.price_go_up,
                color2 = R.color.price_go_down
            ),
            ChartLegend.StockPriceLegend
        ),
        charts = listOf(
            LegalPersonChart(
                listOf(
                    LegalPersonLabel.EntrustBoughtSold,
                    LegalPersonLabel.StockPrice
                )
            )
        )
    ) {
        override fun getPricingContent1(context: Context, data: LegalPerson): SpannableStringBuilder {
            return (INTEGER_FORMATTER_THOUSAND_GROUPING.format(data.entrustBoughtSold) + "張")
                .toColorSpan(getTableContentSignColor(data.entrustBoughtSold))
        }

    },

    DealerBoughtSold(
        title = "自營商",
        chartLegends = listOf(
            ChartLegend.BarLegend(
                title = "自營商買賣超",
                color1 = R.color.price_go_up,
                color2 = R.color.price_go_down
            ),
            ChartLegend.StockPriceLegend
        ),
        charts = listOf(
            LegalPersonChart(
                legalPersonLabels = listOf(
                    LegalPersonLabel.DealerBoughtSold,
                    LegalPersonLabel.StockPrice
                )
            )
        )
    ) {
        override fun getPricingContent1(context: Context, data: LegalPerson): SpannableStringBuilder {
            return (INTEGER_FORMATTER_THOUSAND_GROUPING.format(data.dealerBoughtSold) + "張")
                .toColorSpan(getTableContentSignColor(data.dealerBoughtSold))
        }

    };

    /**
     * The formatter reads rightAxis.axisMinimum each time a label is formatted, so it compares
     * against the axis's current minimum and not the value at setup. Equality is exact on floats:
     * with a minimum of 10f and labels at 10f, 15f and 20f, only 10f becomes "(元)", and the others
     * go through StockPriceValueFormatter.
     */
    override fun setRightAxis(rightAxis: YAxis) {
        rightAxis.valueFormatter = object : StockPriceValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return when (value) {
                    rightAxis.axisMinimum -> "(元)"
                    else -> {
                        super.getFormattedValue(value)
                    }
                }
            }
        }
    }

    /**
     * This mirrors setRightAxis for the bar side. The label at the exact left-axis minimum becomes
     * "(張)", and every other value is shortened by LargeValueFormatter.
     */
    override fun setLeftAxis(leftAxis: YAxis) {
        leftAxis.valueFormatter = object : LargeValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return when (value) {
                    leftAxis.axisMinimum -> "(張)"
                    else -> super.getFormattedValue(value)
                }
            }
        }
    }

    /**
     * Formats the whole date of the highlighted row with DATE_FORMATTER_SLASH, without the
     * five-character cut that the grid's Date column applies.
     */
    fun getPricingTime(highlightLegalPerson: LegalPerson): CharSequence {
        return highlightLegalPerson
            .date
            .let { calendar -> DATE_FORMATTER_SLASH.format(calendar.time) }
    }

    fun getPricingTitle1(): CharSequence {
        return "買賣超"
    }

    fun getPricingTitle2(): CharSequence {
        return "股價"
    }

    /**
     * Each entry declares a SpannableStringBuilder return type, which is allowed because it is a
     * CharSequence, so callers holding a specific entry still get a spannable.
     */
    abstract fun getPricingContent1(context: Context, data: LegalPerson): CharSequence

    /**
     * The close price is formatted by StockUtils.formatPrice and, unlike the first content, is not
     * coloured by sign.
     */
    fun getPricingContent2(data: LegalPerson): CharSequence {
        return StockUtils.formatPrice(data.closePrice)
    }
}
