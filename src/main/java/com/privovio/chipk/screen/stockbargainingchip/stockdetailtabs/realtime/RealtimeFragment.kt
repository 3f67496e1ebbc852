/*
 * Drives the real-time quote tab of a stock screen. onViewCreated wires the bindings, charts and
 * tab buttons, then renders the view model's RealtimeViewState stream by splitting it into mapped,
 * deduplicated sub-streams, one per area of the screen. Host code pushes stock changes and instant
 * data through setStock and onInstantDataChanged. Those refresh a cached LayoutRealTimeStockData
 * that feeds the RealTimeDetailChart and the investor bar. The line and volume charts share one
 * highlight index through the view model, and their labels and axes come from a chart state
 * combined off the main thread. Subscriptions are split between a per-view and a per-fragment
 * CompositeDisposable.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.core.view.doOnNextLayout
import androidx.fragment.app.Fragment
import com.privovio.chipk.R
import com.privovio.chipk.databinding.FragmentRealtimeBinding
import com.privovio.chipk.extension.updateConstraintSet
import com.privovio.chipk.internal.FlowableObserver
import com.privovio.chipk.internal.Stock
import com.privovio.chipk.screen.purchase.BaseInAppBillingActivity
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.InformationDialogFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.groupprice.GroupPriceAdapter
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.groupprice.GroupPriceLayoutData
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.investor.InvestorFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.investor.InvestorStatus
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.unexecutedorder.UnexecutedOrder
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.unexecutedorder.UnexecutedOrderAdapter
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.unexecutedorder.UnexecutedOrderDividerItemDecoration
import com.privovio.chipk.screen.stockbargainingchip.tab.BuildInTab
import com.privovio.chipk.screen.stockbargainingchip.tab.StockStateChangedListener
import com.privovio.chipk.screen.stockbargainingchip.tab.TabContentWrapperFragment
import com.privovio.chipk.screen.stockbargainingchip.variable.LayoutRealTimeStockData
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData
import com.privovio.chipk.screen.trial.TrialType
import com.privovio.mobilebackend.chipk.variable.InvestorChartData
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.interfaces.datasets.IDataSet
import com.google.android.material.tabs.TabLayout
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import module.SharedPreferencesManager
import module.StockUtils
import module.charts.renderer.VerticalHighlighterBarChartRenderer
import module.chipk.ChartMethod
import module.chipk.ColorCollection
import module.chipk.CommonMethod
import module.chipk.FirebaseEvent
import module.chipk.FlurryModule
import module.chipk.NoviceTeaching
import module.chipk.RealTimeDetailChart
import module.chipk.TaiwanStockXAxisValueFormatter
import module.chipk.memorycache.AuthStatusCache
import module.experiment.Group
import module.recyclerview.GridItemDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 即時報價分頁
 */
class RealtimeFragment : Fragment(R.layout.fragment_realtime), StockStateChangedListener {

    /**
     * Resolved through Koin. It is read only once the fragment is added, which is why setStock
     * checks isAdded before touching it.
     */
    private val viewModel: RealtimeViewModel by viewModel()
    /**
     * Lazy so the wrapper over viewModel.state is built on first use, which happens in
     * subscribeViewChange after the view exists.
     */
    private val viewState: FlowableObserver<RealtimeViewState> by lazy {
        FlowableObserver(viewModel.state)
    }

    /**
     * Recreated in every onViewCreated because a disposed CompositeDisposable immediately disposes
     * anything added to it later. onDestroyView disposes it, so reusing it on the next view would
     * kill the new subscriptions at once.
     */
    private lateinit var disposables: CompositeDisposable
    /**
     * Only cleared in onDestroyView, so it stays usable for the next view, and disposed for good
     * in onDestroy.
     */
    private val viewStateDisposable = CompositeDisposable()

    /**
     * Non-null only between onViewCreated and onDestroyView. Callbacks that can outlive the view
     * read this field directly rather than the throwing binding getter.
     */
    private var _binding: FragmentRealtimeBinding? = null

    private lateinit var mGroupPriceAdapter: GroupPriceAdapter
    private lateinit var unexecutedOrderAdapter: UnexecutedOrderAdapter
    /**
     * Detail chart helper owning the price, volume, group-price and investor charts of the
     * expanded panel. It is rebuilt for each new view.
     */
    internal var mRealTimeDetailChart: RealTimeDetailChart? = null
    /**
     * Tracks whether startRunning has already been called on the current detail chart, so repeated
     * opens only invalidate it. It is reset when the view is recreated.
     */
    private var hasOpenDetailChart: Boolean = false

    /**
     * Non-null while an auth check is in flight. checkAuthStatusAndShowDetailChart uses it as a
     * guard against starting a second check from repeated taps.
     */
    private var mCheckTrialStatusDisposable: Disposable? = null

    /**
     * Latest merged real-time data. onInstantDataChanged builds on it, and addEntriesToChart and
     * setInvestorBar read it.
     */
    private var mLayoutData: LayoutRealTimeStockData? = null

    /**
     * Replaced by onOddLotEnableChanged, so bookmark logging reflects whether odd-lot mode is on
     * at the moment of the tap.
     */
    private var logStockRealtime: (RealTimeBookmark) -> Unit = logStockRealtimeAction()

    init {
        // An empty Bundle is attached at construction so setStock can store the stock even before
        // the fragment is attached; arguments can only be set before the state is saved.
        arguments = Bundle()
    }

    /**
     * Entry point for the host when the selected stock changes. The stock is kept in arguments so
     * a later onViewCreated can forward it to the view model.
     */
    fun setStock(stockId: String, stockName: String) {
        val stock = Stock(stockId, stockName)
        arguments?.putParcelable(ARG_STOCK, stock)

        // Resets the cached layout data to an empty record for the new stock id. The detail chart
        // and investor bar are then redrawn without the previous stock's data.
        setRealTimeDataArrived(
            LayoutRealTimeStockData(stockId)
        )

        // Before the fragment is added the view model is not touched. onViewCreated reads
        // ARG_STOCK and calls viewModel.setStock instead.
        if (isAdded) {
            viewModel.setStock(stock)
        }
    }

