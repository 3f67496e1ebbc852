/*
 * Builds the chart series for a dividend history chart out of DividendHistory records, with one
 * object per series. Each object turns a record and its position into an entry whose x is that
 * position and whose data is the record itself. It then wraps a list of such entries into a styled
 * data set. Cash and share dividends are stacked in one bar series, while yield and closing price
 * are drawn as lines on the right axis. getDateFromData, shared by the objects, takes a record's
 * date from its quarter.
 */
package module.charts.dividend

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

import module.TimeUtils
import module.charts.DataSetLabel
import module.chipk.ColorCollection
import module.usecase.dividend.DividendHistory

sealed class DividendHistoryLabel<E : Entry>(override val label: String) : DataSetLabel<DividendHistory, E> {
    object StockAndCashDividend : DividendHistoryLabel<BarEntry>("StockAndCashDividend") {
        override fun createDataSetFromEntries(entries: List<BarEntry>): BarDataSet {
            val barDataSet = BarDataSet(entries, label)
            // Colors follow stack order: the first applies to the cash dividend value and the
            // second to the share dividend value, matching the array built in createEntry.
            barDataSet.colors = listOf(
                ContextCompat.getColor(ChipKApplication.instance, R.color.cash_dividend),
                ContextCompat.getColor(ChipKApplication.instance, R.color.share_dividend)
            )
            barDataSet.setDrawValues(false)
            barDataSet.highLightColor = ColorCollection.TABLE_CHART_HIGHLIGHTER
            return barDataSet
        }

        /**
         * Stack values are cash then share dividend, so keep this order in step with the colors
         * list above; the record is attached as the entry's data.
         */
        override fun createEntry(index: Int, data: DividendHistory): BarEntry {
            return BarEntry(
                index.toFloat(),
                floatArrayOf(
                    data.cashDividend.toFloat(),
                    data.shareDividend.toFloat()
                ),
                data
            )
        }
    }

    object DividendYield : DividendHistoryLabel<Entry>("DividendYield") {
        override fun createDataSetFromEntries(entries: List<Entry>): LineDataSet {
            val lineDataSet = LineDataSet(entries, label)
            // The right axis lets the yield scale separately from the dividend bars, which stay on
            // the default left axis.
            lineDataSet.axisDependency = YAxis.AxisDependency.RIGHT
            lineDataSet.setDrawValues(false)
            lineDataSet.setDrawCircles(false)
            lineDataSet.color = ContextCompat.getColor(ChipKApplication.instance, R.color.dividend_yield)
            lineDataSet.highLightColor = ColorCollection.TABLE_CHART_HIGHLIGHTER
            lineDataSet.setDrawHorizontalHighlightIndicator(false)
            return lineDataSet
        }

        override fun createEntry(index: Int, data: DividendHistory): Entry {
            return Entry(
                index.toFloat(),
                data.dividendYield.toFloat(),
                data
            )
        }
    }

    object StockPrice : DividendHistoryLabel<Entry>("DividendHistoryStockPrice") {
        override fun createDataSetFromEntries(entries: List<Entry>): LineDataSet {
            // Entries whose y is NaN are dropped, so the line joins the nearest remaining points;
            // for example, x 0 and 2 are connected when x 1 is NaN.
            val noNanEntries = entries.filterNot { it.y.isNaN() }
            val lineDataSet = LineDataSet(noNanEntries, label)
            lineDataSet.axisDependency = YAxis.AxisDependency.RIGHT
            lineDataSet.setDrawValues(false)
            lineDataSet.setDrawCircles(false)
            lineDataSet.color = ColorCollection.TABLE_STOCK_PRICE_LINE
            lineDataSet.highlightLineWidth = 1f
            lineDataSet.highLightColor = ColorCollection.TABLE_CHART_HIGHLIGHTER
            lineDataSet.setDrawHorizontalHighlightIndicator(false)
            return lineDataSet
        }

        override fun createEntry(index: Int, data: DividendHistory): Entry {
            return Entry(
                index.toFloat(),
                data.closePrice.toFloat(),
                data
            )
        }

        /**
         * Narrows the inherited lookup to a LineDataSet; the as? cast yields null when the set
         * found is of another type.
         */
        override fun getDataSet(chartData: BarLineScatterCandleBubbleData<*>): LineDataSet? {
            return super.getDataSet(chartData) as? LineDataSet
        }
    }

    override fun getDateFromData(data: DividendHistory): Calendar {
        return TimeUtils.getDtnoYearQuarterTime(data.quarter)
    }
}
