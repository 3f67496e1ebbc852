/*
 * Defines the series a legal-person chart can draw from LegalPerson records. There are four bar
 * series of bought-sold values and one close-price line. Each object turns a record and its index
 * into an entry, then wraps a list of those entries in a styled data set. The entry type parameter
 * lets bar and line series share the DataSetLabel contract.
 */
package module.charts.legalperson

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import module.charts.DataSetLabel
import module.charts.getBarEntriesColors
import module.chipk.ColorCollection
import module.usecase.legalperson.LegalPerson
import java.util.Calendar

/**
 * Sealed, so these five objects are the only series; label is the name given to each built data
 * set.
 */
sealed class LegalPersonLabel<E : Entry>(override val label: String) : DataSetLabel<LegalPerson, E> {

    /**
     * Every series takes a record's date from its date field.
     */
    override fun getDateFromData(data: LegalPerson): Calendar = data.date

    object InstitutionalInvestorsBoughtSold : LegalPersonLabel<BarEntry>("InstitutionalInvestorsBoughtSold") {
        /**
         * The index becomes the x value, and the record is attached as entry data so a selected
         * bar can reach its full record.
         */
        override fun createEntry(index: Int, data: LegalPerson) =
            BarEntry(index.toFloat(), data.institutionalInvestorsBoughtSold.toFloat(), data)

        override fun createDataSetFromEntries(entries: List<BarEntry>) = BarDataSet(entries, label).apply {
            // The bar colors come from the entries through getBarEntriesColors.
            colors = entries.getBarEntriesColors()

            setDrawValues(false)
            highLightColor = ColorCollection.TABLE_CHART_HIGHLIGHTER
            // Values are not drawn and highlighting is off, so the highlight color set above has
            // no visible effect here.
            isHighlightEnabled = false
        }
    }

    object ForeignBoughtSold : LegalPersonLabel<BarEntry>("ForeignBoughtSold") {
        /**
         * This works the same way as the institutional series but reads foreignBoughtSold.
         */
        override fun createEntry(index: Int, data: LegalPerson) =
            BarEntry(index.toFloat(), data.foreignBoughtSold.toFloat(), data)

        override fun createDataSetFromEntries(entries: List<BarEntry>) = BarDataSet(entries, label).apply {
            colors = entries.getBarEntriesColors()

            setDrawValues(false)
            highLightColor = ColorCollection.TABLE_CHART_HIGHLIGHTER
            isHighlightEnabled = false
        }
    }

    object EntrustBoughtSold : LegalPersonLabel<BarEntry>("EntrustBoughtSold") {
        /**
         * This works the same way as the other bar series but reads entrustBoughtSold.
         */
        override fun createEntry(index: Int, data: LegalPerson) =
            BarEntry(index.toFloat(), data.entrustBoughtSold.toFloat(), data)

        override fun createDataSetFromEntries(entries: List<BarEntry>) = BarDataSet(entries, label).apply {
            colors = entries.getBarEntriesColors()

            setDrawValues(false)
            highLightColor = ColorCollection.TABLE_CHART_HIGHLIGHTER
            isHighlightEnabled = false
        }
    }

    object DealerBoughtSold : LegalPersonLabel<BarEntry>("DealerBoughtSold") {
        /**
         * This works the same way as the other bar series but reads dealerBoughtSold.
         */
        override fun createEntry(index: Int, data: LegalPerson) =
            BarEntry(index.toFloat(), data.dealerBoughtSold.toFloat(), data)

        override fun createDataSetFromEntries(entries: List<BarEntry>) = BarDataSet(entries, label).apply {
            colors = entries.getBarEntriesColors()

            setDrawValues(false)
            highLightColor = ColorCollection.TABLE_CHART_HIGHLIGHTER
            isHighlightEnabled = false
        }
    }

    object StockPrice : LegalPersonLabel<Entry>("LegalPersonStockPrice") {
        /**
         * The close price is plotted at the same index as the bars for that record, so the line
         * lines up with them.
         */
        override fun createEntry(index: Int, data: LegalPerson) =
            Entry(index.toFloat(), data.closePrice.toFloat(), data)

        override fun createDataSetFromEntries(entries: List<Entry>) = LineDataSet(entries, label).apply {
            // The line is drawn against the right Y axis, so price has its own scale apart from
            // the bar values.
            axisDependency = YAxis.AxisDependency.RIGHT
            setDrawValues(false)
            setDrawCircles(false)
            color = ColorCollection.TABLE_STOCK_PRICE_LINE

            highlightLineWidth = 1f
            highLightColor = ColorCollection.TABLE_CHART_HIGHLIGHTER
            // Only a vertical highlight line, 1 unit wide, marks the selected point.
            setDrawHorizontalHighlightIndicator(false)
        }
    }
}