    /**
     * Wiring order matters: binding and disposables first, then listeners and adapters, then
     * charts. The stored stock is forwarded and the state subscriptions are built last, so every
     * view they touch already exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentRealtimeBinding.bind(view)
        disposables = CompositeDisposable()
        // Starts from an empty record so initRealTimeChart below has data to initialise the detail
        // chart with. setStock or instant data replace it later.
        mLayoutData = LayoutRealTimeStockData("")

        // Calculate AppBarLayout's height
        val updateAppBarLayoutHeight: (Int) -> Unit = { rootHeight ->
            _binding?.realtimeAppBar?.run {
                // For example, a root height of 2000 px with the 0.5775 ratio gives 1155 px.
                val layoutParams = layoutParams.apply {
                    height = (rootHeight * APP_BAR_LAYOUT_HEIGHT_PERCENTAGE).toInt()
                }
                // The params are assigned back so the view requests a new layout with the changed
                // height.
                this.layoutParams = layoutParams
            }
        }
        // Waits for the first layout so root.height is real, then applies it once right away.
        // Later height changes are streamed, scanned and deduplicated off the main thread and
        // applied on it.
        binding.root.doOnLayout { root ->
            updateAppBarLayoutHeight(root.height)
            Flowable.create(
                layoutHeightEmitter(root),
                BackpressureStrategy.LATEST
            )
                .observeOn(Schedulers.computation())
                .scan(layoutHeightScanner())
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = updateAppBarLayoutHeight
                )
                .addTo(disposables)
        }

        // Tab position 1 turns odd-lot mode on and any other position turns it off.
        // onOddLotEnableChanged selects the matching tab in return.
        binding.oddLotSwitchTabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Only the enable position turns odd-lot on, so position 0 or any other index
                    // disables it.
                    val isEnable = (tab.position == ENABLED_ODD_LOT_POSITION)
                    viewModel.setEnableOddLot(isEnable)
                    // The if/else picks the event object, and logEvent is called on whichever
                    // branch produced it.
                    if (isEnable) {
                        FirebaseEvent.RealtimeOddLotSwitch.OddLotSelect()
                    } else {
                        FirebaseEvent.RealtimeOddLotSwitch.RoundLotSelect()
                    }.logEvent()
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                    // Do nothing
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    // Do nothing
                }
            }
        )

        // Stops both the root and the nested scroll view from intercepting touches while a detail
        // chart is being dragged, so the parent does not steal horizontal gestures. It uses
        // _binding because the callback can run after the view is gone.
        val scrollingLockCallback = object : ScrollingLockCallback {

            override fun lock() {
                _binding?.root?.requestDisallowInterceptTouchEvent(true)
                _binding?.realtimeContentNestedScrollView?.requestDisallowInterceptTouchEvent(true)
            }

            override fun unlock() {
                _binding?.root?.requestDisallowInterceptTouchEvent(false)
                _binding?.realtimeContentNestedScrollView?.requestDisallowInterceptTouchEvent(false)
            }
        }

        // Reset with each new detail chart, so startRunning runs again the first time the new
        // view's panel opens.
        hasOpenDetailChart = false
        mRealTimeDetailChart = RealTimeDetailChart().also {
            it.setChart(
                binding.realtimeDetailPriceChart,
                binding.realtimeDetailVolumeChart,
                binding.realtimeDetailGroupPriceChart,
                binding.realtimeDetailPriceChartTopLabel,
                binding.realtimeDetailPriceChartMiddleLabel,
                binding.realtimeDetailPriceChartBottomLabel,
                binding.realtimeDetailHalfVolumeText
            )
            it.setPricingTextView(
                binding.realtimeDetailPricingPrice,
                binding.realtimeDetailPricingTime
            )
            it.setGroupPriceMarker(
                RealtimeDetailGroupPriceMarker(binding.realtimeDetailGroupPriceChart, binding.realtimeDetailMarker)
            )
            it.setGroupPriceStatusText(
                GroupPriceStatusTextMarker(
                    binding.resistanceValueTextView,
                    binding.supportValueTextView,
                    binding.averageValueTextView
                )
            )
            it.setGroupPriceStatusMarker(
                GroupPriceStatusImageMarker(
                    binding.resistancePriceMarkerImageView,
                    binding.supportPriceMarkerImageView,
                    binding.averagePriceMarkerImageView
                )
            )
            // The investor charts take their marker and y-axis text views next. The trailing 1 and
            // 2 select which chart each pair of axis labels belongs to.
            it.setRealTimeInvestorChart(binding.majorInvestorBarChart, binding.retailInvestorBarChart)
            it.realTimeInvestorChart.setMajorChartMarkerText(
                binding.majorTotalQtyTextView,
                binding.majorQtyTextView
            )
            it.realTimeInvestorChart.setRetailChartMarkerText(binding.retailTotalQtyTextView)
            it.realTimeInvestorChart.setChartYAxisTextView(
                binding.majorInvestorYAxisTopTextView,
                binding.majorInvestorYAxisBottomTextView,
                1
            )
            it.realTimeInvestorChart.setChartYAxisTextView(
                binding.retailInvestorYAxisTopTextView,
                binding.retailInvestorYAxisBottomTextView,
                2
            )
            // Posted so it runs after layout, when majorTotalQtyTextView.x holds its measured
            // position and not 0.
            binding.majorTotalQtyTextView.post {
                it.setChartOffset(binding.majorTotalQtyTextView.x)
                it.setCheckChartBarLine()
            }
            it.setScrollingLockCallback(scrollingLockCallback)
        }
        // The toggle starts from the saved preference. Its listener is attached after isChecked is
        // set, so restoring the state does not fire it.
        binding.investorModeToggleButton.run {
            isChecked = SharedPreferencesManager.getInstance().enableInvestorIndividualBar
            setOnCheckedChangeListener(investorModeCheckedListener(viewModel))
        }
        binding.closeRealtimeDetailButton.setOnClickListener {
            hideDetailChart()
        }
        // Every bookmark tap is logged through the current logStockRealtime before the view model
        // changes the selection. The selected tab is then drawn by onBookmarkChanged from the
        // state stream.
        val setBookmark: (RealTimeBookmark) -> Unit = {
            logStockRealtime(it)
            viewModel.setBookmark(it)
        }
        binding.forumButton.setOnClickListener(forumButtonClickListener(setBookmark))
        binding.priceButton.setOnClickListener(priceButtonClickListener(setBookmark))
        // The investor tab may first show the daily VIP dialog. That check is asynchronous, so the
        // bookmark switch below does not wait for it.
        binding.investorButton.setOnClickListener {
            showDailyVipDialog()
            setBookmark(RealTimeBookmark.INVESTOR)
        }
        binding.dealPriceButton.setOnClickListener(dealPriceButtonClickListener(setBookmark))
        binding.groupPriceButton.setOnClickListener(groupPriceButtonClickListener(setBookmark))
        binding.infomationInvestorBarImageView.setOnClickListener {
            InformationDialogFragment.newInstance("大戶及散戶說明", R.layout.dialog_investor)
                .show(childFragmentManager, null)
        }
        binding.groupPriceInfo.setOnClickListener { showGroupPriceInformationDialog(it.context) }

        // Fixed size lets the RecyclerView skip relayout of itself when the adapter's list
        // changes.
        binding.groupPriceRecyclerView.run {
            setHasFixedSize(true)
            mGroupPriceAdapter = GroupPriceAdapter()
            adapter = mGroupPriceAdapter
        }

        // Two decorations are stacked: grid spacing first, then the divider drawn between
        // unexecuted-order rows.
        binding.unexecutedOrderRecyclerView.run {
            addItemDecoration(
                GridItemDecoration(resources, 8, 0, 12, 6)
            )
            addItemDecoration(
                UnexecutedOrderDividerItemDecoration()
            )
            unexecutedOrderAdapter = UnexecutedOrderAdapter()
            adapter = unexecutedOrderAdapter
        }

        initChart()

        binding.changePriceRangeContainerFrameLayout.setOnClickListener {
            viewModel.toggleChartPriceBound()
        }

        // Ends the tab's timed log before opening the detail chart. onResume restarts the
        // open-chart log if the panel is still visible.
        binding.openDetailChartTextView.setOnClickListener {
            FlurryModule.logClickOpenRealtimeGroupPriceChart()
            FlurryModule.endLogStockRealtimeTab()
            checkAuthStatusAndShowDetailChart()
        }
        checkNeedToShowTeachingMask()

        // Initialises the detail chart with the current cached data, which right after creation is
        // the empty record set above.
        mLayoutData?.let { initRealTimeChart(it) }
        // Forwards a stock that setStock stored before the view existed.
        arguments?.getParcelable<Stock>(ARG_STOCK)?.let { stock ->
            viewModel.setStock(stock)
        }
        // Must run last, because its subscribers write to views, adapters and charts set up above.
        subscribeViewChange()
    }

    override fun onResume() {
        super.onResume()
        viewModel.setViewActivate(true)
        // Restarts the timed open-chart event when the user returns with the detail panel still
        // open. onPause stops it in the same case.
        if (binding.realtimeChartDetailConstraint.visibility == View.VISIBLE) {
            FlurryModule.logClickOpenRealtimeGroupPriceChart()
        }
    }

    /**
     * Logging ends and the view model is marked inactive before super.onPause, mirroring onResume
     * in reverse.
     */
    override fun onPause() {
        FlurryModule.endLogStockRealtimeTab()
        if (binding.realtimeChartDetailConstraint.visibility == View.VISIBLE) {
            FlurryModule.stopLogClickOpenRealtimeGroupPriceChart()
        }
        viewModel.setViewActivate(false)
        super.onPause()
    }

