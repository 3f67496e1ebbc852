/*
 * Shows a product's price chart as two stacked combined charts (main and sub) and keeps them and
 * their overlay labels in step with ProductKChartViewModel. onViewCreated looks up the views,
 * wires click and touch handlers, and sets up both charts. onActivityCreated then observes two
 * LiveData streams: chartState switches highlight and long-press modes, and state carries loading,
 * errors and chart data. Nearly every gesture and data update ends in updateViewsPosition, which
 * moves the date, price and moving-average labels over the main chart. Product switches arrive
 * through ProductStateChangedListener, which picks a data use case and starts a load.
 */
package com.privovio.chipk.screen.indexbargainingchip.tab.kchart

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.privovio.chipk.R
import com.privovio.chipk.extension.gone
import com.privovio.chipk.extension.showNoAuthAlert
import com.privovio.chipk.extension.toast
import com.privovio.chipk.extension.visible
import com.privovio.chipk.screen.indexbargainingchip.ProductInstantData
import com.privovio.chipk.screen.indexbargainingchip.tab.ProductStateChangedListener
import com.privovio.chipk.screen.indexbargainingchip.tab.kchart.chartcomponents.MainCombinedChart
import com.privovio.chipk.screen.indexbargainingchip.tab.kchart.chartcomponents.SubCombinedChart
import com.privovio.chipk.screen.kchart.IndexKChartActivity
import com.privovio.chipk.screen.mainpage.index.IndexUtils
import com.privovio.mobilebackend.generalTools.ServerException
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import module.WorkingState
import module.charts.components.CustomCombinedChart
import module.charts.getXByTouchPoint
import module.charts.getYByTouchPoint
import module.charts.fixChartMemoryLeaks
import module.charts.updateDateLabelPosition
import module.charts.updatePriceLabelPosition
import module.charts.listener.OnChartsGestureListener
import module.charts.listener.OnHoverListener
import module.charts.structures.ChartViewState
import module.charts.uidatamodel.KMaLineUiDatum
import module.chipk.FirebaseEvent
import module.usecase.productk.FuturesKDataUseCase
import module.usecase.productk.IndexKDataUseCase
import org.json.JSONException
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent
import java.io.IOException
import java.security.cert.CertificateException
import kotlin.jvm.JvmStatic

/**
 * Koin supplies the view model. The host calls onProductChanged and onInstantDataChanged to feed
 * it, and the fragment renders whatever the view model emits.
 */
class ProductKChartFragment : Fragment(R.layout.fragment_product_k_chart), ProductStateChangedListener {

    /**
     * Scoped to this fragment. It owns chartState (highlight and long-press flags plus highlight
     * coordinates) and state (working state, chart data, legends), which are read synchronously
     * throughout.
     */
    private val viewModel: ProductKChartViewModel by viewModel()

    /**
     * One listener is shared by both charts through setAllCharts. It is built in initVariables and
     * must exist before initCharts attaches it to each chart.
     */
    private lateinit var onChartsGestureListener: OnChartsGestureListener

    /**
     * Three labels. Position i pairs with KMaLineUiDatum.defaultKMaLineUiData[i] in
     * updateViewsPosition, so both lists must stay the same length or longer.
     */
    private lateinit var maLabels: List<TextView>

    /**
     * Index 0 is the main chart and index 1 is the sub chart. onChartStateChanged relies on this
     * order when it computes dataIndex.
     */
    private lateinit var charts: List<CustomCombinedChart>

