/*
 * Fills and positions the popup for a highlighted point on the trader line chart. refreshContent
 * writes the row date and each data set's value at the same x into the popup's TextViews.
 * getOffsetForDrawingAtPoint then places the popup on the half of the chart away from the touch
 * and keeps it inside the chart.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.trader

import android.content.Context
import android.widget.TextView
import com.privovio.chipk.R
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

class TraderMarkerView(
    context: Context?,
    layoutResource: Int,
    private val viewState: TraderViewState
) : MarkerView(context, layoutResource) {

    /**
     * The x axis runs opposite to traderNumListState: x maps to index TRADER_DATA_NUM - x - 1, so
     * with TRADER_DATA_NUM 60, x 0 reads row 59. The eight-character date is cut into 4, 2 and 2
     * characters and joined with slashes.
     */
    override fun refreshContent(entry: Entry, highlight: Highlight) {
        getChartView().let {
            if (it is LineChart) {
                val dataSets = it.lineData.dataSets
                (0 until dataSets.size).forEach { i ->
                    val date = "${
                        ((viewState
                            .traderNumListState[TRADER_DATA_NUM - entry.x.toInt() - 1].date).substring(
                            0, 4)
                    )}/${
                        (
                            viewState
                                .traderNumListState[TRADER_DATA_NUM - entry.x.toInt() - 1]
                            .date
                            ).substring(4, 6)
                    }/${
                        (
                            viewState
                                .traderNumListState[TRADER_DATA_NUM - entry.x.toInt() - 1]
                            .date
                            ).substring(6, 8)
                    }"
                    // Assumes an entry's x equals its position in every data set.
                    val newValue = ((dataSets[i] as LineDataSet).values[entry.x.toInt()]).y
                    findViewById<TextView>(R.id.large_trader_date_hint_textView).let { it.text = date }
                    // Data sets 0 and 1 are holding rates shown with a percent sign, and data set
                    // 2 is the closing price shown without one.
                    if (i == 0) {
                        findViewById<TextView>(R.id.large_trader_holding_rate_data_textView).let { textView ->
                            textView.text = "${module.StockUtils.formatPrice(newValue)}%"
                        }
                    } else if (i == 1) {
                        findViewById<TextView>(R.id.retail_trader_holding_rate_data_textView).let { textView ->
                            textView.text = "${module.StockUtils.formatPrice(newValue)}%"
                        }
                    } else if (i == 2) {
                        findViewById<TextView>(R.id.closing_price_data_textView).let { textView ->
                            textView.text = module.StockUtils.formatPrice(newValue)
                        }
                    }
                }
            }
        }
        // Runs after the texts are set, so the base MarkerView measures and lays out the new
        // content.
        super.refreshContent(entry, highlight)
    }

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        val offset = MPPointF()
        val chart: Chart<*>? = getChartView()
        val markerWidth = width.toFloat()
        val markerHeight = height.toFloat()
        chart?.let {
            val contentWidth = (it.width - it.extraLeftOffset - it.extraRightOffset).toInt().toFloat()
            val leftEdge = (contentWidth / 2f + it.extraLeftOffset).toInt().toFloat()
            // A touch left of the content midpoint puts the popup 7% of the content width right of
            // that midpoint, and any other touch puts it 41% left of it. With width 1000 and no
            // extra offsets, the midpoint is 500; posX 200 gives offset.x 370, and posX 700 gives
            // -610.
            if (posX < leftEdge) {
                offset.x = leftEdge + contentWidth * 0.07f - posX
            } else {
                offset.x = leftEdge - contentWidth * 0.41f - posX
            }
            // Puts the popup top at one fifth of the chart height, using integer division.
            offset.y = it.height / 5 - posY
        }

        // Keep the marker inside the chart bounds
        if (posX + offset.x < 0) {
            // With no chart, the offset stays zero and only the left and top clamps can change it.
            offset.x = -posX
        } else if (chart != null && posX + markerWidth + offset.x > chart.width) {
            offset.x = chart.width - posX - markerWidth
        }
        if (posY + offset.y < 0) {
            offset.y = -posY
        } else if (chart != null && posY + markerHeight + offset.y > chart.height) {
            offset.y = chart.height - posY - markerHeight
        }
        return offset
    }
}
