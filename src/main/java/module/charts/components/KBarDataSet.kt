/*
 * Bar data set whose bar colors follow the sign of a value, either from a separate reference list
 * or from each bar's own y.
 */
package module.charts.components

import android.graphics.Color
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import kotlin.math.sign

class KBarDataSet(yVals: List<BarEntry>, label: String): BarDataSet(yVals, label) {
    private var colorReference: List<Float>? = null

    fun setColorReference(colorReference: List<Float>) {
        this.colorReference = colorReference
    }

    override fun getEntryIndex(e: BarEntry?): Int {
        return super.getEntryIndex(e)
    }

    override fun getColor(index: Int): Int {
        // A reference value at this index takes priority. When there is no reference list or the
        // index is past its end, the entry's y is used.
        val y = this.colorReference?.getOrNull(index) ?: this.getEntryForIndex(index).y

        val compareResult = sign(y)

        // Zero or positive values use the first color and anything else uses the second. For
        // example, a value of -0.5 gives sign -1, which picks mColors[1]. A missing color falls
        // back to white.
        return if (compareResult == 0f || compareResult == 1f) {
            mColors.getOrNull(0) ?: Color.WHITE
        } else {
            mColors.getOrNull(1) ?: Color.WHITE
        }
    }
}
