/*
 * Bar data set whose bar color is chosen from the sign of each entry's y: the first color for zero
 * and positive values, the second for negative values.
 */
package module.charts.components

import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry

import module.charts.defaultDecreasingColor
import module.charts.defaultIncreasingColor

/**
 * 正负柱形图,颜色由BarEntry的y决定,正值使用mColors[0],负值使用mColors[1]
 */
class RelativeColorBarDataSet(
    yVals: List<BarEntry>,
    label: String = ""
) : BarDataSet(yVals, label) {

    init {
        // This replaces the inherited color list; index 0 is used for increasing values and index
        // 1 for decreasing ones.
        mColors = listOf(defaultIncreasingColor, defaultDecreasingColor)
    }

    /**
     * Delegates unchanged to the base lookup.
     */
    override fun getEntryIndex(e: BarEntry): Int {
        return super.getEntryIndex(e)
    }

    /**
     * A y of exactly 0 takes mColors[0]; NaN fails both comparisons and also falls to mColors[0].
     */
    override fun getColor(index: Int): Int {
        return when {
            mValues[index].y >= 0 -> mColors[0]
            mValues[index].y < 0 -> mColors[1]
            else -> mColors[0]
        }
    }
}
