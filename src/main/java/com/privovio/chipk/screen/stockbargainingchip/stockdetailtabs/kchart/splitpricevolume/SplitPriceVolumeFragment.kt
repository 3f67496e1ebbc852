/*
 * Shows a split price/volume view with three charts: a main candle chart, a volume chart, and a
 * price chart whose x axis follows the main chart's right axis. All three are drawn from one
 * SplitPriceVolumeViewState stream. onViewCreated must run its steps in order: lateinit fields and
 * listeners first, then view listeners, then chart setup. onActivityCreated links the shared
 * K-chart view model to the local one and sends every local state to onSplitViewStateChanged.
 * Chart gestures call view-model setters, and the resulting state re-renders charts and moves the
 * floating labels. Touch is passed between the main chart and the price chart through
 * isTouchEnabled, and currentViewState holds the last rendered state so unchanged chart data is
 * not reassigned.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.splitpricevolume

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.ToggleButton

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map

import com.privovio.chipk.R
import com.privovio.chipk.extension.gone
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ParentKChartSharedViewModelProvider
import com.privovio.chipk.extension.visible
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.root.KChartSharedViewModel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType
import com.privovio.chipk.screen.trial.TrialType
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

import module.StockUtils
import module.charts.fixChartMemoryLeaks
import module.charts.getXByTouchPoint
import module.charts.getYByTouchPoint
import module.charts.highlightXByLabel
import module.charts.updateDateLabelPosition
import module.charts.updatePriceLabelPosition
import module.charts.components.CustomCombinedChart
import module.charts.listener.ChartGestureListener
import module.charts.listener.OnChartsGestureListener
import module.chipk.FirebaseEvent
import module.sharedpreferences.ChipKSharedPreferences

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent

/**
 * Fragment that inflates fragment_split_price_volume; every view is looked up through
 * requireView(), so the helpers below may only run while the view exists.
 */
class SplitPriceVolumeFragment : Fragment(R.layout.fragment_split_price_volume) {

    companion object {
        val TAG: String = SplitPriceVolumeFragment::class.java.simpleName

        fun newInstance(): SplitPriceVolumeFragment {
            return SplitPriceVolumeFragment()
        }
    }

    /**
     * Holds the main chart and the volume chart, in that order. Both get the same
     * onSplitChartsGestureListener, which receives this list through setAllCharts so its
     * syncCharts call covers both.
     */
    private lateinit var kSplitCharts: List<CustomCombinedChart>
    /**
     * Gesture listener shared by the main and volume charts; the touch listener in
     * initKSplitCharts sets its mainChart to whichever of the two was touched last.
     */
    private lateinit var onSplitChartsGestureListener: OnChartsGestureListener
    /**
     * Gesture listener for the price chart only; it is not part of kSplitCharts, so it is never
     * passed to setAllCharts.
     */
    private lateinit var onSplitPriceChartsGestureListener: ChartGestureListener
    /**
     * Position in this list must match SplitChartPeriodEnum.index, because onSplitViewStateChanged
     * checks splitPeriods[index] to reflect the stored period.
     */
    private lateinit var splitPeriods: List<RadioButton>
    /**
     * Created once per view in initSplitVariable and shown from onSplitViewStateChanged while the
     * trial is unusable.
     */
    private var trailCantUseDialog: AlertDialog? = null

    /**
     * 輸出到 shared viewModel
     */
    private val sharedViewModel: KChartSharedViewModel by lazy(ParentKChartSharedViewModelProvider(ownerProducer = this))
    /**
     * Local view model whose state LiveData drives onSplitViewStateChanged; gesture handlers also
     * read its currentState synchronously.
     */
    private val viewModel: SplitPriceVolumeViewModel by viewModel()
    /**
     * Stores the selected split period tag and the teaching-overlay flag across sessions.
     */
    private val chipKSharedPreferences: ChipKSharedPreferences by KoinJavaComponent.inject(ChipKSharedPreferences::class.java)

    /**
     * 防止 shared Dialog 刷沒了
     */
    private var isCanShowDialog: Boolean = true

    /**
     * 紀錄舊的狀態，比較需要時再更新 ui
     */
    private var currentViewState: SplitPriceVolumeViewState =
        SplitPriceVolumeViewState()

