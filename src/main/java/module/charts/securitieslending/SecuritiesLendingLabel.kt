/*
 * Describes each securities lending series as a label object that turns one SecuritiesLending
 * record into a chart entry and turns a list of entries into a styled data set. The chart calls
 * createDataSetFromList on each selected label, and the record's position in that list becomes the
 * entry's x value. Balances and the stock price are lines on the right axis. The ratio and credit
 * balance are lines that stay on the default axis. The two difference series are bars. The record
 * date comes from one shared override.
 */
package module.charts.securitieslending

import androidx.core.content.ContextCompat
import com.privovio.chipk.ChipKApplication
import com.privovio.chipk.R
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import module.charts.DataSetLabel
import module.charts.getBarEntriesColors
import module.chipk.ColorCollection
import module.usecase.securitieslending.SecuritiesLending
import java.util.Calendar

/**
 * E ties each label to its entry type: Entry for the line labels and BarEntry for the bar labels.
 * label is the name given to the built data set.
 */
sealed class SecuritiesLendingLabel<E : Entry>(
    override val label: String
) : DataSetLabel<SecuritiesLending, E> {

    object MarginTradingBalance : SecuritiesLendingLabel<Entry>("MarginTradingBalance") {
        /**
         * The x value is the record's index, not its date; for example, the third record gets x =
         * 2f. The record itself is attached as the entry's data object, so a highlighted point can
         * be traced back to it.
         */
        override fun createEntry(index: Int, data: SecuritiesLending): Entry {
            return Entry(
                index.toFloat(),
                data.marginTradingBalance.toFloat(),
                data
            )
        }

        /**
         * Plots on the right axis. The colour is read through the application instance, so that
         * instance must exist before any data set is built. Value labels and point circles are
         * hidden, and highlighting is turned off for this set.
         */
        override fun createDataSetFromEntries(entries: List<Entry>): LineDataSet {
            return LineDataSet(entries, label).apply {
                axisDependency = YAxis.AxisDependency.RIGHT
                color = ContextCompat.getColor(
                    ChipKApplication.instance,
                    R.color.margin_balance
                )
                setDrawValues(false)
                setDrawCircles(false)
                highLightColor = ColorCollection.TABLE_CHART_HIGHLIGHTER
                setDrawHorizontalHighlightIndicator(false)
                isHighlightEnabled = false
            }
        }
    }

    object MarginTradingDifference : SecuritiesLendingLabel<BarEntry>("MarginTradingDifference") {
        /**
         * Bar entries also use the record index as x and keep the record as their data object.
         */
        override fun createEntry(index: Int, data: SecuritiesLending): BarEntry {
            return BarEntry(
                index.toFloat(),
                data.marginTradingDifference.toFloat(),
                data
            )
        }

        override fun createDataSetFromEntries(entries: List<BarEntry>): BarDataSet {
            return BarDataSet(entries, label).apply {
                // The bar colours come from getBarEntriesColors, which works from the same entries
                // list the set is built from.
                colors = entries.getBarEntriesColors()
                setDrawValues(false)
                highLightColor = ColorCollection.TABLE_CHART_HIGHLIGHTER
                isHighlightEnabled = false
            }
        }
    }

    object ShortSellingBalance : SecuritiesLendingLabel<Entry>("ShortSellingBalance") {
        override fun createEntry(index: Int, data: SecuritiesLending): Entry {
            return Entry(
                index.toFloat(),
                data.shortSellingBalance.toFloat(),
                data
            )
        }

        override fun createDataSetFromEntries(entries: List<Entry>): LineDataSet {
            // Styled like MarginTradingBalance, with the same right axis and the same colour
            // resource.
            return LineDataSet(entries, label).apply {
                axisDependency = YAxis.AxisDependency.RIGHT
                color = ContextCompat.getColor(
                    ChipKApplication.instance,
                    R.color.margin_balance
                )
                setDrawValues(false)
                setDrawCircles(false)
                highLightColor = ColorCollection.TABLE_CHART_HIGHLIGHTER
                setDrawHorizontalHighlightIndicator(false)
                isHighlightEnabled = false
            }
        }
    }

    object ShortSellingDifference : SecuritiesLendingLabel<BarEntry>("ShortSellingDifference") {
        override fun createEntry(index: Int, data: SecuritiesLending): BarEntry {
            return BarEntry(
                index.toFloat(),
                data.shortSellingDifference.toFloat(),
                data
            )
        }

        /**
         * Built the same way as MarginTradingDifference, with its colours derived from these
         * entries.
         */
        override fun createDataSetFromEntries(entries: List<BarEntry>): BarDataSet {
            return BarDataSet(entries, label).apply {
                colors = entries.getBarEntriesColors()
                setDrawValues(false)
                highLightColor = ColorCollection.TABLE_CHART_HIGHLIGHTER
                isHighlightEnabled = false
            }
        }
    }

    object ShortSellingMarginTradingRatio :
        SecuritiesLendingLabel<Entry>("ShortSellingMarginTradingRatio") {
        override fun createEntry(index: Int, data: SecuritiesLending): Entry {
            return Entry(
                index.toFloat(),
                data.shortSellingMarginTradingRatio.toFloat(),
                data
            )
        }

        override fun createDataSetFromEntries(entries: List<Entry>): LineDataSet {
            // No axis dependency is set, so this line keeps the library's default, the left axis,
            // and is scaled apart from the right-axis balances.
            return LineDataSet(entries, label).apply {
                color = ContextCompat.getColor(
                    ChipKApplication.instance,
                    R.color.short_selling_margin_trading_ratio
                )
                setDrawValues(false)
                setDrawCircles(false)
                highLightColor = ColorCollection.TABLE_CHART_HIGHLIGHTER
                setDrawHorizontalHighlightIndicator(false)
                isHighlightEnabled = false
            }
        }
    }

    object ShortSellingCreditBalance : SecuritiesLendingLabel<Entry>("ShortSellingCreditBalance") {
        override fun createEntry(index: Int, data: SecuritiesLending): Entry {
            return Entry(
                index.toFloat(),
                data.shortSellingCreditBalance.toFloat(),
                data
            )
        }

        override fun createDataSetFromEntries(entries: List<Entry>): LineDataSet {
            // Like the ratio line, this one stays on the default left axis and has its own colour
            // resource.
            return LineDataSet(entries, label).apply {
                color = ContextCompat.getColor(
                    ChipKApplication.instance,
                    R.color.short_selling_credit_balance
                )
                setDrawValues(false)
                setDrawCircles(false)
                highLightColor = ColorCollection.TABLE_CHART_HIGHLIGHTER
                setDrawHorizontalHighlightIndicator(false)
                isHighlightEnabled = false
            }
        }
    }

    /**
     * The data set name differs from the object name. Any lookup by label has to use this string.
     */
    object StockPrice : SecuritiesLendingLabel<Entry>("SecuritiesLendingStockPrice") {
        override fun createEntry(index: Int, data: SecuritiesLending): Entry {
            return Entry(
                index.toFloat(),
                data.closePrice.toFloat(),
                data
            )
        }

        override fun createDataSetFromEntries(entries: List<Entry>): LineDataSet {
            // This is the only label that leaves highlighting on. Highlights show as a vertical
            // line of width 1 only, because the horizontal indicator is turned off.
            return LineDataSet(entries, label).apply {
                axisDependency = YAxis.AxisDependency.RIGHT
                setDrawValues(false)
                setDrawCircles(false)
                color = ColorCollection.TABLE_STOCK_PRICE_LINE
                highlightLineWidth = 1.0f
                highLightColor = ColorCollection.TABLE_CHART_HIGHLIGHTER
                setDrawHorizontalHighlightIndicator(false)
            }
        }

        /**
         * This narrows the inherited lookup to a LineDataSet. It returns null when the lookup
         * finds nothing or finds a set of another type.
         */
        override fun getDataSet(chartData: BarLineScatterCandleBubbleData<*>): LineDataSet? {
            return super.getDataSet(chartData) as? LineDataSet
        }
    }

    /**
     * Every label takes its date from the record itself, since the x values hold only indices.
     */
    override fun getDateFromData(data: SecuritiesLending): Calendar {
        return data.date
    }
}
