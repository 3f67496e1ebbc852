/*
 * Defines the revenue chart's series as a sealed set of labels. Each label turns a Revenue record
 * into an entry, and a list of entries into a styled MPAndroidChart data set. Every entry takes
 * its x from the index it is given and carries the Revenue as its data. The series are a bar and a
 * line of monthly consolidated revenue, relative-color lines of month-on-month and year-on-year
 * percentages, and a right-axis line of closing price.
 */
package module.charts.revenue

import androidx.core.content.ContextCompat

import com.privovio.chipk.ChipKApplication
import com.privovio.chipk.R
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet

import java.util.Calendar

import module.charts.DataSetLabel
import module.charts.components.RelativeColorLineDataSet
import module.chipk.ColorCollection
import module.usecase.revenue.Revenue

/**
 * E fixes the entry type a label creates. label names every data set that label builds.
 */
sealed class RevenueLabel<E : Entry>(override val label: String) : DataSetLabel<Revenue, E> {

    override fun getDateFromData(data: Revenue): Calendar = data.date

    /**
     * 月營收分佈
     * 當月營收
     */
    object MonthlyConsolidatedRevenueBar : RevenueLabel<BarEntry>("MonthlyConsolidatedRevenueBar") {

        override fun createDataSetFromEntries(entries: List<BarEntry>): BarDataSet {
            return BarDataSet(entries, label).apply {
                // Colors come from app resources through the application instance, so that
                // instance must exist before a set is built.
                color = ContextCompat.getColor(ChipKApplication.instance, R.color.monthly_consolidated_revenue)
                setDrawValues(false)
                highLightColor = ColorCollection.TABLE_CHART_HIGHLIGHTER
                // A highlight color is set, yet highlighting stays off. The vertical-highlighter
                // renderer skips such sets.
                isHighlightEnabled = false
            }
        }

        /**
         * The Int index becomes the Float x, so index 2 gives x = 2f. The y is monthly
         * consolidated revenue converted to Float.
         */
        override fun createEntry(index: Int, data: Revenue): BarEntry = BarEntry(index.toFloat(), data.monthlyConsolidatedRevenue.toFloat(), data)
    }

    /**
     * 月營收分佈
     * 當月營收
     */
    object MonthlyConsolidatedRevenueLine : RevenueLabel<Entry>("MonthlyConsolidatedRevenueLine") {

        override fun createDataSetFromEntries(entries: List<Entry>): LineDataSet {
            return LineDataSet(entries, label).apply {
                color = ContextCompat.getColor(ChipKApplication.instance, R.color.short_selling_margin_trading_ratio)
                setDrawValues(false)
            }
        }

        /**
         * Plots the same value as the bar series, drawn as a line.
         */
        override fun createEntry(index: Int, data: Revenue): Entry = Entry(index.toFloat(), data.monthlyConsolidatedRevenue.toFloat(), data)
    }

    /**
     * 月營收月增率分佈
     * 月營收月增率
     */
    object MonthOnMonthPercentage : RevenueLabel<Entry>("MonthOnMonthPercentage") {

        override fun createDataSetFromEntries(entries: List<Entry>): RelativeColorLineDataSet {
            return RelativeColorLineDataSet(entries, label).apply {
                color = ContextCompat.getColor(ChipKApplication.instance, R.color.month_on_month_percentage)
                setDrawValues(false)
                setDrawCircles(false)
                highLightColor = ColorCollection.TABLE_CHART_HIGHLIGHTER
                // Only the vertical highlight indicator remains for this series.
                setDrawHorizontalHighlightIndicator(false)
                isHighlightEnabled = false
            }
        }

        override fun createEntry(index: Int, data: Revenue): Entry = Entry(index.toFloat(), data.monthOnMonthPercentage.toFloat(), data)
    }

    /**
     * 月營收年增率分佈
     * 月營收年增率
     */
    object YearOnYearPercentage : RevenueLabel<Entry>("YearOnYearPercentage") {

        override fun createDataSetFromEntries(entries: List<Entry>): RelativeColorLineDataSet {
            return RelativeColorLineDataSet(entries, label).apply {
                color = ContextCompat.getColor(ChipKApplication.instance, R.color.year_on_year_percentage)
                setDrawValues(false)
                setDrawCircles(false)
                highLightColor = ColorCollection.TABLE_CHART_HIGHLIGHTER
                setDrawHorizontalHighlightIndicator(false)
                isHighlightEnabled = false
            }
        }

        override fun createEntry(index: Int, data: Revenue): Entry = Entry(index.toFloat(), data.yearOnYearPercentage.toFloat(), data)
    }

    /**
     * 月營收股價圖
     */
    object StockPrice : RevenueLabel<Entry>("RevenueStockPrice") {

        override fun createDataSetFromEntries(entries: List<Entry>): LineDataSet {
            // Entries with a NaN y are dropped, so missing prices leave gaps rather than points.
            // The other series keep every entry.
            return LineDataSet(entries.filter { !it.y.isNaN() }, label).apply {
                // Price uses the right Y axis, so its scale is separate from series on the left
                // axis.
                axisDependency = YAxis.AxisDependency.RIGHT
                setDrawValues(false)
                setDrawCircles(false)
                color = ColorCollection.TABLE_STOCK_PRICE_LINE
                highlightLineWidth = 1f
                highLightColor = ColorCollection.TABLE_CHART_HIGHLIGHTER
                setDrawHorizontalHighlightIndicator(false)
            }
        }

        override fun createEntry(index: Int, data: Revenue): Entry = Entry(index.toFloat(), data.closePrice.toFloat(), data)

        /**
         * Narrows the inherited lookup to LineDataSet. It returns null when nothing is found or
         * the found set is another type.
         */
        override fun getDataSet(chartData: BarLineScatterCandleBubbleData<*>): LineDataSet? = super.getDataSet(chartData) as? LineDataSet
    }
}