    /**
     * Order matters: initSplitVariable assigns the lateinit charts, radio buttons and listeners
     * that initKSplitCharts reads, so swapping the calls would throw
     * UninitializedPropertyAccessException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initSplitVariable()
        initSplitView()
        initKSplitCharts()
        // Runs last so the overlay is inflated on top of views that are already configured.
        showSplitNoviceTeaching()
    }

    private fun initSplitVariable() {
        // Dismissing the dialog clears isCanShowDialog, so later state emissions with an unusable
        // trial do not show it again for this fragment instance.
        trailCantUseDialog =
            TrialType.KChartSplitPrice.getTrialUnavailableDialog(requireContext()).apply {
                setOnDismissListener {
                    isCanShowDialog = false
                }
            }

        // Main chart first, volume chart second; both are typed as CustomCombinedChart so they can
        // share one listener.
        kSplitCharts = listOf(
            requireView().findViewById<KSplitMainChart>(R.id.main_chart),
            requireView().findViewById<KSplitVolumeChart>(R.id.volume_chart)
        )

        // Buttons listed in index order 0 to 3, matching PERIOD_0 to PERIOD_3.
        splitPeriods = listOf(
            requireView().findViewById<RadioButton>(R.id.split_period_0_radioButton),
            requireView().findViewById<RadioButton>(R.id.split_period_1_radioButton),
            requireView().findViewById<RadioButton>(R.id.split_period_2_radioButton),
            requireView().findViewById<RadioButton>(R.id.split_period_3_radioButton)
        )

        // Handles gestures on the main and volume charts; mainChart tells it which of the two the
        // gesture began on.
        onSplitChartsGestureListener = object : OnChartsGestureListener() {
            override fun onGestureStart(
                me: MotionEvent,
                lastPerformedGesture: ChartTouchListener.ChartGesture
            ) {
            }

            // Only acts while the split highlight mode is on. It clears long-press mode, which
            // lets the state renderer re-enable x scaling and turn off highlight-per-drag.
            override fun onGestureEnd(
                me: MotionEvent,
                lastPerformedGesture: ChartTouchListener.ChartGesture
            ) {
                // Outside highlight mode no labels are shown, so there is nothing to reposition.
                if (!viewModel.currentState.isSplitHighlighting) {
                    return
                }
                viewModel.setSplitLongPressing(false)
                // Called with the default dY of 0 because the gesture has ended and labels should
                // sit at their plain positions.
                updateViewsPosition()
                updateSplitPriceTextViewPosition()
            }

            override fun onDoubleTapped(me: MotionEvent) {
            }

            // Drags the visible window in highlight mode and reloads the price chart for the new
            // date range, unless the window is already pinned at the edge it is being dragged
            // toward.
            override fun onTranslate(me: MotionEvent, dX: Float, dY: Float) {
                if (!viewModel.currentState.isSplitHighlighting) {
                    return
                }

                // Example: if highestVisibleX already equals the x axis maximum and dX is
                // negative, the window cannot scroll further, so no reload is requested; the
                // mirror case is lowestVisibleX at the minimum with a positive dX.
                val isEndLeft = requireView().findViewById<KSplitMainChart>(R.id.main_chart).highestVisibleX ==
                        requireView().findViewById<KSplitMainChart>(R.id.main_chart).xAxis.mAxisMaximum
                val isEndRight = requireView().findViewById<KSplitMainChart>(R.id.main_chart).lowestVisibleX ==
                        requireView().findViewById<KSplitMainChart>(R.id.main_chart).xAxis.mAxisMinimum
                if ((isEndLeft && dX < 0) || (isEndRight && dX > 0)) {
                    // already at the edge, nothing to reload
                } else {
                    // The price selection belongs to the old range, so it is dropped before the
                    // reload.
                    if (viewModel.currentState.isSplitPriceHighlighting) {
                        viewModel.setSplitPriceHighlighting(false)
                    }
                    // Touch goes back to the main chart; the price chart is disabled so it does
                    // not also react to this drag.
                    requireView().findViewById<KSplitMainChart>(R.id.main_chart).isTouchEnabled = true
                    requireView().findViewById<KSplitPriceChart>(R.id.split_price_volume_chart).isTouchEnabled = false
                    // Reloads the price chart data for the visible x range and the main chart's
                    // current left-axis bounds.
                    viewModel.getSplitPriceVolumesByDate(
                        lowestVisibleX = requireView().findViewById<KSplitMainChart>(R.id.main_chart).lowestVisibleX,
                        highestVisibleX = requireView().findViewById<KSplitMainChart>(R.id.main_chart).highestVisibleX,
                        axisMaximum = requireView().findViewById<KSplitMainChart>(R.id.main_chart).axisLeft.axisMaximum,
                        axisMinimum = requireView().findViewById<KSplitMainChart>(R.id.main_chart).axisLeft.axisMinimum
                    )
                    // Passes the vertical drag offset so the date and price labels follow the
                    // finger during the drag.
                    updateViewsPosition(dY)
                    updateSplitPriceTextViewPosition(dY)
                }
                // Runs in both branches, so the charts are synced even when the window is pinned
                // at an edge.
                syncCharts()
            }

            override fun onFling(
                me1: MotionEvent,
                me2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ) {
            }

            // mainChart is the chart last touched, as set by the touch listener in
            // initKSplitCharts; each branch below handles one of the two charts in kSplitCharts.
            override fun onSingleTapped(me: MotionEvent) {
                if (mainChart == requireView().findViewById<KSplitMainChart>(R.id.main_chart)) {
                    // A tap on the main chart enters price-highlight mode. The x value is read
                    // from the price chart at the same touch point, and touch is moved to the
                    // price chart.
                    viewModel.setSplitPriceHighlighting(true)
                    viewModel.setSplitPriceHighlightingX(requireView().findViewById<KSplitPriceChart>(R.id.split_price_volume_chart).getXByTouchPoint(me))
                    requireView().findViewById<KSplitMainChart>(R.id.main_chart).isTouchEnabled = false
                    requireView().findViewById<KSplitPriceChart>(R.id.split_price_volume_chart).isTouchEnabled = true
                    updateSplitPriceTextViewPosition()
                    updateSplitViewsPosition()
                } else if (mainChart == requireView().findViewById<KSplitVolumeChart>(R.id.volume_chart)) {
                    // A tap on the volume chart highlights the candle under the finger. Its price
                    // comes from the main chart data, so both charts report the same point.
                    val x = requireView().findViewById<KSplitMainChart>(R.id.main_chart).getXByTouchPoint(me)
                    // The x value is truncated to a candle index, so 12.7 reads entry 12. y
                    // becomes null when x is null, there is no candle data, or the
                    // K_SPLIT_MAIN_DATA set is missing.
                    val y = (x?.let {
                        requireView().findViewById<KSplitMainChart>(R.id.main_chart)?.data?.candleData?.getDataSetByLabel(
                            "K_SPLIT_MAIN_DATA", false)?.getEntryForIndex(it.toInt())?.close
                    })
                    viewModel.setSplitKHighlightingXY(x, y)
                    requireView().findViewById<KSplitMainChart>(R.id.main_chart).isTouchEnabled = true
                    requireView().findViewById<KSplitPriceChart>(R.id.split_price_volume_chart).isTouchEnabled = false
                }
            }

            // A long press always returns touch to the main chart and enters long-press mode. In
            // that mode the renderer locks the parent, disables x drag and x scale, and turns on
            // highlight-per-drag.
            override fun onLongPressed(me: MotionEvent) {
                requireView().findViewById<KSplitMainChart>(R.id.main_chart).isTouchEnabled = true
                requireView().findViewById<KSplitPriceChart>(R.id.split_price_volume_chart).isTouchEnabled = false
                viewModel.setSplitLongPressing(true)
                val x = requireView().findViewById<KSplitMainChart>(R.id.main_chart).getXByTouchPoint(me)
                // Same lookup as the volume-chart tap: y is the close of the candle at the
                // truncated x index, or null if the lookup fails.
                val y = (x?.let {
                    requireView().findViewById<KSplitMainChart>(R.id.main_chart)?.data?.candleData?.getDataSetByLabel(
                        "K_SPLIT_MAIN_DATA", false)?.getEntryForIndex(it.toInt())?.close
                })
                viewModel.setSplitKHighlightingXY(x, y)
            }

            // Pinching always switches highlight mode on, clears any price selection, and reloads
            // the price chart for the newly visible range.
            override fun onScale(me: MotionEvent, scaleX: Float, scaleY: Float) {
                // Checking the toggle here fires its listener in initSplitView, which pushes
                // highlighting to the shared view model; the flag comes back through the observer
                // in onActivityCreated.
                if (requireView().findViewById<ToggleButton>(R.id.check_price_detail_toggleButton).isChecked.not()) {
                    requireView().findViewById<ToggleButton>(R.id.check_price_detail_toggleButton).isChecked = true
                }
                if (viewModel.currentState.isSplitPriceHighlighting) {
                    viewModel.setSplitPriceHighlighting(false)
                }
                requireView().findViewById<KSplitMainChart>(R.id.main_chart).isTouchEnabled = true
                requireView().findViewById<KSplitPriceChart>(R.id.split_price_volume_chart).isTouchEnabled = false
                viewModel.getSplitPriceVolumesByDate(
                    lowestVisibleX = requireView().findViewById<KSplitMainChart>(R.id.main_chart).lowestVisibleX,
                    highestVisibleX = requireView().findViewById<KSplitMainChart>(R.id.main_chart).highestVisibleX,
                    axisMaximum = requireView().findViewById<KSplitMainChart>(R.id.main_chart).axisLeft.axisMaximum,
                    axisMinimum = requireView().findViewById<KSplitMainChart>(R.id.main_chart).axisLeft.axisMinimum
                )
                updateViewsPosition()
                updateSplitPriceTextViewPosition()
                // Sync runs after the reload request so the paired chart adopts the new zoom.
                syncCharts()
            }
        }.apply {
            // Registers both charts so the listener can propagate viewport changes between them.
            setAllCharts(kSplitCharts)
        }

        // Handles gestures on the price chart; scale, translate, fling and double tap are ignored.
        onSplitPriceChartsGestureListener = object : ChartGestureListener() {
            override fun onGestureStart(
                me: MotionEvent,
                lastPerformedGesture: ChartTouchListener.ChartGesture
            ) {
            }

            override fun onGestureEnd(
                me: MotionEvent,
                lastPerformedGesture: ChartTouchListener.ChartGesture
            ) {
                // After any gesture on the price chart, the max-volume price label and the detail
                // panel are re-placed.
                updateSplitPriceTextViewPosition()
                updateSplitViewsPosition()
            }

            override fun onScale(me: MotionEvent, scaleX: Float, scaleY: Float) {
            }

            override fun onTranslate(me: MotionEvent, dX: Float, dY: Float) {
            }

            // Keeps price-highlight mode and price-chart touch. The tapped x itself arrives
            // through onValueSelected in initKSplitCharts.
            override fun onSingleTapped(me: MotionEvent) {
                viewModel.setSplitPriceHighlighting(true)
                requireView().findViewById<KSplitMainChart>(R.id.main_chart).isTouchEnabled = false
                requireView().findViewById<KSplitPriceChart>(R.id.split_price_volume_chart).isTouchEnabled = true
                updateSplitPriceTextViewPosition()
                updateSplitViewsPosition()
            }

            override fun onDoubleTapped(me: MotionEvent) {
            }

            // Hands touch back to the main chart. Unlike the main chart's long press, y here is
            // the touch's own y on the main chart, not a candle close.
            override fun onLongPressed(me: MotionEvent) {
                requireView().findViewById<KSplitMainChart>(R.id.main_chart).isTouchEnabled = true
                requireView().findViewById<KSplitPriceChart>(R.id.split_price_volume_chart).isTouchEnabled = false
                viewModel.setSplitKHighlightingXY(x = requireView().findViewById<KSplitMainChart>(R.id.main_chart).getXByTouchPoint(me), y = requireView().findViewById<KSplitMainChart>(R.id.main_chart).getYByTouchPoint(me))
            }

            override fun onFling(
                me1: MotionEvent,
                me2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ) {
            }
        }
    }

    private fun initSplitView() {
        // Handles period changes from the radio group: logs the event, stores the period tag, then
        // reloads the price chart for the stored period.
        requireView().findViewById<RadioGroup>(R.id.split_period_radioGroup).setOnCheckedChangeListener { radioGroup, id ->
            val radioButton: RadioButton = radioGroup.findViewById(id)
            // check() in onSplitViewStateChanged also fires this listener. Only a button the user
            // is pressing gets past this guard, which prevents a render, check, reload loop.
            if (!radioButton.isPressed) return@setOnCheckedChangeListener
            val targetRadioButton = requireView().findViewById<RadioGroup>(R.id.split_period_radioGroup).findViewById<RadioButton>(id)
            when (targetRadioButton) {
                requireView().findViewById<RadioButton>(R.id.split_period_0_radioButton) -> {
                    FirebaseEvent.KChartSplitVolume.ClickSplit1Month.logEvent()
                    chipKSharedPreferences.splitChartPeriodTag = SplitChartPeriodEnum.PERIOD_0.tag
                }
                requireView().findViewById<RadioButton>(R.id.split_period_1_radioButton) -> {
                    FirebaseEvent.KChartSplitVolume.ClickSplit3Month.logEvent()
                    chipKSharedPreferences.splitChartPeriodTag = SplitChartPeriodEnum.PERIOD_1.tag
                }
                requireView().findViewById<RadioButton>(R.id.split_period_2_radioButton) -> {
                    FirebaseEvent.KChartSplitVolume.ClickSplitHalfYear.logEvent()
                    chipKSharedPreferences.splitChartPeriodTag = SplitChartPeriodEnum.PERIOD_2.tag
                }
                requireView().findViewById<RadioButton>(R.id.split_period_3_radioButton) -> {
                    FirebaseEvent.KChartSplitVolume.ClickSplit1Year.logEvent()
                    chipKSharedPreferences.splitChartPeriodTag = SplitChartPeriodEnum.PERIOD_3.tag
                }
            }
            // Reads the period back from preferences, so if no button matched above, the
            // previously stored period is reloaded.
            viewModel.getSplitPriceVolumesByDate(
                splitChartPeriod = SplitChartPeriodEnum.getSplitChartByTag(chipKSharedPreferences.splitChartPeriodTag)
            )
        }

        // The toggle drives the shared highlighting flag, and the local highlight point is reset
        // by calling setSplitKHighlightingXY with no arguments.
        requireView().findViewById<ToggleButton>(R.id.check_price_detail_toggleButton).setOnCheckedChangeListener { _, isChecked ->
            sharedViewModel.setIsHighlighting(isChecked)
            viewModel.setSplitKHighlightingXY()
        }

        // Leaves price-highlight mode and returns touch to the main chart, mirroring the touch
        // hand-off in the gesture listeners.
        requireView().findViewById<ImageView>(R.id.close_price_detail_imageView).setOnClickListener {
            viewModel.setSplitPriceHighlighting(false)
            requireView().findViewById<KSplitMainChart>(R.id.main_chart).isTouchEnabled = true
            requireView().findViewById<KSplitPriceChart>(R.id.split_price_volume_chart).isTouchEnabled = false
        }
    }

    /**
     * Requires initSplitVariable to have run, since it reads kSplitCharts and both listeners.
     */
    private fun initKSplitCharts() {
        kSplitCharts.forEach { customCombinedChart ->
            customCombinedChart.initChart()
            // The same listener instance is attached to both charts so either chart's gestures can
            // reach setAllCharts' sync.
            customCombinedChart.setOnChartGestureListener(onSplitChartsGestureListener)
            customCombinedChart.setOnChartValueSelectedListener(object :
                OnChartValueSelectedListener {
                // Whichever chart reports the selection, y is taken from the main chart's candle
                // close at the selected x index, so a volume bar selection still reports a price.
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    e?.let { entry ->
                        viewModel.setSplitKHighlightingXY(
                            x = entry.x,
                            y = requireView().findViewById<KSplitMainChart>(R.id.main_chart)?.data?.candleData?.getDataSetByLabel(
                                "K_SPLIT_MAIN_DATA", false
                            )?.getEntryForIndex(entry.x.toInt())?.close
                        )
                    }
                    // Runs even when e is null, so labels are refreshed with the current state.
                    updateViewsPosition()
                }

                override fun onNothingSelected() {
                }

            })
            // remember which chart the gesture started on
            customCombinedChart.setOnTouchListener { _, _ ->
                onSplitChartsGestureListener.setMainChart(customCombinedChart)
                // Returning false leaves the event unconsumed, so the chart's own touch and
                // gesture handling still runs after mainChart is set.
                false
            }
        }
        // Set up separately because the price chart uses its own gesture listener and is not
        // synced with the other two.
        requireView().findViewById<KSplitPriceChart>(R.id.split_price_volume_chart).apply {
            initChart()
            setOnChartGestureListener(onSplitPriceChartsGestureListener)
            setOnChartValueSelectedListener(object : OnChartValueSelectedListener {

                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    e?.let {
                        // A price-chart selection only moves the price highlight x; the y used for
                        // panel placement comes from the view model state.
                        viewModel.setSplitPriceHighlightingX(it.x)
                    }
                    updateSplitPriceTextViewPosition()
                    updateSplitViewsPosition()
                }

                override fun onNothingSelected() {
                    // Clearing the selection leaves price-highlight mode.
                    viewModel.setSplitPriceHighlighting(false)
                }
            })
            // Consumes nothing, so the chart's normal touch handling continues.
            setOnTouchListener { _, _ -> false }
        }
    }

    /**
     * Shows the price detail panel only when price highlighting is on and a y is known, and pins
     * it on the opposite side of the main chart's y midpoint.
     */
    private fun updateSplitViewsPosition(): Unit = with(viewModel.currentState) {
        if (isSplitPriceHighlighting && splitPriceHighlightingY != null) {
            requireView().findViewById<ConstraintLayout>(R.id.root_price_detail_constraintLayout).visible()
            // Example: with a y range of 90 to 110 the midpoint is 100. A highlighted 105 attaches
            // the panel's top to down_guideline, and 95 attaches it to up_guideline.
            val centricValue: Float =
                (requireView().findViewById<KSplitMainChart>(R.id.main_chart).getYChartMax() + requireView().findViewById<KSplitMainChart>(R.id.main_chart).getYChartMin()) / 2

            splitPriceHighlightingY?.let { value ->
                val isAboveCentric: Boolean = value >= centricValue
                (requireView().findViewById<ConstraintLayout>(R.id.root_price_detail_constraintLayout).parent as? ConstraintLayout)?.let { parent ->
                    ConstraintSet().apply {
                        // Cloning the parent keeps every other constraint; only the panel's TOP
                        // link is replaced before applyTo.
                        clone(parent)
                        connect(
                            requireView().findViewById<ConstraintLayout>(R.id.root_price_detail_constraintLayout).id,
                            ConstraintSet.TOP,
                            if (isAboveCentric) requireView().findViewById<Guideline>(R.id.down_guideline).id else requireView().findViewById<Guideline>(R.id.up_guideline).id,
                            ConstraintSet.TOP
                        )
                    }.applyTo(parent)
                }
            }
        } else {
            // Hidden whenever price highlighting is off or no highlight y exists.
            requireView().findViewById<ConstraintLayout>(R.id.root_price_detail_constraintLayout).gone()
        }
    }

    /**
     * Positions the date and price labels for the highlighted candle, then redraws limit lines on
     * both charts. dY is forwarded only to the price label.
     */
    private fun updateViewsPosition(dY: Float = 0f): Unit = with(viewModel.currentState) {
        // The date label shows in both highlight and long-press modes, but the price label below
        // is shown only in highlight mode.
        if (isSplitHighlighting || isSplitLongPressing) {
            requireView().findViewById<TextView>(R.id.time_textView).visible()
            splitKHighlightingX?.let { x ->
                updateDateLabelPosition(
                    requireView().findViewById<KSplitMainChart>(R.id.main_chart),
                    x,
                    requireView().findViewById<TextView>(R.id.time_textView)
                )
            }
            // When splitKHighlightingY is null, the price label keeps whatever visibility it
            // already had.
            splitKHighlightingY?.let { y ->
                if (isSplitHighlighting) {
                    requireView().findViewById<TextView>(R.id.k_price_textView).visible()
                    updatePriceLabelPosition(
                        requireView().findViewById<KSplitMainChart>(R.id.main_chart),
                        y,
                        requireView().findViewById<TextView>(R.id.k_price_textView),
                        dY
                    )
                } else {
                    requireView().findViewById<TextView>(R.id.k_price_textView).gone()
                }
            }
        } else {
            // Only the date label is hidden here; the price label's visibility is also set by
            // onSplitViewStateChanged.
            requireView().findViewById<TextView>(R.id.time_textView).gone()
        }

        // Skips each chart when splitDates is null or empty. Otherwise it draws x limit lines from
        // splitDates and right-axis limit lines, then redraws.
        kSplitCharts.forEach {
            if (splitDates.isNullOrEmpty()) {
                return@forEach
            } else {
                it.setXAxisLimitLines(splitDates, 1)
                it.setRightAxisLimitLines()
                it.invalidate()
            }
        }
    }

    /**
     * Places the max-volume price label at that price on the main chart, shown only in highlight
     * mode. If priceAtMaxVolume is null, nothing changes.
     */
    private fun updateSplitPriceTextViewPosition(dY: Float = 0f): Unit = with(viewModel.currentState) {
        priceAtMaxVolume?.let { priceAtMaxVolume ->
            if (isSplitHighlighting) {
                requireView().findViewById<TextView>(R.id.split_price_textView).visible()
                updatePriceLabelPosition(
                    requireView().findViewById<KSplitMainChart>(R.id.main_chart),
                    priceAtMaxVolume,
                    requireView().findViewById<TextView>(R.id.split_price_textView),
                    dY
                )
            } else {
                requireView().findViewById<TextView>(R.id.split_price_textView).gone()
            }
        }
    }

    /**
     * Shows the teaching overlay once: the ViewStub is inflated, and tapping the overlay clears
     * the preference flag and hides it.
     */
    private fun showSplitNoviceTeaching(): Unit = with(chipKSharedPreferences) {
        if (!isNeedSplitNoviceTeaching) return

        // After inflation the stub is replaced in the hierarchy, so a second lookup returns null;
        // the safe call skips it.
        requireView().findViewById<ViewStub>(R.id.teaching_viewStub)?.inflate()?.let {
            it.setOnClickListener { v ->
                isNeedSplitNoviceTeaching = false
                v.visibility = View.GONE
            }
        }
    }

    /**
     * Observers use viewLifecycleOwner so they stop when the view is destroyed, before
     * onDestroyView releases the charts.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // distinctUntilChanged passes on only real changes of the shared flag. Because of this,
        // the toggle's write back to the shared view model does not loop.
        sharedViewModel.state.map { it.isHighlighting }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) {
                viewModel.setSplitHighlighting(it)
            }

        // Resets the local highlight point each time the shared main chart type becomes Split.
        sharedViewModel.state.map { it.mainChartType == MainChartType.Split }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) {
                if (it) {
                    viewModel.setSplitKHighlightingXY()
                }
            }

        // Every local state emission is rendered in full by onSplitViewStateChanged.
        viewModel.state.observe(viewLifecycleOwner) {
            onSplitViewStateChanged(it)
        }
    }

    /**
     * Renders one state in a fixed order: trial mask, period selection, chart data, zoom, price
     * chart, labels, chart interaction flags, label positions, and finally the saved state. The
     * saved state is used for comparison on the next call.
     */
    private fun onSplitViewStateChanged(viewState: SplitPriceVolumeViewState) = with(viewState) {
        // The mask is shown first and removed only when the trial can be used, so an unusable
        // trial never leaves it hidden.
        requireView().findViewById<ConstraintLayout>(R.id.un_enable_mask_constraintLayout).visible()

        if (!isTrialCanUse) {
            trailCantUseDialog?.let {
                // Shown only if it isn't already visible and hasn't been dismissed, so repeated
                // states don't stack or re-log the upgrade event.
                if (!it.isShowing && isCanShowDialog) {
                    FirebaseEvent.KChartSplitVolume.ShowUpgradeDialog.logEvent()
                    it.show()
                }
            }
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.un_enable_mask_constraintLayout).gone()
        }

        // Checks the stored period's button; the isPressed guard in initSplitView keeps this from
        // triggering a reload.
        requireView().findViewById<RadioGroup>(R.id.split_period_radioGroup).check(
            splitPeriods[SplitChartPeriodEnum.getSplitChartByTag(chipKSharedPreferences.splitChartPeriodTag).index].id
        )

        // Data is compared with the previous state and reassigned only on change, so repeated
        // emissions don't redraw the main chart.
        if (splitKChartData != currentViewState.splitKChartData) {
            requireView().findViewById<KSplitMainChart>(R.id.main_chart).apply {
                data = splitKChartData
                invalidate()
            }
        }

        if (volumeChartData != currentViewState.volumeChartData) {
            requireView().findViewById<KSplitVolumeChart>(R.id.volume_chart).apply {
                data = volumeChartData
                invalidate()
            }
        }

        // When adjustment is requested, each chart resets to fit. If it has more candles than the
        // period's tickCount, it zooms x by 240 / tickCount and scrolls to the last x. For
        // example, a tickCount of 60 gives a 4x zoom.
        if (isNeedAdjustView) {
            kSplitCharts.forEach {
                splitKChartData.candleData?.dataSets?.get(0)?.entryCount?.apply {
                        it.fitScreen()
                        if (this > SplitChartPeriodEnum.getSplitChartByTag(chipKSharedPreferences.splitChartPeriodTag).tickCount) {
                            it.zoom((240 / SplitChartPeriodEnum.getSplitChartByTag(
                                chipKSharedPreferences.splitChartPeriodTag
                            ).tickCount).toFloat(), 0f, 0f, 0f)
                            it.moveViewToX(Float.MAX_VALUE)
                        }
                    }
            }
            // Clears the request so a later state doesn't reset the user's zoom again.
            viewModel.setIsNeedAdjustView(false)
        }

        if (splitPriceChartData != currentViewState.splitPriceChartData) {
            // The price chart's x axis copies the main chart's right-axis bounds, but only once
            // both are finite; infinite bounds are skipped and the price chart data stays
            // unchanged.
            if (requireView().findViewById<KSplitMainChart>(R.id.main_chart).axisRight?.axisMaximum != Float.NEGATIVE_INFINITY
                && requireView().findViewById<KSplitMainChart>(R.id.main_chart).axisRight?.axisMaximum != Float.POSITIVE_INFINITY
                && requireView().findViewById<KSplitMainChart>(R.id.main_chart).axisRight?.axisMinimum != Float.NEGATIVE_INFINITY
                && requireView().findViewById<KSplitMainChart>(R.id.main_chart).axisRight?.axisMinimum != Float.POSITIVE_INFINITY
            ) {
                requireView().findViewById<KSplitPriceChart>(R.id.split_price_volume_chart).xAxis?.axisMaximum =
                    requireView().findViewById<KSplitMainChart>(R.id.main_chart).axisRight?.axisMaximum ?: 0f
                requireView().findViewById<KSplitPriceChart>(R.id.split_price_volume_chart).xAxis?.axisMinimum =
                    requireView().findViewById<KSplitMainChart>(R.id.main_chart).axisRight?.axisMinimum ?: 0f
                // The data is set to null before the new value so the chart rebinds even when it
                // keeps internal references to the old data.
                requireView().findViewById<KSplitPriceChart>(R.id.split_price_volume_chart).data = null
                requireView().findViewById<KSplitPriceChart>(R.id.split_price_volume_chart).data = splitPriceChartData
                requireView().findViewById<KSplitPriceChart>(R.id.split_price_volume_chart).invalidate()
                requireView().findViewById<KSplitPriceChart>(R.id.split_price_volume_chart).notifyDataSetChanged()
            }
        }

        // The label text becomes null when priceAtMaxVolume is null.
        requireView().findViewById<TextView>(R.id.split_price_textView).text = priceAtMaxVolume?.run {
            StockUtils.formatPrice(this)
        }

        // Panel visibility follows price highlighting here as well, and updateSplitViewsPosition
        // may hide it again when no y is known.
        isSplitPriceHighlighting.let {
            requireView().findViewById<ConstraintLayout>(R.id.root_price_detail_constraintLayout).visibility = if (it) View.VISIBLE else View.GONE
            if (it) {
                splitPriceHighlightingX?.let { xValue ->
                    requireView().findViewById<KSplitPriceChart>(R.id.split_price_volume_chart).highlightValue(
                        Highlight(xValue, 0, 0).apply {
                            dataIndex = 0
                        })
                }
            } else {
                requireView().findViewById<KSplitPriceChart>(R.id.split_price_volume_chart).highlightValue(null, false)
            }

            if (it) {
                // Price and volume texts are only written while the panel is shown, so hidden
                // panels keep their old text.
                requireView().findViewById<TextView>(R.id.price_textView).text = splitMaskPrice
                requireView().findViewById<TextView>(R.id.volume_textView).text = splitMaskVolume
            }
        }

        val isHighlighting = isSplitHighlighting

        // The legend is pushed to the shared view model on every state, not only on change.
        sharedViewModel.setMainLegend(splitMainLegend)

        // Setting the same checked value does not fire the toggle listener, so this mirror doesn't
        // feed back into the shared view model.
        requireView().findViewById<ToggleButton>(R.id.check_price_detail_toggleButton).isChecked = isHighlighting
        requireView().findViewById<TextView>(R.id.k_price_textView).visibility = if (isHighlighting) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.k_price_textView).text = splitKPrice
        requireView().findViewById<TextView>(R.id.time_textView).visibility = if (isHighlighting) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.time_textView).text = splitDate
        requireView().findViewById<TextView>(R.id.volume_legend_textView).visibility = if (isHighlighting) View.VISIBLE else View.GONE
        // Appends a fixed unit suffix after the sub legend.
        requireView().findViewById<TextView>(R.id.volume_legend_textView).text = "$splitSubLegend (張)"
        requireView().findViewById<KSplitMainChart>(R.id.main_chart).apply {
            // Long press locks the parent from intercepting and disables x drag and x scale.
            // Outside long press, x drag is allowed only in highlight mode.
            setForceLockParent(isSplitLongPressing)
            isDragXEnabled = if (!isSplitLongPressing) {
                isSplitHighlighting
            } else {
                false
            }
            setScaleXEnabled(isSplitLongPressing.not())
            setHighlightPerDragEnabled(isSplitLongPressing)
            // Re-applies the highlight at the stored x on the K_SPLIT_MAIN_DATA set, or clears it
            // when highlight mode is off.
            if (isSplitHighlighting) {
                splitKHighlightingX?.let { xValue ->
                    highlightXByLabel(xValue, "K_SPLIT_MAIN_DATA")
                }
            } else {
                highlightValue(null, false)
            }
        }

        // Same interaction flags as the main chart, plus tap-highlighting only in highlight mode.
        requireView().findViewById<KSplitVolumeChart>(R.id.volume_chart).apply {
            setForceLockParent(isSplitLongPressing)
            isDragXEnabled = if (!isSplitLongPressing) {
                isSplitHighlighting
            } else {
                false
            }
            setScaleXEnabled(isSplitLongPressing.not())
            // The explicit this@with qualifier reads the view state's flag instead of anything of
            // the same name on the chart.
            setHighlightPerDragEnabled(this@with.isSplitLongPressing)
            isHighlightPerTapEnabled = isSplitHighlighting

            if (isSplitHighlighting) {
                splitKHighlightingX?.let { xValue ->
                    highlightValue(Highlight(xValue, 0, 0).apply {
                        dataIndex = 0
                    })
                }
            } else {
                highlightValue(null, false)
            }
        }

        // Label placement runs after data and highlights are set, so it reads up-to-date axes and
        // state.
        updateSplitViewsPosition()
        updateViewsPosition()
        updateSplitPriceTextViewPosition()

        // Saved last, so the next call compares against what was actually rendered.
        currentViewState = viewState
    }

    /**
     * Chart resources are released after the view is torn down; the LiveData observers have
     * already stopped with viewLifecycleOwner.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        //release the chart resources
        fixChartMemoryLeaks()
    }
}
