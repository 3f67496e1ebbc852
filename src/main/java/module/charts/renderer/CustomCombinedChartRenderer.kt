/*
 * Builds the list of per-type renderers that a CombinedChart draws with. Bar, line and candle data
 * get custom renderers, while bubble and scatter data keep the library's stock ones.
 * createRenderers rebuilds mRenderers from scratch in the chart's draw order, so the list order
 * decides which layer is painted over which.
 */
package module.charts.renderer

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.dataprovider.BubbleDataProvider
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.dataprovider.ScatterDataProvider
import com.github.mikephil.charting.renderer.BubbleChartRenderer
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import com.github.mikephil.charting.renderer.ScatterChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

class CustomCombinedChartRenderer(
    chart: CombinedChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
) : CombinedChartRenderer(chart, animator, viewPortHandler) {

    /**
     * Clearing first keeps a repeated call from stacking a second set of renderers on top of the
     * old one.
     */
    override fun createRenderers() {
        mRenderers.clear()
        // mChart is read through a reference; if it yields nothing or something other than a
        // CombinedChart, the method returns with an empty list and no layer gets drawn.
        val chart = mChart.get() as? CombinedChart ?: return
        // Renderers are appended in draw-order sequence and null slots are skipped; a type listed
        // twice gets two renderers.
        chart.drawOrder.filterNotNull().forEach {
            when (it) {
                CombinedChart.DrawOrder.BAR -> {
                    // A type whose data is null gets no renderer, so listing it in the draw order
                    // has no effect.
                    if (chart.barData != null) {
                        mRenderers.add(VerticalHighlighterBarChartRenderer(chart as BarDataProvider, mAnimator, mViewPortHandler))
                    }
                }

                CombinedChart.DrawOrder.BUBBLE -> {
                    if (chart.bubbleData != null) {
                        mRenderers.add(BubbleChartRenderer(chart as BubbleDataProvider, mAnimator, mViewPortHandler))
                    }
                }

                CombinedChart.DrawOrder.LINE -> {
                    if (chart.lineData != null) {
                        mRenderers.add(RelativeColorLineChartRenderer(chart as LineDataProvider, mAnimator, mViewPortHandler))
                    }
                }

                CombinedChart.DrawOrder.CANDLE -> {
                    if (chart.candleData != null) {
                        mRenderers.add(ShowOnlyMinMaxValueCandleStickChartRenderer(chart as CandleDataProvider, mAnimator, mViewPortHandler))
                    }
                }

                CombinedChart.DrawOrder.SCATTER -> {
                    if (chart.scatterData != null) {
                        mRenderers.add(ScatterChartRenderer(chart as ScatterDataProvider, mAnimator, mViewPortHandler))
                    }
                }
            }
        }
    }
}
