/*
 * Drives a selection panel for a stacked volume-by-price bar chart, kept outside the chart's own
 * marker. updateGroupPrice writes the chosen bar's price, total volume and bid/ask split. moveTo
 * shifts the panel inside its ConstraintLayout parent by bias, and showMarker and hideMarker
 * toggle it. The first percentage divides by the value from setTotalVolume, so that should be set
 * before updating.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.privovio.chipk.R
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.data.BarEntry
import module.DECIMAL_FORMATTER_TENTHS_PERCENTAGE
import module.INTEGER_FORMATTER
import module.StockUtils

/**
 * 類似 MPAndroidChart 的 MarkerView，改用以支援及時統計的選取顯示
 */
class RealtimeDetailGroupPriceMarker(private val mChart: Chart<*>, private val mMarkerView: ViewGroup) {

    companion object {
        /**
         * Bit flags that can be combined, e.g. POSITION_TOP or POSITION_RIGHT is 0b1001.
         */
        const val POSITION_TOP = 0b1
        const val POSITION_BOTTOM = 0b10
        const val POSITION_LEFT = 0b100
        const val POSITION_RIGHT = 0b1000

        private const val BIAS_TOP = 0f
        private const val BIAS_LEFT = 0f
        private const val BIAS_RIGHT = 1f
        private const val BIAS_BOTTOM = 0.8f
    }

    private val mPriceText: TextView = mMarkerView.findViewById(R.id.markerPrice)
    private val mVolumeText: TextView = mMarkerView.findViewById(R.id.markerVolume)
    private val mBidText: TextView = mMarkerView.findViewById(R.id.markerBidVolume)
    private val mAskText: TextView = mMarkerView.findViewById(R.id.markerAskVolume)
    private val mCloseButton: View = mMarkerView.findViewById(R.id.markerClose)
    /**
     * Zero until setTotalVolume is called; with zero, the share ratio is not finite.
     */
    private var mTotalVolume: Long = 0

    init {
        mCloseButton.setOnClickListener {
            // Clearing the highlight with the listener flag also notifies the chart's selection
            // listener.
            mChart.highlightValue(null, true)
        }
    }

    fun updateGroupPrice(barEntry: BarEntry?) {
        // A null bar leaves every text as it was.
        if (barEntry == null) return
        mPriceText.text = "成交價格：${StockUtils.formatPrice(barEntry.x.toDouble())}"

        // 成交量
        val totalTrans = barEntry.positiveSum.toLong()
        mVolumeText.text = getFormattedVolumeText("成交張數", totalTrans, mTotalVolume)

        // 內外盤
        barEntry.yVals
            ?.takeIf { it.size >= 2 }
            ?.let {
                val bidVolume = it[0].toLong()
                val askVolume = it[1].toLong()
                mBidText.text = getFormattedVolumeText("內盤張數", bidVolume, totalTrans)
                mAskText.text = getFormattedVolumeText("外盤張數", askVolume, totalTrans)
            }
    }

    private fun getFormattedVolumeText(title: String, volume: Long, totalVolume: Long): String {
        // Example: a volume of 250 against 1000 passes 25.0 to the formatter.
        return "$title：${INTEGER_FORMATTER.format(volume)} (${DECIMAL_FORMATTER_TENTHS_PERCENTAGE.format(volume.toDouble() / totalVolume * 100)})"
    }

    fun moveTo(position: Int) {
        (mMarkerView.parent as? ConstraintLayout)?.let {
            ConstraintSet().apply {
                // Cloning keeps the existing constraints, so only the biases change.
                clone(it)
                if (position and POSITION_BOTTOM != 0) setVerticalBias(mMarkerView.id, BIAS_BOTTOM)
                // Top is applied after bottom and right after left, so with both bits set top and
                // right win.
                if (position and POSITION_TOP != 0) setVerticalBias(mMarkerView.id, BIAS_TOP)
                if (position and POSITION_LEFT != 0) setHorizontalBias(mMarkerView.id, BIAS_LEFT)
                if (position and POSITION_RIGHT != 0) setHorizontalBias(mMarkerView.id, BIAS_RIGHT)
                applyTo(it)
            }
        }
    }

    fun setTotalVolume(totalVolume: Long) {
        mTotalVolume = totalVolume
    }

    fun showMarker() {
        mMarkerView.visibility = View.VISIBLE
    }

    fun hideMarker() {
        mMarkerView.visibility = View.GONE
    }
}