    override fun onDestroyView() {
        // Disposes the per-view subscriptions before the binding is nulled, so no pending emission
        // writes to a detached view.
        disposables.dispose()
        viewStateDisposable.clear()
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Disposing an already disposed CompositeDisposable does nothing, so the repeat after
        // onDestroyView is harmless. The auth check is disposed here because it is not in either
        // composite.
        disposables.dispose()
        viewStateDisposable.dispose()
        mCheckTrialStatusDisposable?.dispose()
        super.onDestroy()
    }

    override fun onStockChanged(stockId: String, stockName: String) {
        setStock(stockId, stockName)
    }

    /**
     * Merges the instant quote into the cached layout data, or into a fresh record for its stock
     * id when none is cached. The merged data redraws the detail chart and investor bar, and the
     * raw instant data goes to the view model.
     */
    override fun onInstantDataChanged(instantData: StockInstantData) {
        val layoutRealTimeData = (mLayoutData ?: LayoutRealTimeStockData(instantData.stockId))
            .getUpdatedInstantData(instantData)
        setRealTimeDataArrived(layoutRealTimeData)
        viewModel.setInstantData(instantData)
    }

    /**
     * Shared settings come first so the per-chart setup can override them, for example x labels
     * are hidden on the line chart but shown on the bar chart.
     */
    private fun initChart() {
        val lineChart = binding.lineChartRealtimeLineChart
        val barChart = binding.volumeChartBarChart

        initChartSharedSettings(lineChart)
        initChartSharedSettings(barChart)

        initChartListener(lineChart, barChart)

        initLineChart(lineChart)
        initBarChart(barChart)

        disableChartLegend(lineChart)
        disableChartLegend(barChart)

        lineChart.invalidate()
        barChart.invalidate()
    }

    /**
     * Common setup for the line and volume charts so both share the same x-axis range, offsets and
     * hour lines and their x positions line up.
     */
    private fun initChartSharedSettings(chart: BarLineChartBase<*>) {
        chart.run {
            setDrawGridBackground(false)
            description = Description().apply {
                text = ""
            }
            setNoDataText("")
            setBorderColor(ColorCollection.CHART_AXIS_BORDER)
            setBorderWidth(
                1.0f
            )
            setDrawBorders(true)

            // Zero minimum offset with fixed extra side offsets gives both charts the same
            // plotting width.
            minOffset = 0.0f
            extraRightOffset = CHART_EXTRA_OFFSET_RIGHT
            extraLeftOffset = CHART_EXTRA_OFFSET_LEFT

            // 關閉放大縮小
            isHighlightPerDragEnabled = false
            isHighlightPerTapEnabled = false
            // Dragging stays on while zoom is off, since drags drive the highlight through the
            // gesture listener.
            isDragEnabled = true
            setScaleEnabled(false)
            isDoubleTapToZoomEnabled = false
            setPinchZoom(false)
            setScaleYEnabled(false)
            setScaleXEnabled(false)

            // The right axis is kept but draws nothing.
            axisRight.let {
                it.setDrawAxisLine(false)
                it.setDrawGridLines(false)
                it.setDrawLabels(false)
            }

            xAxis.let {
                it.textColor = ColorCollection.UNTITLED_TEXT
                it.setDrawGridLines(false)
                it.setDrawAxisLine(false)
                // The x range is fixed instead of fitted to the data, so a partly filled session
                // still spans the full width.
                it.axisMinimum = 0f
                it.axisMaximum = 271f
                // Forcing the label count makes the library place exactly X_AXIS_LABEL_COUNT
                // labels evenly over the fixed range.
                it.setLabelCount(X_AXIS_LABEL_COUNT, true)

                it.position = XAxis.XAxisPosition.BOTTOM
                it.valueFormatter = TaiwanStockXAxisValueFormatter()

                it.gridColor = ColorCollection.UNTITLED_TEXT
                it.setDrawLimitLinesBehindData(true)

                // One limit line per hour
                val limitLineColor = ContextCompat.getColor(context, R.color.color_333333)
                // The loop places lines at x = 0, 60, 120, 180 and 240, since one hour converts to
                // 60 minutes on this axis.
                for (i in 0..4) {
                    LimitLine(
                        (TimeUnit.HOURS.toMinutes(1) * i).toFloat()
                    ).let { xLimitLine ->
                        xLimitLine.lineWidth = 0.3f
                        xLimitLine.lineColor = ColorCollection.UNTITLED_TEXT
                        // The later assignment wins, so hour lines use color_333333.
                        xLimitLine.lineColor = limitLineColor
                        it.addLimitLine(xLimitLine)
                    }
                }
            }
        }
    }

    /**
     * One callback serves all charts passed in. A highlight from any of them goes to the view
     * model and is mirrored onto every chart, keeping the line and volume charts in sync.
     */
    private fun initChartListener(vararg charts: BarLineChartBase<*>) {
        val onHighlightChangedListener: (Float) -> Unit = { highlightIndex ->
            viewModel.setHighlightIndex(highlightIndex)
            charts.forEach {
                // highlightXIndex passes false as callListener, so mirroring the highlight does
                // not fire the selection listener again and loop.
                highlightXIndex(it, highlightIndex)
            }
        }
        charts.forEach {
            it.apply {
                setTouchEnabled(true)
                onChartGestureListener = chartGestureListener(
                    it,
                    onHighlightChangedListener
                )

                setOnChartValueSelectedListener(
                    chartValueSelectedListener(
                        onHighlightChangedListener
                    )
                )
            }
        }
    }

    /**
     * The line chart draws prices with a custom renderer and marker. Its own x labels are hidden
     * because the volume chart below carries the time labels.
     */
    private fun initLineChart(lineChart: LineChart) {
        lineChart.run {
            marker = RealtimeChartMarkerView(this.context).also {
                it.chartView = this
            }

            extraTopOffset = 8f

            // The custom renderer is built from the chart's own animator and viewport handler so
            // it draws within the same geometry.
            renderer = RealtimeLineChartRenderer(
                this,
                this.animator,
                this.viewPortHandler
            )

            xAxis.setDrawLabels(false)

            // Axis labels are not drawn. Price labels are separate TextViews positioned in
            // subscribeViewChange, and the axis keeps only its limit line.
            axisLeft.run {
                setDrawLimitLinesBehindData(true)
                setDrawGridLines(false)
                setDrawAxisLine(false)
                textColor = Color.WHITE
                isEnabled = true
                setDrawLabels(false)
                setDrawTopYLabelEntry(true)
            }

            // Starts with empty data so chart.lineData is never null when the first chart state is
            // compared against it.
            data = LineData()
        }
    }

    /**
     * The volume chart shows the x time labels for both charts. The extra bottom offset leaves
     * room for them.
     */
    private fun initBarChart(barChart: BarChart) {
        barChart.run {
            extraBottomOffset = 4f
            renderer = VerticalHighlighterBarChartRenderer(
                this,
                this.animator,
                this.viewPortHandler
            )

            xAxis.setDrawLabels(true)

            axisLeft.run {
                textColor = Color.WHITE
                setDrawLimitLinesBehindData(true)
                setDrawGridLines(false)
                setDrawAxisLine(false)
                isEnabled = true
                setDrawLabels(false)
                setDrawTopYLabelEntry(true)
                // The minimum is pinned to 0 so bars always grow from the baseline. The maximum is
                // set per update from volumeMax.
                setLabelCount(1, false)
                axisMinimum = 0f
            }

            data = BarData()
        }
    }

    private fun disableChartLegend(chart: Chart<*>) {
        chart.legend.isEnabled = false
    }

