/*
 * Keeps a group of charts horizontally in step with one main chart: setAllCharts stores the group,
 * setMainChart picks the leader and derives the followers, and syncCharts copies the leader's
 * horizontal zoom and pan onto each visible follower.
 */
package module.charts.listener

import android.graphics.Matrix
import android.view.View

import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.CombinedData

/**
 *  a Listener class, implement [OnChartGestureListener]
 */
abstract class OnChartsGestureListener : ChartGestureListener() {
    lateinit var mainChart: BarLineChartBase<CombinedData>
        private set
    private lateinit var subCharts: List<BarLineChartBase<CombinedData>>
    private lateinit var allCharts: List<BarLineChartBase<CombinedData>>

    fun setAllCharts(allCharts: List<CombinedChart>) {
        this.allCharts = allCharts
    }

    /**
     * Must be called after setAllCharts, because allCharts is read here; the removal works on a
     * copy, so allCharts still holds the main chart.
     */
    fun setMainChart(mainChart: CombinedChart) {
        this.mainChart = mainChart
        subCharts = allCharts.toMutableList().apply {
            remove(mainChart)
        }
    }

    fun syncCharts() {
        val matrix = mainChart.viewPortHandler.matrixTouch

        var matrix2: Matrix
        val srcVals = FloatArray(9)
        val dstVals = FloatArray(9)
        matrix.getValues(srcVals)
        subCharts.forEach {

            // only sync charts that are VISIBLE
            if (it.visibility != View.VISIBLE)
                return@forEach

            // set scale and drag
            matrix2 = it.viewPortHandler.matrixTouch
            matrix2.getValues(dstVals)
            // Only the X scale and X translation are copied, so each follower keeps its own
            // vertical zoom and offset; getValues refills dstVals for every chart before it is
            // edited.
            dstVals[Matrix.MSCALE_X] = srcVals[Matrix.MSCALE_X]
            dstVals[Matrix.MTRANS_X] = srcVals[Matrix.MTRANS_X]
            matrix2.setValues(dstVals)
            it.viewPortHandler.refresh(matrix2, it, true)
        }
    }
}