    /**
     * Order matters: initViews and initCharts both use the charts list and the gesture listener
     * that initVariables creates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initVariables()
        initViews()
        initCharts()
    }

    /**
     * Both observers are bound to viewLifecycleOwner, so they detach when the view is destroyed
     * and never touch a stale requireView().
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.chartState.observe(viewLifecycleOwner, Observer {
            onChartStateChanged(it)
        })
        viewModel.state.observe(viewLifecycleOwner, Observer {
            onWorkStateChanged(it)
        })
    }

    /**
     * Fills the view lists and builds the shared gesture listener. It must run after the view
     * exists, because every lookup goes through requireView().
     */
    private fun initVariables() {
        charts = listOf(
            requireView().findViewById(R.id.main_combinedChart),
            requireView().findViewById(R.id.sub_combinedChart)
        )

        maLabels = listOf(
            requireView().findViewById(R.id.ma0_textView),
            requireView().findViewById(R.id.ma1_textView),
            requireView().findViewById(R.id.ma2_textView)
        )

        onChartsGestureListener =
            object : OnChartsGestureListener() {
                override fun onDoubleTapped(me: MotionEvent) {}

                override fun onSingleTapped(me: MotionEvent) {}

                override fun onFling(
                    me1: MotionEvent,
                    me2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ) {}

                override fun onGestureStart(
                    me: MotionEvent,
                    lastPerformedGesture: ChartTouchListener.ChartGesture
                ) {}

                // Pinch-zooming forces highlight mode on by checking the toggle. The toggle's
                // change listener then calls setHighlighting(true). Labels are repositioned and
                // syncCharts keeps the other chart at the same scale.
                override fun onScale(me: MotionEvent, scaleX: Float, scaleY: Float) {
                    if (!requireView().findViewById<ToggleButton>(R.id.price_line_button).isChecked) {
                        requireView().findViewById<ToggleButton>(R.id.price_line_button).isChecked =
                            true
                    }
                    updateViewsPosition()
                    syncCharts()
                }

                // Edge check on the main chart. For example, if highestVisibleX equals the axis
                // maximum and the finger moves left (dX < 0), the chart cannot scroll any further,
                // so the label update with dY is skipped. The charts are still synced.
                override fun onTranslate(me: MotionEvent, dX: Float, dY: Float) {
                    val isTheLastCanScroll =
                        requireView().findViewById<MainCombinedChart>(R.id.main_combinedChart).highestVisibleX == requireView().findViewById<MainCombinedChart>(
                            R.id.main_combinedChart
                        ).xAxis.mAxisMaximum
                    val isTheFirstCanScroll =
                        requireView().findViewById<MainCombinedChart>(R.id.main_combinedChart).lowestVisibleX == requireView().findViewById<MainCombinedChart>(
                            R.id.main_combinedChart
                        ).xAxis.mAxisMinimum
                    val skipUpdatePriceLabel =
                        (isTheLastCanScroll && dX < 0) || (isTheFirstCanScroll && dX > 0)
                    if (!skipUpdatePriceLabel) {
                        updateViewsPosition(dY)
                    }
                    syncCharts()
                }

                override fun onGestureEnd(
                    me: MotionEvent,
                    lastPerformedGesture: ChartTouchListener.ChartGesture
                ) {
                    // Ends long-press mode only while highlighting. This re-enables X dragging and
                    // scaling through onChartStateChanged, and labels are re-placed at the final
                    // highlight.
                    if (!viewModel.chartState.value!!.isHighlighting) return
                    viewModel.setLongPressing(false)
                    updateViewsPosition()
                }

                // Enters long-press mode, which allows highlight-by-drag, and stores the touch
                // point converted to main-chart X/Y as the highlight coordinates.
                override fun onLongPressed(me: MotionEvent) {
                    viewModel.setLongPressing(true)
                    viewModel.setHighlightingXY(
                        requireView().findViewById<MainCombinedChart>(R.id.main_combinedChart)
                            ?.getXByTouchPoint(
                                me
                            ),
                        requireView().findViewById<MainCombinedChart>(R.id.main_combinedChart)
                            ?.getYByTouchPoint(
                                me
                            )
                    )
                }
            }.also { listener ->
                listener.setAllCharts(charts)
            }
    }