    /**
     * Shows the dialog first and then styles its message view, because the dialog's message
     * TextView can only be found once the dialog is shown.
     */
    private fun showGroupPriceInformationDialog(context: Context) {
        val dialog = AlertDialog.Builder(context)
            .setTitle("價量表說明")
            .setMessage("")
            .setPositiveButton(R.string.i_know, null)
            .create().apply {
                show()
            }

        dialog.findViewById<View>(android.R.id.message)?.let {
            if (it is TextView) {
                val spannableString = SpannableStringBuilder().apply {
                    append("1.此為各個價位的成交量統計\n\n")
                    append("2.距離現價成交量最多的價格，就是即時的壓力或支撐線，以 壓 或 撐 表示\n\n")
                    append("3. 均 則代表距離加權平均價格最近的下個點位\n")
                    // Fixed character offsets into the text appended above, each span covering
                    // wordCount characters. Any edit to the preceding text shifts the positions
                    // and the offsets must be recounted.
                    val startIndexList = intArrayOf(44, 48, 57)
                    val colorList = intArrayOf(
                        ContextCompat.getColor(context, R.color.resistance_price),
                        ContextCompat.getColor(context, R.color.support_price),
                        ContextCompat.getColor(context, R.color.average_price)
                    )
                    val backgroundColor = ContextCompat.getColor(context, R.color.color_1e1e1e)
                    val wordCount = 3
                    // The offset, colour and span lists are parallel: index i of each belongs
                    // together, so all three need the same length.
                    colorList.forEachIndexed { index, color ->
                        setSpan(
                            ForegroundColorSpan(color),
                            startIndexList[index],
                            startIndexList[index] + wordCount,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        setSpan(
                            BackgroundColorSpan(backgroundColor),
                            startIndexList[index],
                            startIndexList[index] + wordCount,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }

                it.text = spannableString
            }
        }
    }

    /**
     * Splits the shared state into independent sub-streams. Each maps one slice, drops repeats
     * with distinctUntilChanged, and updates only its own view, so an unrelated state change does
     * not redraw it.
     */
    private fun subscribeViewChange() {
        val sharedViewState = viewState.flowable
        // Called before any sub-stream subscribes to the shared flowable.
        viewState.observeBy(viewLifecycleOwner)
        sharedViewState
            .map(bookmarkMapper())
            .distinctUntilChanged()
            .subscribeBy(
                onNext = this::onBookmarkChanged
            )
            .addTo(viewStateDisposable)
        sharedViewState
            .map(dealStatisticMapper())
            .distinctUntilChanged()
            .subscribeBy(
                onNext = this::onDealStatisticChanged
            )
            .addTo(viewStateDisposable)
        sharedViewState
            .map(unexecutedOrderMapper())
            .distinctUntilChanged()
            .subscribeBy(
                onNext = this::onUnexecutedOrderChanged
            )
            .addTo(viewStateDisposable)
        sharedViewState
            .map(groupPriceMapper())
            .distinctUntilChanged()
            .subscribeBy(
                onNext = this::onGroupPriceChanged
            )
            .addTo(viewStateDisposable)
        sharedViewState
            .map(oddLotEnableMapper())
            .distinctUntilChanged()
            .subscribeBy(
                onNext = this::onOddLotEnableChanged
            )
            .addTo(viewStateDisposable)
        sharedViewState
            .map(oddLotTradeMapper())
            .distinctUntilChanged()
            .subscribeBy(
                onNext = this::onOddLotTradeChanged
            )
            .addTo(viewStateDisposable)

        // Unlike the subscriptions above, this one and the touch-lock one go into disposables, so
        // they are disposed, not just cleared, when the view is destroyed.
        sharedViewState
            .map(relativePriceRangeMapper())
            .distinctUntilChanged()
            .subscribeBy(
                onNext = ::setChangPriceRangeImageView
            )
            .addTo(disposables)

        // The view model's lock state mirrors what ScrollingLockCallback does directly: it toggles
        // touch interception on the root and the scroll view.
        sharedViewState
            .map(lockMapper())
            .distinctUntilChanged()
            .subscribeBy(
                onNext = { enabled ->
                    _binding?.root?.requestDisallowInterceptTouchEvent(enabled)
                    _binding?.realtimeContentNestedScrollView?.requestDisallowInterceptTouchEvent(enabled)
                }
            )
            .addTo(disposables)

        // The chart and label mappers run on the computation scheduler so building chart data
        // stays off the main thread. Only the final subscriber hops back.
        val chartStateFlowable = sharedViewState
            .observeOn(Schedulers.computation())
            .map(chartStateMapper())
            .distinctUntilChanged()

        val oddLotStateChangeFlowable = sharedViewState
            .observeOn(Schedulers.computation())
            .map(oddLotEnableFlowableMapper())
            .distinctUntilChanged()

        val labelSourceFlowable = sharedViewState
            .observeOn(Schedulers.computation())
            .map(labelSourceMapper())
            .distinctUntilChanged()

        val highlightXIndex = sharedViewState
            .map(highlightXIndexMapper())
            .distinctUntilChanged()

        val labelSourceStateChangeFlowable = sharedViewState
            .map(labelSourceFlowableMapper())
            .distinctUntilChanged()

        // Label source values are paired and deduplicated, then handed to labelSwitchMapper.
        // switchMap drops the inner stream for an older chart and odd-lot state as soon as a newer
        // one arrives.
        labelSourceFlowable
            .combineLatest(labelSourceStateChangeFlowable)
            .distinctUntilChanged()
            .run {
                chartStateFlowable
                    .combineLatest(oddLotStateChangeFlowable)
                    .distinctUntilChanged()
                    .switchMap(labelSwitchMapper(this))
                    .distinctUntilChanged()
            }
            .combineLatest(highlightXIndex)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { (chartState, highlightXIndex) ->
                    val labelState = checkNotNull(chartState.labelState) {
                        "chartState.labelState should not be null at the time"
                    }

                    val textColor = ContextCompat.getColor(
                        binding.root.context,
                        R.color.color_333333
                    )
                    val maxValue = labelState.priceMax
                    val minValue = labelState.priceMin
                    val referencePrice = labelState.referencePrice

                    // Set labels of price chart
                    binding.lineChartTopLabelTextView.let { labelTextView ->
                        val labelText = if (maxValue == referencePrice) {
                            // No top label when the maximum equals the reference price, since the
                            // middle label already shows that value.
                            null
                        } else {
                            StockUtils.formatPrice(maxValue)
                        }
                        labelTextView.text = labelText

                        val upPriceColor =
                            ContextCompat.getColor(
                                labelTextView.context,
                                R.color.price_go_up
                            )
                        // At limit up the label is inverted, white text on the up colour.
                        // Otherwise it uses the up colour with no background.
                        if (maxValue == labelState.limitUp) {
                            labelTextView.setTextColor(Color.WHITE)
                            labelTextView.setBackgroundColor(upPriceColor)
                        } else {
                            labelTextView.setTextColor(upPriceColor)
                            labelTextView.setBackgroundColor(Color.TRANSPARENT)
                        }
                    }

                    binding.lineChartBottomLabelTextView.let { labelTextView ->
                        val labelText = if (minValue == referencePrice) {
                            null
                        } else {
                            StockUtils.formatPrice(minValue)
                        }
                        labelTextView.text = labelText
                        val downPriceColor =
                            ContextCompat.getColor(
                                labelTextView.context,
                                R.color.price_go_down
                            )
                        // Mirror of the top label: inverted colours when the minimum equals limit
                        // down.
                        if (minValue == labelState.limitDown) {
                            labelTextView.setTextColor(Color.WHITE)
                            labelTextView.setBackgroundColor(downPriceColor)
                        } else {
                            labelTextView.setTextColor(downPriceColor)
                            labelTextView.setBackgroundColor(Color.TRANSPARENT)
                        }
                    }
                    binding.lineChartMiddleLabelTextView.let { labelTextView ->
                        labelTextView.text = StockUtils.formatPrice(referencePrice)

                        (labelTextView.parent as? ConstraintLayout)?.updateConstraintSet {
                            // Tying the label to both parent edges lets the vertical bias below
                            // place it anywhere between top and bottom.
                            this.connect(
                                labelTextView.id,
                                ConstraintSet.BOTTOM,
                                ConstraintSet.PARENT_ID,
                                ConstraintSet.BOTTOM
                            )
                            this.connect(
                                labelTextView.id,
                                ConstraintSet.TOP,
                                ConstraintSet.PARENT_ID,
                                ConstraintSet.TOP
                            )

                            // The bias is the reference price's distance from the top as a
                            // fraction of the range, with 0 at the top and 1 at the bottom. For
                            // max 105, min 95 and reference 97 it gives (105 - 97) / 10 = 0.8. A
                            // flat range falls back to the centre.
                            fun calculateVerticalBias(
                                maxChartPrice: Float,
                                minChartPrice: Float,
                                refPrice: Float
                            ): Float {
                                val priceRange = maxChartPrice - minChartPrice
                                return if (priceRange == 0f) {
                                    0.5f
                                } else {
                                    (maxChartPrice - refPrice) / priceRange
                                }
                            }

                            val verticalBias = calculateVerticalBias(
                                maxValue,
                                minValue,
                                referencePrice
                            )
                            setVerticalBias(labelTextView.id, verticalBias)
                        }
                    }

                    // Set labels of volume chart
                    val volumeMax = labelState.volumeMax
                    val volumeMedian = volumeMax / 2
                    binding.barChartMiddleLabelTextView.let { labelTextView ->
                        labelTextView.text = if (volumeMedian.isNaN()) {
                            "-"
                        } else {
                            volumeMedian.roundToInt().toString()
                        }

                        (labelTextView.parent as? ConstraintLayout)?.updateConstraintSet {
                            this.connect(
                                labelTextView.id,
                                ConstraintSet.BOTTOM,
                                ConstraintSet.PARENT_ID,
                                ConstraintSet.BOTTOM
                            )
                            // With volumePrice half of maxVolumePrice the bias is 1 - 0.5 = 0.5,
                            // for example 1 - 400/800. A zero maximum falls back to the centre to
                            // avoid dividing by zero.
                            fun calculateVerticalBias(
                                maxVolumePrice: Float,
                                volumePrice: Float
                            ): Float =
                                if (maxVolumePrice == 0f) {
                                    0.5f
                                } else {
                                    1 - volumePrice / maxVolumePrice
                                }
                            val verticalBias = calculateVerticalBias(volumeMax, volumeMedian)

                            setVerticalBias(labelTextView.id, verticalBias)
                        }
                    }

                    val limitLineColor = textColor
                    binding.lineChartRealtimeLineChart.let { chart ->
                        val lineData = chart.lineData
                        // New data is assigned only when it differs from the current data; the
                        // chart is still refreshed every time since the axes and limit lines
                        // change.
                        if (lineData != chartState.lineData) {
                            chart.data = chartState.lineData
                        }
                        chart.axisLeft.apply {
                            // Resetting returns the axis to automatic bounds. Fixed bounds are set
                            // only when both prices are real numbers, so NaN prices leave the axis
                            // auto-scaled.
                            resetAxisMaximum()
                            resetAxisMinimum()
                            if (!maxValue.isNaN() && !minValue.isNaN()) {
                                axisMaximum = maxValue
                                axisMinimum = minValue
                            }
                            val referenceLimitLine = createLimitLine(referencePrice, limitLineColor)
                            // Old limit lines are removed first, otherwise every update would
                            // stack another reference line.
                            removeAllLimitLines()
                            addLimitLine(referenceLimitLine)
                        }
                        chart.notifyDataSetChanged()
                        chart.invalidate()

                        // Highlighting again after the refresh keeps the selected x index visible
                        // with the new data.
                        highlightXIndex(chart, highlightXIndex)
                    }

                    binding.volumeChartBarChart.let { chart ->
                        val barData = chart.barData
                        if (barData != chartState.barData) {
                            chart.data = chartState.barData
                        }
                        chart.axisLeft.apply {
                            resetAxisMaximum()
                            // The bar axis top is set to volumeMax so the median line sits exactly
                            // halfway up.
                            axisMaximum = volumeMax
                            val medianLimitLine = createLimitLine(volumeMedian, limitLineColor)
                            removeAllLimitLines()
                            addLimitLine(medianLimitLine)
                        }
                        chart.notifyDataSetChanged()
                        chart.invalidate()

                        highlightXIndex(chart, highlightXIndex)
                    }
                }
            )
            .addTo(disposables)
    }

    /**
     * Thin limit line used for the price reference line and the volume median line.
     */
    private fun createLimitLine(value: Float, lineColor: Int): LimitLine {
        return LimitLine(value).apply {
            lineWidth = 0.3f
            this.lineColor = lineColor
        }
    }

    /**
     * The relative-range mode shows the plain button and the other mode shows the selected one.
     */
    private fun setChangPriceRangeImageView(isRelativePriceRange: Boolean) {
        val imageResId = if (isRelativePriceRange) {
            R.drawable.btn_change
        } else {
            R.drawable.btn_change_selected
        }
        binding.changePriceRangeImageView.setImageResource(imageResId)
    }

    /**
     * submitList lets the adapter diff the new list against the shown one.
     */
    private fun onGroupPriceChanged(groupPrice: List<GroupPriceLayoutData>) {
        mGroupPriceAdapter.submitList(groupPrice)
    }

    private fun onOddLotTradeChanged(oddLotTrade: RealtimeViewState.OddLotTrade) {
        // EMPTY is a sentinel value. With it the detail views are hidden, the empty text is shown
        // and the total volume shows a dash.
        val isEmpty = (oddLotTrade == RealtimeViewState.OddLotTrade.EMPTY)
        binding.oddLotCandlestickView.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.oddLotClosePriceTextView.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.oddLotPriceChangeTextView.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.oddLotPriceChangePercentageTextView.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.oddLotEmptyTextView.visibility = if (isEmpty) View.VISIBLE else View.GONE

        if (isEmpty) {
            binding.oddLotTotalVolumeTextView.text = getString(R.string.dash)
        } else {
            binding.oddLotCandlestickView.drawPrice(
                oddLotTrade.highestPrice,
                oddLotTrade.lowestPrice,
                oddLotTrade.openPrice,
                oddLotTrade.closePrice
            )
            binding.oddLotClosePriceTextView.text = StockUtils.formatPrice(oddLotTrade.closePrice)
            binding.oddLotPriceChangeTextView.text = StockUtils.formatPriceChanged(
                oddLotTrade.closePrice,
                oddLotTrade.priceChange
            )
            binding.oddLotPriceChangePercentageTextView.text = StockUtils.formatQuoteChanged(oddLotTrade.priceChangePercentage)
            // One colour from the change percentage is shared by the close price, change and
            // percentage texts, so they always agree in sign colour.
            val color = CommonMethod.getQuoteChangeColor(oddLotTrade.priceChangePercentage)
            binding.oddLotClosePriceTextView.setTextColor(color)
            binding.oddLotPriceChangeTextView.setTextColor(color)
            binding.oddLotPriceChangePercentageTextView.setTextColor(color)

            val customGroupPriceChangedSignDrawableResource = StockUtils.getCustomGroupPriceChangedSignDrawableResource(
                oddLotTrade.priceChangePercentage
            )
            binding.oddLotPriceChangeTextView.setCompoundDrawablesWithIntrinsicBounds(customGroupPriceChangedSignDrawableResource, 0, 0, 0)

            // A close at either limit price is drawn inverted: white text on the change colour.
            // Otherwise the background is cleared so a previous inversion does not linger.
            if (StockUtils.isPriceEqual(
                    oddLotTrade.closePrice,
                    oddLotTrade.limitUp
                ) || StockUtils.isPriceEqual(
                    oddLotTrade.closePrice,
                    oddLotTrade.limitDown
                )
            ) {
                binding.oddLotClosePriceTextView.setTextColor(Color.WHITE)
                binding.oddLotClosePriceTextView.setBackgroundColor(color)
            } else {
                binding.oddLotClosePriceTextView.background = null
            }
            binding.oddLotTotalVolumeTextView.text = oddLotTrade.totalVolume.toString()
        }
    }

    /**
     * Switches the screen between round-lot and odd-lot layouts: it shows the odd-lot stats, hides
     * the detail-chart entry and investor tab, and relabels the reference and order-volume titles.
     */
    private fun onOddLotEnableChanged(enabled: Boolean) {
        binding.oddLotDealStatConstraintLayout.visibility = if (enabled) View.VISIBLE else View.GONE

        // Keeps the tab in sync when the state changes elsewhere. Selecting the tab that is
        // already selected fires onTabReselected, which does nothing, so this does not feed back
        // into the view model.
        binding.oddLotSwitchTabLayout.getTabAt(if (enabled) ENABLED_ODD_LOT_POSITION else DISABLED_ODD_LOT_POSITION)?.select()
        binding.openDetailChartTextView.visibility = if (enabled) View.GONE else View.VISIBLE
        binding.investorButton.visibility = if (enabled) View.GONE else View.VISIBLE
        binding.previousPriceOrReferencePriceTextView.text = if (enabled) {
            "參考"
        } else {
            "昨收"
        }

        // In odd-lot mode ODD_LOT_TRADE_UNIT_QUANTIFIER is appended to both order-volume titles.
        binding.unexecutedBidVolumeTitleTextView.text = if (enabled) {
            getString(R.string.unexecuted_bid_volume_title) + ODD_LOT_TRADE_UNIT_QUANTIFIER
        } else {
            getString(R.string.unexecuted_bid_volume_title)
        }
        binding.unexecutedAskVolumeTitleTextView.text = if (enabled) {
            getString(R.string.unexecuted_ask_volume_title) + ODD_LOT_TRADE_UNIT_QUANTIFIER
        } else {
            getString(R.string.unexecuted_ask_volume_title)
        }

        // Swaps the logger so later bookmark taps log for the current mode.
        logStockRealtime = oddLotEnableLogger(enabled)
    }

    /**
     * Fills the open, previous close, high and low texts, each coloured against the reference
     * price and limits, then splits the bid/ask bar.
     */
    private fun onDealStatisticChanged(dealStatistic: RealtimeViewState.DealStatistic) {
        val limitUp = dealStatistic.limitUp
        val limitDown = dealStatistic.limitDown
        val referencePrice = dealStatistic.referencePrice

        binding.openPriceTextView.run {
            text = StockUtils.formatPrice(dealStatistic.openPrice)
            ChartMethod.setPriceTextColor(
                binding.openPriceTextView,
                dealStatistic.openPrice,
                referencePrice,
                limitUp,
                limitDown
            )
        }
        binding.closePriceTextView.run {
            text = StockUtils.formatPrice(dealStatistic.previousClosePrice)
            ChartMethod.setPriceTextColor(
                binding.closePriceTextView,
                dealStatistic.previousClosePrice,
                referencePrice,
                limitUp,
                limitDown
            )
        }
        binding.ceilingPriceTextView.run {
            text = StockUtils.formatPrice(dealStatistic.highestPrice)
            ChartMethod.setPriceTextColor(
                binding.ceilingPriceTextView,
                dealStatistic.highestPrice,
                referencePrice,
                limitUp,
                limitDown
            )
        }
        binding.lowestPriceTextView.run {
            text = StockUtils.formatPrice(dealStatistic.lowestPrice)
            ChartMethod.setPriceTextColor(
                binding.lowestPriceTextView,
                dealStatistic.lowestPrice,
                referencePrice,
                limitUp,
                limitDown
            )
        }

        // Both percentages come from one rounded bid share, so they always add to 100. For bid 1
        // and ask 2, 33.3 rounds to 33 and ask shows 67. With no volume, 0/0 is NaN and both sides
        // show 50%.
        val totalVolume = dealStatistic.bidVolume + dealStatistic.askVolume
        val bidProportion = dealStatistic.bidVolume.toDouble().div(totalVolume).times(100).let {
            if (it.isNaN()) 50 else it.roundToInt()
        }.toString() + "%"
        binding.bidBarTextView.text = bidProportion
        val askProportion = (100 - bidProportion.removeSuffix("%").toInt()).toString() + "%"
        binding.askBarTextView.text = askProportion
        setBarWidth(dealStatistic.bidVolume, dealStatistic.askVolume)
    }

    /**
     * The adapter diffs the submitted list against the displayed one.
     */
    private fun onUnexecutedOrderChanged(unexecutedOrders: List<UnexecutedOrder>) {
        unexecutedOrderAdapter.submitList(unexecutedOrders)
    }

    /**
     * Resets every tab button, highlights the selected one, then shows either an inline view or a
     * child fragment in the tab container.
     */
    private fun onBookmarkChanged(realtimeBookmark: RealTimeBookmark) {
        val bookmarks =
            listOf(
                binding.forumButton,
                binding.investorButton,
                binding.priceButton,
                binding.dealPriceButton,
                binding.groupPriceButton
            )
        bookmarks.forEach {
            it.setBackgroundColor(ColorCollection.BUY_SELL_TAB_UNSELECTED)
            it.setTextColor(ColorCollection.UNTITLED_TEXT)
        }

        binding.priceView.visibility = View.GONE
        binding.groupPriceLayout.visibility = View.GONE

        // The when covers every RealTimeBookmark value, so run always receives a button.
        when (realtimeBookmark) {
            RealTimeBookmark.FORUM -> binding.forumButton
            RealTimeBookmark.STOCK -> binding.priceButton
            RealTimeBookmark.DEAL -> binding.dealPriceButton
            RealTimeBookmark.GROUP_PRICE -> binding.groupPriceButton
            RealTimeBookmark.INVESTOR -> binding.investorButton
        }.run {
            setBackgroundColor(ColorCollection.BUY_SELL_TAB_SELECTED)
            setTextColor(Color.WHITE)
        }

        // Stays null for the inline tabs, STOCK and GROUP_PRICE. For those the branch at the end
        // removes whatever child fragment the container holds.
        var fragment: Fragment? = null
        var tag: String? = null
        when (realtimeBookmark) {
            RealTimeBookmark.FORUM -> {
                tag = TAG_FORUM_FRAGMENT
                // An existing child fragment with the tag is reused, otherwise a new one is
                // created. Replacing with the same tag keeps the next lookup working.
                fragment =
                    childFragmentManager.findFragmentByTag(tag)
                        ?: TabContentWrapperFragment.newInstance(
                            BuildInTab.Forum(
                                "即時分頁"
                            )
                        )

                FlurryModule.logStockForum("Realtime")
                FirebaseEvent.StockForum(
                    "realtime"
                ).logEvent()
            }

            RealTimeBookmark.STOCK -> {
                binding.priceView.visibility = View.VISIBLE
            }

            RealTimeBookmark.DEAL -> {
                tag = TAG_DEAL_FRAGMENT
                fragment = childFragmentManager.findFragmentByTag(tag)
                if (fragment == null) {
                    fragment = TabContentWrapperFragment.newInstance(BuildInTab.DealDetail)
                }
            }

            RealTimeBookmark.GROUP_PRICE -> {
                binding.groupPriceLayout.visibility = View.VISIBLE
            }

            RealTimeBookmark.INVESTOR -> {
                tag = TAG_INVESTOR_FRAGMENT
                fragment = childFragmentManager.findFragmentByTag(tag)
                if (fragment == null) {
                    fragment = InvestorFragment.newInstance()
                }
            }
        }
        // replace swaps out whatever fragment the container holds, and the transaction is added to
        // the child back stack.
        if (fragment != null) {
            childFragmentManager.beginTransaction()
                .replace(
                    binding.tabContentContainerFrameLayout.id,
                    fragment,
                    tag
                )
                .addToBackStack(null)
                .commit()
        } else {
            val realtimeFragment = childFragmentManager.findFragmentById(
                binding.tabContentContainerFrameLayout.id
            )
            if (realtimeFragment != null) {
                childFragmentManager.beginTransaction()
                    .remove(realtimeFragment)
                    .commit()
            }
        }
    }

    /**
     * Asks asynchronously whether the member has group-price chart trials left. An error counts as
     * none left. The VIP dialog then shows only if the daily preference allows, and the current
     * calendar is recorded through setShowDailyVipDialog.
     */
    private fun showDailyVipDialog() {
        val trial = TrialType.GroupPriceChart
        val memberId = SharedPreferencesManager.getInstance().memberGuidOrEmpty
        trial.hasRemainingTimes(memberId)
            .onErrorReturnItem(false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { hasTrialRemainingTimes ->
                    if (!hasTrialRemainingTimes && SharedPreferencesManager.getInstance().isShowDailyVipDialog) {
                        showRealtimePageVipDialog("即時頁每日VIP彈窗")
                        FlurryModule.logAchieveTrialLimit("RealTimeTab")
                        SharedPreferencesManager.getInstance().setShowDailyVipDialog(Calendar.getInstance())
                    }
                }
            )
            .addTo(disposables)
    }

    /**
     * The mask shows only when teaching step 2 is no longer needed and step 5 still is.
     */
    private fun checkNeedToShowTeachingMask() {
        if (!NoviceTeaching.getInstance().isNeedNoviceTeaching(2) &&
            NoviceTeaching.getInstance().isNeedNoviceTeaching(5)
        ) {
            showRealtimeTabTeachingMask()
        }
    }

    private fun showRealtimeTabTeachingMask() {
        // A ViewStub leaves the hierarchy once inflated, so later calls find nothing and do not
        // inflate twice.
        binding.root.findViewById<ViewStub>(R.id.realtimeTeachingStub)?.apply {
            inflate()?.setOnClickListener(
                realtimeTabTeachingMaskListener()
            )
        }
    }

    private fun showRealtimeGroupPriceChartTeachingMask() {
        binding.root.findViewById<ViewStub>(R.id.realtimeGroupPriceChartTeachingStub)?.apply {
            inflate()?.setOnClickListener(
                realtimeGroupPriceChartTeachingMaskListener()
            )
        }
    }

    /**
     * Checks the member's auth status off the main thread and opens the detail chart if allowed.
     * Otherwise it shows the trial-unavailable dialog and logs the trial-limit events.
     */
    private fun checkAuthStatusAndShowDetailChart() {
        if (mCheckTrialStatusDisposable == null) {
            mCheckTrialStatusDisposable = AuthStatusCache.getMemberAuthStatus()
                .subscribeOn(Schedulers.io())
                .flatMap(checkAuthStatusMapper())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // Cleared on success, error or dispose, so the next tap can start a new check.
                    mCheckTrialStatusDisposable = null
                }
                .subscribeBy(
                    onSuccess = { hasAuth ->
                        if (hasAuth) {
                            showDetailChart()
                        } else {
                            // Uses the nullable context because the result can arrive after the
                            // fragment is detached. The dialog and logs are skipped then.
                            context?.run {
                                TrialType.GroupPriceChart.getTrialUnavailableDialog(this).show()
                                FlurryModule.logEndOfTrialDialog("觸發上限彈窗A", "即時分價量")
                                FlurryModule.logReachTrialLimit(Group.GROUP_B.identifier)
                                FlurryModule.logAchieveTrialLimit("RealTime")
                            }
                        }
                    }
                )
        }
    }

    /**
     * Collapses the app bar without animation and shows the detail panel. Chart work is deferred
     * to the panel's next layout, when its views have real sizes.
     */
    private fun showDetailChart() {
        binding.realtimeAppBar.setExpanded(false, false)
        binding.realtimeChartDetailConstraint.visibility = View.VISIBLE
        mRealTimeDetailChart?.run {
            binding.realtimeChartDetailConstraint
                .doOnNextLayout {
                    // Invalidated on every open so the charts redraw at the size they have after
                    // layout.
                    this.invalidateChartList()
                }
            // startRunning is called only on the first open for this view. Later opens just
            // invalidate.
            if (!hasOpenDetailChart) {
                binding.realtimeChartDetailConstraint.doOnNextLayout {
                    this.startRunning()
                }
                this@RealtimeFragment.hasOpenDetailChart = true
            }
        }
        if (NoviceTeaching.getInstance().isNeedNoviceTeaching(6)) {
            showRealtimeGroupPriceChartTeachingMask()
        }
    }

    /**
     * Reverses showDetailChart: it expands the app bar and hides the panel, and closes the timed
     * open-chart log that showDetailChart's caller started.
     */
    private fun hideDetailChart() {
        binding.realtimeAppBar.setExpanded(true, false)
        binding.realtimeChartDetailConstraint.visibility = View.GONE
        FlurryModule.logCloseRealtimeGroupPriceChart()
        FlurryModule.stopLogClickOpenRealtimeGroupPriceChart()
    }

    /**
     * Dismissing the dialog by any path, including the upgrade button, also closes the detail
     * panel.
     */
    private fun showRealtimePageVipDialog(from: String) {
        context?.let {
            AlertDialog.Builder(it).setTitle("歡樂時光總是過的特別快\n今日已經不能試用囉!")
                .setMessage(
                    "立即升級VIP專屬功能:\n" +
                        "1.分價量與走勢的疊圖\n" +
                        "2.即時大戶散戶資訊\n" +
                        "3.無限次查看個股"
                )
                .setPositiveButton(
                    "前往升級VIP"
                ) { _, _ ->
                    startActivity(BaseInAppBillingActivity.createIntent(it, from, false))
                }
                .setNegativeButton("取消", null)
                .setOnDismissListener {
                    hideDetailChart()
                }
                .create().apply {
                    show()
                }
            Unit
        }
    }

    /**
     * Passes the price, grouped price-volume and investor series to the detail chart's initial
     * setup.
     */
    private fun initRealTimeChart(layoutData: LayoutRealTimeStockData) {
        mRealTimeDetailChart?.initChart(
            layoutData.chartData,
            layoutData.groupedPriceVolumeData,
            layoutData.investorChartData
        )
    }

    /**
     * Sums large and small buy-plus-sell quantities over the items marked isInit. It then sizes
     * the major-investor bar by its share and labels the dominant side. The last isInit item is
     * the one passed to InvestorStatus.
     */
    private fun setInvestorBar(mLayoutData: LayoutRealTimeStockData) {
        mLayoutData.investorChartData?.run {
            var bigBuy = 0
            var smallBuy = 0
            var pickInvestorChartData: InvestorChartData? = null
            for (item in this) {
                if (item.isInit) {
                    bigBuy += item.largeBuyQty + item.largeSellQty
                    smallBuy += item.smallBuyQty + item.smallSellQty
                    pickInvestorChartData = item
                }
            }
            // With no volume on either side this is 0/0, which is NaN and disables the
            // proportional width below.
            val investorRate = bigBuy.toFloat() / (bigBuy + smallBuy)

            val enable = !investorRate.isNaN()
            binding.majorInvestorBarVolumeTextView.text = bigBuy.toString()
            binding.retailInvestorBarVolumeTextView.text = smallBuy.toString()
            val majorViewLayoutParams = binding.majorInvestorBarView.layoutParams
                as ConstraintLayout.LayoutParams
            // The width share is clamped to 0.05 to 0.95 so both bars stay visible. For 99 large
            // and 1 small the rate 0.99 becomes 0.95. NaN falls back to an even 0.5.
            val percentWidth = if (enable) {
                when {
                    (investorRate > 0.95f) -> 0.95f
                    (investorRate < 0.05f) -> 0.05f
                    else -> investorRate
                }
            } else {
                0.5f
            }
            majorViewLayoutParams.matchConstraintPercentWidth = percentWidth

            binding.majorInvestorBarView.layoutParams = majorViewLayoutParams

            val majorColor: Int
            val retailColor: Int
            val majorBarColor: Int
            val retailBarColor: Int
            // The status is computed from the unclamped rate, not the clamped width.
            val investorStatus = InvestorStatus.getInvestorStatus(investorRate, pickInvestorChartData)
            // Orange is the default light. Only the retail-controlling case switches it to gray.
            var statusImageResourceId = R.drawable.light_orange
            val fragmentContext = context
            if (fragmentContext != null) {
                majorColor = ContextCompat.getColor(fragmentContext, R.color.major_investor_bar)
                retailColor = ContextCompat.getColor(fragmentContext, R.color.retail_investor_bar)
                // A side with zero volume gets colour 0, a fully transparent bar, even though its
                // clamped width is still at least 5%.
                majorBarColor = if (bigBuy == 0) {
                    0
                } else {
                    majorColor
                }
                retailBarColor = if (smallBuy == 0) {
                    0
                } else {
                    retailColor
                }
            } else {
                // Without a context no colours can be resolved, so every bar and span colour falls
                // back to 0.
                majorColor = 0
                retailColor = 0
                majorBarColor = 0
                retailBarColor = 0
            }
            binding.majorInvestorBarView.setBackgroundColor(majorBarColor)
            binding.retatilInvestorBarView.setBackgroundColor(retailBarColor)
            val investorStatusString = SpannableStringBuilder().also {
                when (investorStatus) {
                    // Only the major-controlling status is drawn inverted, with white text on the
                    // major colour. The other statuses just tint the text.
                    InvestorStatus.MAJOR_INVESTOR_CONTROLLING -> {
                        it.append("大戶控盤")
                        it.setSpan(
                            BackgroundColorSpan(majorColor),
                            0,
                            it.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        it.setSpan(
                            ForegroundColorSpan(Color.WHITE),
                            0,
                            it.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }

                    InvestorStatus.RETAIL_INVESTOR_CONTROLLING -> {
                        it.append("散戶控盤")
                        it.setSpan(
                            ForegroundColorSpan(retailColor),
                            0,
                            it.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        statusImageResourceId = R.drawable.light_gray
                    }

                    InvestorStatus.BOTH_BUYING -> {
                        it.append("同時做多")
                        it.setSpan(
                            ForegroundColorSpan(majorColor),
                            0,
                            it.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }

                    InvestorStatus.BOTH_SELLING -> {
                        it.append("同時做空")
                        it.setSpan(
                            ForegroundColorSpan(majorColor),
                            0,
                            it.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }

                    // Evenly matched and no-trade share one label.
                    InvestorStatus.EVENLY_CONTROLLING, InvestorStatus.NO_TRADE -> {
                        it.append("勢均力敵")
                        it.setSpan(
                            ForegroundColorSpan(majorColor),
                            0,
                            it.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
            binding.statusInvestorBarTextView.text = investorStatusString
            binding.statusInvestorBarImageView.setImageResource(statusImageResourceId)
        }
    }

    /**
     * Pushes the cached price and group-price series, with the price bounds and limits, into the
     * detail chart, then the investor series separately. Nothing happens until mLayoutData is set.
     */
    private fun addEntriesToChart() {
        mLayoutData?.run {
            mRealTimeDetailChart?.addEntriesToChart(
                chartData,
                ceilingPrice,
                lowestPrice,
                limitUp,
                limitDown,
                refPrice,
                true,
                groupedPriceVolumeData,
                groupPriceStatus
            )
            mRealTimeDetailChart?.addEntriesToChart(investorChartData)
        }
    }

    /**
     * Moves the guideline that splits the bid and ask bars to the bid share, kept between 0.02 and
     * 0.98 unless one side is truly zero. For example, bid 1 and ask 99 gives 0.01, drawn as 0.02,
     * while bid 0 and ask 5 stays 0.
     */
    private fun setBarWidth(bidVolume: Long, askVolume: Long) {
        val bidProportion = bidVolume.toFloat().div(bidVolume + askVolume).let {
            when {
                // Both volumes zero gives 0/0, and the bar splits evenly.
                it.isNaN() -> 0.5f

                // A tiny non-zero share is widened so its bar stays visible, e.g. 1 / 100 = 0.01
                (it < 0.02f) -> {
                    // Preserve the bar if there is some non-zero value
                    if (bidVolume == 0L) {
                        it
                    } else {
                        it.coerceAtLeast(0.02f)
                    }
                }

                // Same for the ask side, e.g. 1000 / 1001 = 0.999
                (it > 0.98f) -> {
                    // Preserve the bar if there is some non-zero value
                    if (askVolume == 0L) {
                        it
                    } else {
                        it.coerceAtMost(0.98f)
                    }
                }

                else -> {
                    it
                }
            }
        }
        binding.tradeBarContainerConstraintLayout.updateConstraintSet {
            setGuidelinePercent(binding.bidPercentageGuideline.id, bidProportion)
        }
    }

    /**
     * Single path for new layout data: it caches the data, then refreshes the detail chart and the
     * investor bar from it.
     */
    private fun setRealTimeDataArrived(para: LayoutRealTimeStockData) {
        mLayoutData = para
        addEntriesToChart()
        setInvestorBar(para)
    }

    /**
     * A NaN index clears any highlight. Otherwise the first data set is highlighted at that x
     * without calling the selection listener.
     */
    private fun <T : ChartData<out IDataSet<out Entry>>> highlightXIndex(chart: Chart<T>, highlightXIndex: Float) {
        if (highlightXIndex.isNaN()) {
            chart.highlightValue(null, false)
        } else {
            chart.highlightValue(highlightXIndex, 0, false)
        }
    }

    /**
     * Throws if used outside the view's lifetime. Code that can run after onDestroyView reads
     * _binding instead.
     */
    private val binding: FragmentRealtimeBinding
        get() = _binding!!

    /**
     * Combined state for the line and volume charts. As a data class it compares by value, which
     * the distinctUntilChanged calls in the chart pipeline depend on. labelState must be non-null
     * by the time it reaches the subscriber.
     */
    data class MediatorChartState(val lineData: LineData, val barData: BarData, val labelState: LabelState?) {
        data class LabelState(
            val priceMax: Float,
            val priceMin: Float,
            val limitUp: Float,
            val limitDown: Float,
            val referencePrice: Float,
            val volumeMax: Float
        )
    }

    companion object {

        private const val TAG_DEAL_FRAGMENT = "tagDealFragment"
        private const val TAG_FORUM_FRAGMENT = "tagForumFragment"
        private const val TAG_INVESTOR_FRAGMENT = "tagInvestorFragment"
        private const val VOLUME_DATA_SET_LABEL = "VOLUME_BAR"
        private const val ARG_STOCK = "argStock"

        private const val CLOSE_PRICE_DATA_SET_LABEL = "CLOSE_PRICE_LINE"
        private const val AVERAGE_PRICE_DATA_SET_LABEL = "AVERAGE_PRICE_LINE"
        private const val SECONDARY_CLOSE_PRICE_DATA_SET_LABEL = "SECONDARY_CLOSE_PRICE_LINE"

        private const val X_AXIS_LABEL_COUNT = 10

        /**
         * Fraction of the root height given to the app bar, for example 0.5775 of 2000 px is 1155
         * px.
         */
        private const val APP_BAR_LAYOUT_HEIGHT_PERCENTAGE = 0.5775f

        /**
         * Tab indexes in the odd-lot switch: index 1 is odd-lot and index 0 is round-lot.
         */
        private const val ENABLED_ODD_LOT_POSITION = 1
        private const val DISABLED_ODD_LOT_POSITION = 0

        private const val ODD_LOT_TRADE_UNIT_QUANTIFIER = "(股)"

        /**
         * Extra side offsets for both charts. The larger left offset keeps the plotting areas of
         * the two charts aligned.
         */
        private const val CHART_EXTRA_OFFSET_RIGHT = 8f
        private const val CHART_EXTRA_OFFSET_LEFT = 36f
    }
}
