/*
 * Sets up a combined chart with custom X and Y axes, a nested-scroll touch listener and a custom
 * renderer, all installed during init. The limit-line methods and initChart are open hooks that
 * subclasses fill in. setForceLockParent passes a lock flag through to the touch listener.
 */
package module.charts.components

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.renderer.YAxisRenderer
import java.util.Calendar
import module.charts.listener.NestedScrollChartTouchListener
import module.charts.renderer.CustomCombinedChartRenderer

open class CustomCombinedChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): CombinedChart(context, attrs, defStyle) {
    override fun init() {
        // super.init() must run first because it creates the view port handler, transformers and
        // animator used by the replacements below.
        super.init()

        setMinOffset(0f)

        mXAxis = CustomXAxis()
        // Each axis renderer is rebuilt right after its axis is replaced, so that it draws the new
        // axis object instead of the default one.
        mXAxisRenderer = XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer)

        mAxisLeft = CustomYAxis(YAxis.AxisDependency.LEFT)
        mAxisRendererLeft = YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer)

        mAxisRight = CustomYAxis(YAxis.AxisDependency.RIGHT)
        mAxisRendererRight = YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer)

        // Attached to the view port's touch matrix, so gestures change the same matrix the chart
        // draws with.
        onTouchListener = NestedScrollChartTouchListener(this, this.viewPortHandler.matrixTouch, 3f)

        setNoDataText("無資料")
        description.isEnabled = false
        legend.isEnabled = false

        // The renderer is installed last, since it needs the animator and the view port handler.
        mRenderer = CustomCombinedChartRenderer(this, mAnimator, mViewPortHandler)
    }

    open fun initChart() {

    }

    open fun setXAxisLimitLines(totalDates: List<String>?, gap: Int, yOffset: Float = 1.5f) {
        // A null or empty list returns at once. Apart from that check, nothing happens here unless
        // a subclass overrides it.
        if (totalDates.isNullOrEmpty()) {
            return
        }
    }
    open fun setXAxisLimitLinesByCalendar(totalDates: List<Calendar?>?, gap: Int, yOffset: Float = 1.5f) {
        if (totalDates.isNullOrEmpty()) {
            return
        }
    }

    open fun setRightAxisLimitLines() {
        if (mData == null) return
    }

    /**
     * Takes effect only when the current touch listener is the nested-scroll one. Otherwise the
     * call does nothing.
     */
    fun setForceLockParent(lock: Boolean) {
        (onTouchListener as? NestedScrollChartTouchListener)?.setForceLockParent(lock)
    }
}