    /**
     * Sets up the click and touch handlers that are not part of the charts.
     */
    private fun initViews() {

        // Logs an analytics event, then opens IndexKChartActivity with the product id and name as
        // extras keyed by string resources. The button is only visible for product type zero (see
        // onProductChanged).
        requireView().findViewById<TextView>(R.id.chip_check_textView).setOnClickListener {
            FirebaseEvent.IndexKChipCheck.logEvent()
            val intent = Intent(requireContext(), IndexKChartActivity::class.java)
            intent.putExtras(bundleOf(getString(R.string.stockId) to viewModel.productInfo.productId,
                getString(R.string.stockName) to viewModel.productInfo.productName))
            startActivity(intent)
        }

        requireView().findViewById<ConstraintLayout>(R.id.price_data_constraintLayout).setOnTouchListener(
            OnHoverListener()
        )

        // onChartStateChanged writes isChecked back from state. CompoundButton only notifies this
        // listener when the checked value actually changes, so the round trip stops after one
        // pass.
        requireView().findViewById<ToggleButton>(R.id.price_line_button).setOnCheckedChangeListener { _, isChecked ->
            viewModel.setHighlighting(isChecked)
            viewModel.setHighlightingXY(
                viewModel.chartState.value?.highlightingX,
                viewModel.chartState.value?.highlightingY
            )
        }

        // 載入中攔截觸控，避免操作到底下的圖表
        requireView().findViewById<ConstraintLayout>(R.id.loading_constraintLayout)
            .setOnTouchListener { _, _ -> true }
    }

    /**
     * Each chart gets the shared gesture listener, a selection listener and a touch wrapper. Both
     * charts report into the same view-model coordinates.
     */
    private fun initCharts() {
        charts.forEach { chart ->
            chart.initChart()
            chart.setOnChartGestureListener(onChartsGestureListener)
            chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(
                    entry: Entry?,
                    highlight: Highlight?
                ) {
                    // A tap or drag selection moves the highlight to the selected entry's X/Y. A
                    // null entry passes nulls through.
                    viewModel.setHighlightingXY(entry?.x, entry?.y)
                    updateViewsPosition()
                }

                override fun onNothingSelected() {}
            })

