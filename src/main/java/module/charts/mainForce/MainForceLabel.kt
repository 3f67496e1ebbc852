/*
 * Defines the five series of the main-force chart as singleton labels. Each one maps a MainForce
 * record to a chart entry and styles the data set built from those entries. There are two bar
 * series, bought/sold and trading difference, and three lines: 5-day concentration, 20-day
 * concentration and close price. All of them take the date from the sealed base and hide value
 * text. Only the price line, plotted on the right axis, leaves highlighting on.
 */
package module.charts.mainForce

import com.privovio.chipk.ChipKApplication
import com.privovio.chipk.R
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.mainforce.MainForce
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet

import androidx.core.content.ContextCompat

import java.util.Calendar

import module.charts.DataSetLabel
import module.charts.getBarEntriesColors
import module.chipk.ColorCollection

sealed class MainForceLabel<E : Entry> constructor(
    override val label: String
) : DataSetLabel<MainForce, E> {

    /**
     * Every label reads the same date field of MainForce.
     */
    override fun getDateFromData(data: MainForce): Calendar = data.date

    object MainForceBoughtSold : MainForceLabel<BarEntry>("MainForceBoughtSold") {
        override fun createDataSetFromEntries(entries: List<out BarEntry>): BarDataSet =
            BarDataSet(entries, label).apply {
                // Bar colors are taken from the entries through getBarEntriesColors, so they
                // follow the values of this data set.
                colors = entries.getBarEntriesColors()
                setDrawValues(false)
                highLightColor = ColorCollection.TABLE_CHART_HIGHLIGHTER
                isHighlightEnabled = false
            }

        /**
         * X is the record's position in the list, not its date, so bars sit at 0, 1, 2 and so on
         * in list order. The whole MainForce record is attached as the entry's data.
         */
        override fun createEntry(index: Int, data: MainForce): BarEntry =
            BarEntry(index.toFloat(), data.mainForceBoughtSold.toFloat(), data)
    }

    object TradingDifference : MainForceLabel<BarEntry>("TradingDifference") {
        override fun createDataSetFromEntries(entries: List<out BarEntry>): BarDataSet =
            BarDataSet(entries, label).apply {
                colors = entries.getBarEntriesColors()
                setDrawValues(false)
                highLightColor = ColorCollection.TABLE_CHART_HIGHLIGHTER
                isHighlightEnabled = false
            }

        /**
         * This uses the same index-based X as the other labels, so the index lines the series up
         * record by record.
         */
        override fun createEntry(index: Int, data: MainForce): BarEntry =
            BarEntry(index.toFloat(), data.tradingDifference.toFloat(), data)
    }

    object ChipConcentrate5Day : MainForceLabel<Entry>("ChipConcentrate5Day") {
        override fun createDataSetFromEntries(entries: List<out Entry>): LineDataSet =
            LineDataSet(entries, label).apply {
                // The color comes from a resource through the application instance, so that
                // instance must exist before this data set is built.
                color = ContextCompat.getColor(ChipKApplication.instance, R.color.chip_concentrate_5day)
                setDrawValues(false)
                // With circles and values off, only the plain line is drawn.
                setDrawCircles(false)
                highLightColor = ColorCollection.TABLE_CHART_HIGHLIGHTER
                isHighlightEnabled = false
                setDrawHorizontalHighlightIndicator(false)
            }

        override fun createEntry(index: Int, data: MainForce): Entry =
            Entry(index.toFloat(), data.chipConcentrate5Day.toFloat(), data)
    }

    object ChipConcentrate20Day : MainForceLabel<Entry>("ChipConcentrate20Day") {
        override fun createDataSetFromEntries(entries: List<out Entry>): LineDataSet =
            LineDataSet(entries, label).apply {
                // Unlike the 5-day line, this one uses its own color resource; the rest of its
                // styling is the same.
                color = ContextCompat.getColor(ChipKApplication.instance, R.color.chip_concentrate_20day)
                setDrawValues(false)
                setDrawCircles(false)
                highLightColor = ColorCollection.TABLE_CHART_HIGHLIGHTER
                isHighlightEnabled = false
                setDrawHorizontalHighlightIndicator(false)
            }

        override fun createEntry(index: Int, data: MainForce): Entry =
            Entry(index.toFloat(), data.chipConcentrate20Day.toFloat(), data)
    }

    object StockPrice : MainForceLabel<Entry>("MainForceStockPrice") {
        override fun createDataSetFromEntries(entries: List<out Entry>): LineDataSet =
            LineDataSet(entries, label).apply {
                // Price is plotted on the right Y axis. The concentration lines use the library's
                // default left axis, so the two scales stay separate.
                axisDependency = YAxis.AxisDependency.RIGHT
                setDrawValues(false)
                setDrawCircles(false)
                color = ColorCollection.TABLE_STOCK_PRICE_LINE
                highlightLineWidth = 1f
                highLightColor = ColorCollection.TABLE_CHART_HIGHLIGHTER
                setDrawHorizontalHighlightIndicator(false)
            }

        /**
         * closePrice is placed at the same index as the other series, so each price point sits
         * above the bars of the same record.
         */
        override fun createEntry(index: Int, data: MainForce): Entry =
            Entry(index.toFloat(), data.closePrice.toFloat(), data)
    }
}
