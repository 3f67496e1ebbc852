/*
 * Gives stock-price labels a ready-styled line dataset, so an implementer only has to supply
 * getEntries. The default getDataSet puts those entries on the right axis and draws neither values
 * nor circles. Its highlight is a thin vertical line only.
 */
package module.charts2

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.IDataSet
import module.chipk.ColorCollection

interface StockPriceLabel<in T> : DataSetLabel2<T, Entry> {

    /**
     * Every implementer shares this fixed label unless it overrides it.
     */
    override val label: String
        get() = STOCK_PRICE_LABEL

    override fun getDataSet(data: List<T>): IDataSet<Entry> {
        return LineDataSet(getEntries(data), STOCK_PRICE_LABEL).apply {
            axisDependency = YAxis.AxisDependency.RIGHT
            setDrawValues(false)
            setDrawCircles(false)
            color = ColorCollection.TABLE_STOCK_PRICE_LINE
            highlightLineWidth = 1f
            highLightColor = ColorCollection.TABLE_CHART_HIGHLIGHTER
            setDrawHorizontalHighlightIndicator(false)
        }
    }

    companion object {
        private const val STOCK_PRICE_LABEL = "StockPriceLabel"
    }
}