            // The wrapper returns chart.onTouchEvent's result, so the chart's own gesture handling
            // still runs after the ACTION_UP label refresh.
            chart.setOnTouchListener { _, event ->
                // 手指離開後重新定位標籤
                if (event.action == MotionEvent.ACTION_UP) {
                    updateViewsPosition()
                }
                chart.onTouchEvent(event)
            }
        }
    }

    /**
     * Turns the chart-state flags into overlay visibility, toggle state, per-chart interaction
     * switches and the drawn highlight.
     */
    private fun onChartStateChanged(chartState: ChartViewState) {
        requireView().findViewById<ConstraintLayout>(R.id.price_data_constraintLayout).visibility =
            if (chartState.isHighlighting) View.VISIBLE else View.GONE

        requireView().findViewById<TextView>(R.id.price_textView).visibility =
            if (chartState.isHighlighting) View.VISIBLE else View.GONE

        requireView().findViewById<TextView>(R.id.time_textView).visibility =
            if (chartState.isHighlighting) View.VISIBLE else View.GONE

        requireView().findViewById<ToggleButton>(R.id.price_line_button).isChecked =
            chartState.isHighlighting

        charts.withIndex().forEach { (index, chart) ->

            // 長按時鎖住父層，避免父層攔截觸控
            chart.setForceLockParent(chartState.isLongPressing)

            // 開啟highlighting後，只要不長按，就可以拖拉chart
            chart.setDragXEnabled(!chartState.isLongPressing && chartState.isHighlighting)

            // 只要不是長按，chart就可以縮放
            chart.setScaleXEnabled(!chartState.isLongPressing)

            // 長按時才可以拖曳highlight
            chart.setHighlightPerDragEnabled(chartState.isLongPressing)

            // highlighting 模式下才要
            chart.setHighlightPerTapEnabled(chartState.isHighlighting)

            // Builds Highlight(x, y = 0, dataSetIndex = 0) at the stored X. dataIndex is 1 -
            // index, so the main chart (index 0) gets dataIndex 1 and the sub chart (index 1) gets
            // 0. If there is no highlightingX, the current highlight is left as is.
            if (chartState.isHighlighting) {
                chartState.highlightingX?.let {
                    Highlight(it, 0, 0).apply {
                        dataIndex =(1 - index)
                    }.also { highlight ->
                        chart.highlightValue(highlight)
                    }
                }
            } else {
                // Clears the highlight with callListener = false, so onValueSelected is not
                // triggered and does not push coordinates back into the view model.
                chart.highlightValue(null, false)
            }
        }
    }

    /**
     * The overlay is hidden first, so only the Loading state shows it. Finished renders the data,
     * Error shows a message, and any other state leaves the view unchanged.
     */
    private fun onWorkStateChanged(viewState: ProductKChartViewState) {

        requireView().findViewById<ConstraintLayout>(R.id.loading_constraintLayout).gone()

        when (viewState.workingState) {
            is WorkingState.Loading -> {
                requireView().findViewById<ConstraintLayout>(R.id.loading_constraintLayout).visible()
            }
            is WorkingState.Finished -> {
                onViewStateChanged(viewState)
            }
            is WorkingState.Error -> {
                // The branches are checked top to bottom and the first matching exception type
                // wins. A certificate failure shows the no-auth alert. Every other error toasts
                // the same message with a different error code, and unmatched types fall to the
                // last branch.
                when (viewState.workingState.throwable) {
                    is CertificateException -> {
                        //未登入alert
                        requireActivity().showNoAuthAlert()
                    }
                    is ServerException -> {
                        //個股數據發生異常，請確認網路狀況，並於20分鐘後再重新使用，錯誤碼：1010056
                        requireContext().toast("個股數據發生異常，請確認網路狀況，並於20分鐘後再重新使用，錯誤碼：1010056")
                    }
                    is JSONException -> {
                        //個股數據發生異常，請確認網路狀況，並於20分鐘後再重新使用，錯誤碼：1010057
                        requireContext().toast("個股數據發生異常，請確認網路狀況，並於20分鐘後再重新使用，錯誤碼：1010057")
                    }
                    is IOException -> {
                        //個股數據發生異常，請確認網路狀況，並於20分鐘後再重新使用，錯誤碼：1010058
                        requireContext().toast("個股數據發生異常，請確認網路狀況，並於20分鐘後再重新使用，錯誤碼：1010058")
                    }
                    else -> {
                        //個股數據發生異常，請確認網路狀況，並於20分鐘後再重新使用，錯誤碼：#0000
                        requireContext().toast("個股數據發生異常，請確認網路狀況，並於20分鐘後再重新使用，錯誤碼：#0000")
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Each chart's data is replaced and redrawn only when it differs from the new value by equals,
     * so a repeated emission does not reset the chart.
     */
    private fun onViewStateChanged(viewState: ProductKChartViewState) {

        if (viewState.mainChartData != requireView().findViewById<MainCombinedChart>(R.id.main_combinedChart).data) {
            requireView().findViewById<MainCombinedChart>(R.id.main_combinedChart).data =
                viewState.mainChartData
            requireView().findViewById<MainCombinedChart>(R.id.main_combinedChart).invalidate()
        }

        if (viewState.subChartData != requireView().findViewById<SubCombinedChart>(R.id.sub_combinedChart).data) {
            requireView().findViewById<SubCombinedChart>(R.id.sub_combinedChart).data =
                viewState.subChartData
            requireView().findViewById<SubCombinedChart>(R.id.sub_combinedChart).invalidate()
        }

        // Runs after the data swap, so label positions are computed from the new entries and axis
        // range.
        updateViewsPosition()

        requireView().findViewById<TextView>(R.id.price_data_textView).text =
            viewState.mainLegend
        // The sub legend is shown only while highlighting. Otherwise the text is cleared.
        requireView().findViewById<TextView>(R.id.legend_content_textView).text =
            if (viewModel.chartState.value!!.isHighlighting) viewState.subLegend else ""
        requireView().findViewById<TextView>(R.id.price_textView).text =
            viewState.highlightingPrice?.toString() ?: ""
        requireView().findViewById<TextView>(R.id.time_textView).text =
            viewState.highlightingDate
        requireView().findViewById<TextView>(R.id.time_textView).visibility =
            if (viewModel.chartState.value!!.isHighlighting) View.VISIBLE else View.GONE
    }

    /**
     * Places the overlays over the main chart. dY is non-zero only from onTranslate and is passed
     * on to the price label only.
     */
    private fun updateViewsPosition(dY: Float = 0f) {
        // 綁定日期Label至X軸
        viewModel.chartState.value?.highlightingX?.let {
            updateDateLabelPosition(
                requireView().findViewById<MainCombinedChart>(R.id.main_combinedChart),
                it,
                requireView().findViewById<TextView>(R.id.time_textView)
            )
        }

        // 綁定價格Label至kLine
        viewModel.chartState.value?.highlightingY?.let {
            // A stored Y with highlighting off hides the price label instead of positioning it.
            if (viewModel.chartState.value!!.isHighlighting) {
                requireView().findViewById<TextView>(R.id.price_textView).visible()
                updatePriceLabelPosition(
                    requireView().findViewById<MainCombinedChart>(R.id.main_combinedChart),
                    it,
                    requireView().findViewById<TextView>(R.id.price_textView),
                    dY
                )
            } else {
                requireView().findViewById<TextView>(R.id.price_textView).gone()
            }
        }

        // 綁定MaLine至Label
        maLabels.withIndex().forEach { (index, maLabel) ->
            requireView().findViewById<MainCombinedChart>(R.id.main_combinedChart)?.data?.candleData?.let { data ->
                val lastIndex =
                    data.getDataSetByLabel(ProductKChartViewModel.chartLabels[0], false).entryCount - 1f -
                            KMaLineUiDatum.defaultKMaLineUiData[index].value
                if (lastIndex > 0) {
                    maLabel.visible()
                    updateDateLabelPosition(
                        requireView().findViewById<MainCombinedChart>(R.id.main_combinedChart),
                        lastIndex,
                        maLabel
                    )
                } else {
                    maLabel.gone()
                }
            } ?: run {
                maLabel.gone()
            }
        }

        // Limit lines are rebuilt from the current totalDates on every reposition, and each chart
        // is redrawn.
        charts.forEach { chart ->
            chart.setXAxisLimitLines(viewModel.state.value?.totalDates, 1)
            chart.setRightAxisLimitLines()
            chart.invalidate()
        }
    }

    /**
     * Factory with no arguments. All product data arrives later through onProductChanged.
     */
    companion object {
        @JvmStatic
        fun newInstance(): ProductKChartFragment {
            return ProductKChartFragment()
        }
    }

    /**
     * Order matters: the use case is chosen from the product id before setProductInfo and
     * getProductKData, so the load uses the matching source. The chip-check button's visibility
     * follows the same product-type test.
     */
    override fun onProductChanged(productId: String, productName: String) {
        requireView().findViewById<TextView>(R.id.chip_check_textView).visibility =
            if (IndexUtils.isProductTypeZero(productId)) View.VISIBLE else View.GONE

        viewModel.apply {
            productKDataUseCase =
                if (IndexUtils.isProductTypeZero(productId)) KoinJavaComponent.get(IndexKDataUseCase::class.java)
                else KoinJavaComponent.get(FuturesKDataUseCase::class.java)
            setProductInfo(productId, productName)
            getProductKData()
        }
    }

    /**
     * Live updates go straight to the view model, and the results come back through the state
     * observer.
     */
    override fun onInstantDataChanged(instantData: ProductInstantData) {
        viewModel.setInstantKData(instantData)
    }

    /**
     * Called after super.onDestroyView, once the view lifecycle has ended and the observers are
     * detached.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        fixChartMemoryLeaks()
    }
}
