/*
 * Shows the details of the point highlighted on an intraday price chart and keeps the bubble clear
 * of that point. refreshContent fills the time, price, average, volume and change texts from the
 * entry. getOffsetForDrawingAtPoint then moves the bubble to the other half of the chart and keeps
 * it inside the chart bounds. Change figures for entries without PricingInfo use the reference
 * price given through setRefPrice. Time is derived from the entry's x as minutes after 09:00.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.privovio.chipk.R
import com.privovio.chipk.databinding.LayoutRealtimeMarkerViewBinding
import com.privovio.chipk.extension.getNstCalendar
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import module.DECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE
import module.INTEGER_FORMATTER
import module.StockUtils
import module.chipk.ColorCollection
import java.util.Calendar
import kotlin.math.absoluteValue

class RealtimeChartMarkerView(context: Context) : MarkerView(context, R.layout.layout_realtime_marker_view) {

    /**
     * Read from Entry.data in refreshContent so one highlighted point can show all of its fields
     * at once.
     */
    data class PricingInfo(
        /*
         * 時價
         */
        val closePrice: Double,
        /*
         * 均價
         */
        val averagePrice: Double,
        /*
         * 總量
         */
        val volume: Long,
        /*
         * 漲跌
         */
        val priceChanged: Double,
        /*
         * 漲跌幅
         */
        val priceChangedPercentage: Double,
        val tradeUnit: TradeUnit
    ) {
        /**
         * The quantifier is appended directly after the formatted number in setVolumeText.
         */
        enum class TradeUnit(val quantifier: String) { OddLot("股"), RoundLot("張")  }
    }

    /**
     * Bound once at construction, and the text view getters below read through it on each access.
     */
    private val binding = LayoutRealtimeMarkerViewBinding.bind( findViewById(R.id.marker_root_constraintLayout))
    private val mTimeTextView: TextView
        get() = binding.markerTime
    private val mPriceTextView: TextView
        get() = binding.markerPrice
    private val mAverageTextView: TextView
        get() = binding.markerAverage
    private val mVolumeTextView: TextView
        get() = binding.markerVolume
    private val mChangeTextView: TextView
        get() = binding.markerChange
    /**
     * Zero means unset: refreshContent then skips the plain-entry branch, which also avoids
     * dividing by zero.
     */
    private var mReferencePrice: Float = 0f
    /**
     * One instance is reused and mutated on every call; when chartView is null, the previous x and
     * y are kept and only clamped.
     */
    private val mOffset: MPPointF = MPPointF()

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        val chart = chartView
        val width = width
        val height = height
        // Set drawing offset by point
        if (chart != null) {
            // Plot width without the extra offsets, truncated to whole pixels.
            val chartWidth = (chart.width - chart.extraLeftOffset - chart.extraRightOffset).toInt().toFloat()
            val chartCenterX = (chartWidth / 2 + chart.extraLeftOffset).toInt().toFloat()
            // The bubble goes to the half away from the touch. With chartWidth 1000 and no extra
            // offsets, the center is 500. posX 200 gives x offset 550-200=350, so the left edge is
            // at 550. posX 700 gives 500-410-700=-610, so the left edge is at 90.
            if (posX < chartCenterX) {
                mOffset.x = chartCenterX + 0.05f * chartWidth - posX
            } else {
                mOffset.x = chartCenterX - 0.41f * chartWidth - posX
            }
            // Places the bubble's top at the chart's vertical middle; chart.height / 2 is integer
            // division.
            mOffset.y = chart.height / 2 - posY
        }
        // Check left border, then right border
        if (posX + mOffset.x < 0) {
            mOffset.x = -posX
        } else if (chart != null && posX + width + mOffset.x > chart.width) {
            mOffset.x = chart.width - posX - width.toFloat()
        }
        // Check top border, then bottom border
        if (posY + mOffset.y < 0) {
            mOffset.y = -posY
        } else if (chart != null && posY + height + mOffset.y > chart.height) {
            mOffset.y = chart.height - posY - height.toFloat()
        }
        return mOffset
    }

    override fun refreshContent(e: Entry, highlight: Highlight) {
        // Branch order matters: a BarEntry carrying PricingInfo takes the first branch, and only
        // BarEntry data that is not PricingInfo falls to the volume-only branch.
        if (e.data is PricingInfo) {
            val data = e.data as PricingInfo

            setPriceText(data.closePrice.toFloat(), data.priceChanged.toFloat(), data.priceChangedPercentage.toFloat())
            setAveragePrice(data.averagePrice.toFloat())
            setVolumeText(data.volume, data.tradeUnit)
        } else if(e is BarEntry) {
            setVolumeText(e.y.toLong(), PricingInfo.TradeUnit.RoundLot)
        }else if (mReferencePrice != 0.toFloat()) {
            // Example: a reference of 100 and y of 102.5 give a change of 2.5 and a percentage of
            // 2.5.
            val priceChanged = e.y - mReferencePrice
            val percentage = priceChanged / mReferencePrice * 100
            setPriceText(e.y, priceChanged, percentage)
        }

        // Runs for every branch, and texts a branch does not set keep their earlier values.
        setTimeText(e.x.toInt())
        // The base call re-measures and lays out the view, so the width and height used for the
        // offset match the new text.
        super.refreshContent(e, highlight)
    }

    fun setRefPrice(refPrice: Float) {
        mReferencePrice = refPrice
    }

    /**
     * Null hides the average line; a later non-NaN setAveragePrice shows it again.
     */
    fun refreshAveragePrice(averagePriceEntry: Entry?) {
        if (averagePriceEntry != null) {
            setAveragePrice(averagePriceEntry.y)
        } else {
            mAverageTextView.visibility = View.GONE
        }
    }

    private fun setPriceText(price: Float, priceChange: Float, priceChangedPercentage: Float) {
        mPriceTextView.text = "價：${StockUtils.formatPrice(price.toDouble())}"

        // 顯示漲跌圖示與文字顏色
        if (priceChange != 0f && !(priceChange.absoluteValue < 0.001)) {
            if (priceChange > 0) {
                mChangeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.up, 0, 0, 0)
                mChangeTextView.setTextColor(ColorCollection.PRICE_GO_UP)
            } else {
                mChangeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.down, 0, 0, 0)
                mChangeTextView.setTextColor(ColorCollection.PRICE_GO_DOWN)
            }
        } else {
            mChangeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            mChangeTextView.setTextColor(Color.WHITE)
        }

        // 顯示漲跌與漲跌幅
        val formattedPriceChanged = StockUtils.formatPriceChanged(price.toDouble(), priceChange.toDouble())
        val formattedPercentage = "(${DECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE.format(priceChangedPercentage)})"
        mChangeTextView.text = "$formattedPriceChanged $formattedPercentage"
    }

    private fun setTimeText(xIndex: Int) {
        // Example: xIndex 95 gives 09:00 plus 95 minutes, which is 10:35; add carries minutes into
        // the hour.
        val calendar = getNstCalendar().apply {
            set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 0)
            add(Calendar.MINUTE, xIndex)
        }
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        // Minutes are padded to two digits, so 9:05 rather than 9:5.
        mTimeTextView.text = "時：$hour:${minute.toString().padStart(2, '0')}"
    }

    private fun setVolumeText(volume: Long, tradeUnit: PricingInfo.TradeUnit) {
        mVolumeTextView.text = "量：${INTEGER_FORMATTER.format(volume)}${tradeUnit.quantifier}"
    }

    private fun setAveragePrice(averagePrice: Float) {
        // NaN marks a missing average and hides the line instead of showing a number.
        val isAveragePriceValid = !averagePrice.isNaN()
        mAverageTextView.visibility = if (isAveragePriceValid) View.VISIBLE else View.GONE
        if (isAveragePriceValid) {
            mAverageTextView.text = "均：${StockUtils.formatPrice(averagePrice.toDouble())}"
        }
    }
}
