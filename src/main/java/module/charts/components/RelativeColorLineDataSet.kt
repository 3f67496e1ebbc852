/*
 * Line data set that colors each segment by where it stands relative to benchmark, and each circle
 * by the sign of its entry's y. It also holds fill colors above and below.
 */
package module.charts.components

import android.graphics.Color

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet

import kotlin.math.sign

import module.chipk.ColorCollection

/**
* 曲线颜色基准值，上升颜色、下降颜色和相等颜色
*/
class RelativeColorLineDataSet(yVals: List<Entry>, label: String) : LineDataSet(yVals, label) {

    var benchmark: Float = 0F


    var greaterColor: Int = ColorCollection.PRICE_GO_UP


    var lessColor: Int = ColorCollection.PRICE_GO_DOWN


    var equalsColor: Int = ColorCollection.PRICE_MAINTAIN


    var greaterFillColor: Int = Color.parseColor("#ea272d")


    var lessFillColor: Int = Color.parseColor("#39b54a")

    /**
     * The segment color comes from the next entry compared to benchmark, and only falls back to
     * the current entry when the next one equals it. Example: benchmark 10 with entries 9 then 10
     * gives lessColor. The last index uses the base color.
     */
    override fun getColor(index: Int): Int {
        if (mValues == null || mValues.size <= index + 1)
            return super.getColor(index)
        return when (mValues[index + 1].y.compareTo(benchmark)) {
            1 -> greaterColor
            -1 -> lessColor
            else -> when (mValues[index].y.compareTo(benchmark)) {
                1 -> greaterColor
                -1 -> lessColor
                else -> equalsColor
            }
        }
    }

    /**
     * One circle color per entry, or 0 when there are no values.
     */
    override fun getCircleColorCount(): Int = mValues?.size ?: 0

    /**
     * The comparison is against zero, not benchmark; an index out of range and NaN (whose sign is
     * NaN) both give equalsColor.
     */
    override fun getCircleColor(index: Int): Int {
        return mValues?.getOrNull(index)?.let { e ->
            val color = when {
                // -0f has a sign of -0f, which equals 0f, so it takes equalsColor.
                e.y.sign == -1f -> lessColor
                e.y.sign == 0f -> equalsColor
                e.y.sign == 1f -> greaterColor
                else -> null
            }
            color
        } ?: equalsColor
    }

}
