/*
 * Shows a stock's price, volume and brokerage trade charts for data passed in the launching
 * Intent, along with header text and a crosshair readout panel. onCreate hands the parcelable to
 * the view model, sets up the three charts with one shared gesture listener, and then subscribes
 * to separate slices of viewModel.state. Each slice is filtered with distinctUntilChanged, so a
 * view is touched only when its own value changes. Touch callbacks pass highlight coordinates and
 * the long-press flag to the view model. updateChartRelatedViewsPosition re-places the floating
 * price and date labels after zooming, dragging or a highlight change.
 */
package com.privovio.chipk.screen.brokeragechart2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import com.privovio.chipk.R
import com.privovio.chipk.screen.brokeragechart2.chartcomponents.BrokerageTradeVolumeCombinedChart
import com.privovio.chipk.screen.brokeragechart2.chartcomponents.MainCombinedChart
import com.privovio.chipk.screen.brokeragechart2.chartcomponents.VolumeCombinedChart
import com.privovio.chipk.screen.brokeragechart2.data.BrokerageChart2Data
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import module.charts.components.CustomCombinedChart
import module.charts.listener.OnChartsGestureListener
import module.charts.listener.OnHoverListener
import module.charts.fixChartMemoryLeaks
import module.charts.getXByTouchPoint
import module.charts.getYByTouchPoint
import module.charts.highlightXByLabel
import module.charts.updateDateLabelPosition
import module.charts.updatePriceLabelPosition
import org.koin.androidx.viewmodel.ext.android.viewModel

class BrokerageChart2Activity : AppCompatActivity(R.layout.activity_brokerage_chart2) {

    /**
     * Supplied by Koin, so the view model outlives configuration changes while this activity is
     * recreated.
     */
    private val viewModel by viewModel<BrokerageChart2ViewModel>()

    /**
     * Ordered main, volume, brokerage. Because it is lazy, the views are looked up on first use,
     * which must come after super.onCreate has inflated the layout given to the constructor;
     * otherwise findViewById finds nothing.
     */
    private val charts by lazy {
        listOf<CustomCombinedChart>(
            findViewById(R.id.main_combinedChart),
            findViewById(R.id.volume_combinedChart),
            findViewById(R.id.brokerage_combinedChart)
        )
    }

    /**
     * One listener instance is shared by all three charts. setAllCharts gives it every chart, and
     * building it forces the lazy charts list.
     */
    private val onChartsGestureListener by lazy {
        object : OnChartsGestureListener() {
            /**
             * Single and double taps are deliberately ignored; only long press, scale and
             * translate change state here.
             */
            override fun onSingleTapped(me: MotionEvent) {}

            override fun onDoubleTapped(me: MotionEvent) {
                
            }

            /**
             * The touch is always converted to values on the main chart's axes, whichever chart
             * was pressed. Either value may be null if the main chart view is not found.
             */
            override fun onLongPressed(me: MotionEvent) {
                viewModel.isLongPressing = true
                viewModel.setHighlightingXY(
                    findViewById<MainCombinedChart>(R.id.main_combinedChart)?.getXByTouchPoint(me),
                    findViewById<MainCombinedChart>(R.id.main_combinedChart)?.getYByTouchPoint(me)
                )
            }

            /**
             * Zooming moves the plotted values on screen, so the floating labels are re-placed
             * with no vertical offset before syncCharts runs across all the charts.
             */
            override fun onScale(me: MotionEvent, scaleX: Float, scaleY: Float) {
                updateChartRelatedViewsPosition()
                syncCharts()
            }

            override fun onTranslate(me: MotionEvent, dX: Float, dY: Float) {
                // Exact float equality of the visible range against the axis limits shows whether
                // the viewport is already at either end.
                val isScrollToMaxRight =
                    findViewById<MainCombinedChart>(R.id.main_combinedChart).highestVisibleX ==
                            findViewById<MainCombinedChart>(R.id.main_combinedChart).xAxis.mAxisMaximum
                val isScrollToMaxLeft =
                    findViewById<MainCombinedChart>(R.id.main_combinedChart).lowestVisibleX ==
                            findViewById<MainCombinedChart>(R.id.main_combinedChart).xAxis.mAxisMinimum

                // A drag past an end that is already reached (for example at the right end with dX
                // < 0) is treated as no movement, so the labels stay put. syncCharts still runs in
                // every case.
                if (
                    (isScrollToMaxRight && dX < 0) ||
                    (isScrollToMaxLeft && dX > 0)
                ) {
                    // 不移動
                } else {
                    // The vertical drag distance is passed on so the price labels follow the
                    // finger vertically.
                    updateChartRelatedViewsPosition(dY)
                }

                syncCharts()
            }

            override fun onGestureStart(
                me: MotionEvent,
                lastPerformedGesture: ChartTouchListener.ChartGesture
            ) {
            }

            override fun onGestureEnd(
                me: MotionEvent,
                lastPerformedGesture: ChartTouchListener.ChartGesture
            ) {
                // Every gesture end clears the long-press flag, which turns panning and zooming
                // back on through the isLongPressing observer.
                viewModel.isLongPressing = false
            }

            override fun onFling(
                me1: MotionEvent,
                me2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ) {
            }
        }.also {
            it.setAllCharts(charts)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read under the same BrokerageChart2Data.TAG key that createIntent writes. The result is
        // null if the extra is missing.
        viewModel.brokerageChart2Data = intent.getParcelableExtra(BrokerageChart2Data.TAG)

        findViewById<ImageButton>(R.id.back_imageButton).setOnClickListener {
            finish()
        }

        findViewById<ConstraintLayout>(R.id.price_data_constraintLayout).setOnTouchListener(
            OnHoverListener()
        )

        // Each chart is initialised before it gets the shared gesture listener and its own
        // value-selected listener.
        charts.forEach {
            it.initChart()
            it.onChartGestureListener = onChartsGestureListener
            it.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(entry: Entry?, h: Highlight?) {
                    // A tapped or dragged-to entry sends its chart x and y to the view model. A
                    // null entry sends nulls.
                    viewModel.setHighlightingXY(entry?.x, entry?.y)
                }

                override fun onNothingSelected() {

                }
            })

            // 觸摸的圖表設為同步用的主圖表
            it.setOnTouchListener { _, _ ->
                onChartsGestureListener.setMainChart(mainChart = it)
                // Returning false leaves the event unconsumed, so the chart's own touch handling
                // still runs after this chart is made the main chart for syncing.
                false
            }
        }
        // The observers are registered last, so the charts are already initialised when the first
        // state values arrive.
        observeViewModelState()
    }

    private fun observeViewModelState() {

        // 最新日期
        viewModel.state.map {
            it.latestDate
        }.distinctUntilChanged()
            .observe(this) { latestDate ->
                findViewById<TextView>(R.id.latest_date_textView).text = latestDate
            }

        // 股票名
        viewModel.state.map {
            it.stockName
        }.distinctUntilChanged()
            .observe(this) { stockName ->
                findViewById<TextView>(R.id.stock_name_textView).text = stockName
            }

        // 股票id
        viewModel.state.map {
            it.stockId
        }.distinctUntilChanged()
            .observe(this) { stockId ->
                findViewById<TextView>(R.id.stock_id_textView).text = stockId
            }

        // 股票（最新收盤）價格
        viewModel.state.map {
            it.latestClosePrice
        }.distinctUntilChanged()
            .observe(this) { price ->
                findViewById<TextView>(R.id.stock_price_textView).text = price
            }

        // 股票 漲幅
        viewModel.state.map {
            // The text and the arrow drawable are paired so they always update together. A
            // drawable id of 0 clears the icon.
            Pair(
                it.latestPriceChange,
                it.latestPriceDrawable
            )
        }.distinctUntilChanged()
            .observe(this) { (latestPriceChange, latestPriceDrawable) ->
                findViewById<TextView>(R.id.stock_change_textView).text = latestPriceChange
                findViewById<TextView>(R.id.stock_change_textView)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                        latestPriceDrawable, 0, 0, 0 // 0 表示無圖示
                    )
            }

        // 券商名
        viewModel.state.map {
            it.brokerName
        }.distinctUntilChanged()
            .observe(this) { brokerName ->
                findViewById<TextView>(R.id.broker_name_textView).text = brokerName
            }

        // 券商成本
        viewModel.state.map {
            // The price text and its background resource change as one unit.
            Pair(it.targetPrice, it.targetPriceBackground)
        }.distinctUntilChanged()
            .observe(this) { (targetPrice, targetPriceBackground) ->
                findViewById<TextView>(R.id.target_price_textView).text = targetPrice
                findViewById<TextView>(R.id.target_price_textView)
                    .setBackgroundResource(targetPriceBackground)
            }

        // 券商成本的位置
        viewModel.state.map {
            // The value is destructured as (x, y). If either part is null, the target label is
            // hidden.
            it.targetDatePositionXY
        }.distinctUntilChanged()
            .observe(this) { (x, y) ->
                lifecycleScope.launch(Dispatchers.Main) {
                    // The 10 ms wait is suspended on Dispatchers.Default, and the rest resumes on
                    // Main because the launch used Dispatchers.Main. lifecycleScope cancels the
                    // wait if the activity is destroyed first.
                    withContext(Dispatchers.Default) {
                        // 延遲 10ms 後再更新標籤位置
                        delay(10L)
                    }

                    findViewById<TextView>(R.id.target_price_textView).isVisible =
                        (x != null && y != null)
                    // The non-null assertions below are reached only when both x and y were
                    // non-null, because visibility was set from that check. The 20f offset matches
                    // the dY + 20f used for the same label in updateChartRelatedViewsPosition.
                    if (findViewById<TextView>(R.id.target_price_textView).isVisible) {
                        findViewById<MainCombinedChart>(R.id.main_combinedChart)
                            .updateDateLabelPosition(
                    x!!,
                    findViewById(R.id.target_price_textView)
                )

                        findViewById<MainCombinedChart>(R.id.main_combinedChart)
                            .updatePriceLabelPosition(
                    y!!,
                    findViewById(R.id.target_price_textView),
                    20f
                )
                    }
                }
            }

        // 是否正在長按
        viewModel.state.map {
            it.isLongPressing
        }.distinctUntilChanged()
            .observe(this) {
                // While long-pressing, horizontal drag and zoom are turned off and
                // highlight-per-drag is turned on, so a drag moves the crosshair instead of
                // panning. When the flag clears, this is reversed.
                charts.forEach { combinedChart ->
                    combinedChart.isDragXEnabled = !it
                    combinedChart.isScaleXEnabled = !it
                    combinedChart.isHighlightPerDragEnabled = it
                }
            }

        // 主圖表資料
        viewModel.state.map {
            it.mainChartData
        }.distinctUntilChanged()
            .observe(this) {
                // Assigning data does not redraw by itself, so each chart data observer calls
                // invalidate right after.
                findViewById<MainCombinedChart>(R.id.main_combinedChart).data = it
                findViewById<MainCombinedChart>(R.id.main_combinedChart).invalidate()
            }

        // 次圖表資料
        viewModel.state.map {
            it.volumeChartData
        }.distinctUntilChanged()
            .observe(this) {
                findViewById<VolumeCombinedChart>(R.id.volume_combinedChart).data = it
                findViewById<VolumeCombinedChart>(R.id.volume_combinedChart).invalidate()
            }

        // 券商圖表資料
        viewModel.state.map {
            it.brokerageChartData
        }.distinctUntilChanged()
            .observe(this) {
                findViewById<BrokerageTradeVolumeCombinedChart>(R.id.brokerage_combinedChart).data =
                    it
                findViewById<BrokerageTradeVolumeCombinedChart>(R.id.brokerage_combinedChart).invalidate()
            }

        // 主圖表 Legend indicator
        viewModel.state.map {
            it.mainLegend
        }.distinctUntilChanged()
            .observe(this) {
                findViewById<TextView>(R.id.price_data_textView).text = it
            }

        // 次圖表 Legend indicator
        viewModel.state.map {
            it.volumeLegend
        }.distinctUntilChanged()
            .observe(this) {
                findViewById<TextView>(R.id.volume_legend_textView).text = it
            }

        // 券商圖表 Legend indicator
        viewModel.state.map {
            it.brokerageLegend
        }.distinctUntilChanged()
            .observe(this) {
                findViewById<TextView>(R.id.brokerage_legend_textView).text = it
            }

        // 十字線位置
        viewModel.state.map {
            // Pairing with candleData reapplies the highlight when the main chart data changes,
            // even if the x value is the same. All three charts are highlighted at one x, each
            // with its own label string.
            Pair(it.highlightingX, it.mainChartData.candleData)
        }.distinctUntilChanged()
            .observe(this) { (xValue, candleData) ->
                xValue?.let {
                    findViewById<MainCombinedChart>(R.id.main_combinedChart).highlightXByLabel(
                        it,
                        "BrokerageMainChart"
                    )
                    findViewById<VolumeCombinedChart>(R.id.volume_combinedChart).highlightXByLabel(
                        it,
                        "BrokerageVolumeChart"
                    )
                    findViewById<BrokerageTradeVolumeCombinedChart>(R.id.brokerage_combinedChart).highlightXByLabel(
                        it,
                        "BrokerageChart"
                    )
                }

                // This runs even when xValue is null, so the target label and limit lines are
                // still refreshed.
                updateChartRelatedViewsPosition()
            }

        // 十字線所上每日面板資訊上的價格
        viewModel.state.map {
            // The crosshair readout panel shows the price and date texts;
            // updateChartRelatedViewsPosition positions those same text views.
            it.highlightingPrice
        }.distinctUntilChanged()
            .observe(this) { highlightingPrice ->
                findViewById<TextView>(R.id.price_textView).text = highlightingPrice
            }

        // 十字線所上每日面板資訊上的時間
        viewModel.state.map {
            it.highlightingDate
        }.distinctUntilChanged()
            .observe(this) { highlightingDate ->
                findViewById<TextView>(R.id.time_textView).text = highlightingDate
            }
    }

    /**
     * Reads the current state snapshot, not an observed value, and moves each label only if its
     * value is non-null. The crosshair price label is offset by dY and the target price label by
     * dY + 20f; for example, dY = 5 gives offsets 5 and 25. Date labels take no vertical offset.
     */
    private fun updateChartRelatedViewsPosition(dY: Float = 0f) {
        // long click to show price and date labels
        viewModel.state.value?.highlightingY?.let { targetYValue ->
            findViewById<MainCombinedChart>(R.id.main_combinedChart)
                .updatePriceLabelPosition(
                    targetYValue,
                    findViewById(R.id.price_textView),
                    dY
                )
        }

        viewModel.state.value?.highlightingX?.let { targetXValue ->
            findViewById<MainCombinedChart>(R.id.main_combinedChart)
                .updateDateLabelPosition(
                    targetXValue,
                    findViewById(R.id.time_textView)
                )
        }

        // The target price label is positioned by both parts of targetDatePositionXY, the same way
        // the delayed observer positions it.
        viewModel.state.value?.targetDatePositionXY?.first?.let { targetXValue ->
            findViewById<MainCombinedChart>(R.id.main_combinedChart)
                .updateDateLabelPosition(
                    targetXValue,
                    findViewById(R.id.target_price_textView)
                )
        }

        viewModel.state.value?.targetDatePositionXY?.second?.let { targetYValue ->
            findViewById<MainCombinedChart>(R.id.main_combinedChart)
                .updatePriceLabelPosition(
                    targetYValue,
                    findViewById(R.id.target_price_textView),
                    dY + 20f
                )
        }

        // After the labels move, every chart rebuilds its calendar limit lines from totalDates and
        // its right-axis limit lines, then redraws.
        charts.forEach {
            it.setXAxisLimitLinesByCalendar(viewModel.state.value?.totalDates, 1)
            it.setRightAxisLimitLines()
            it.invalidate()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after super.onDestroy, once the activity's own teardown has run.
        fixChartMemoryLeaks()
    }

    companion object {
        /**
         * Callers should build the launch Intent here so the parcelable is stored under the TAG
         * key that onCreate reads.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            brokerageChart2Data: BrokerageChart2Data
        ) = Intent(context, BrokerageChart2Activity::class.java).also { intent ->
            intent.putExtras(
                Bundle().apply {
                    putParcelable(BrokerageChart2Data.TAG, brokerageChart2Data)
                }
            )
        }
    }
}
