/*
 * Shows a candlestick main chart and two sub charts, and links them to a fragment ViewModel and to
 * a ViewModel shared with the parent chart screen. onViewCreated binds the views and sets up
 * listeners for gestures, value selection, the locks and the group grid. Those listeners push
 * highlight coordinates, toggles and navigation into the two ViewModels. onActivityCreated
 * observes mapped, mostly de-duplicated slices of both states and writes them back into chart
 * data, tags, legends, lock overlays and gesture flags. A selection on any chart becomes stored
 * coordinates, and the sync observer then highlights the same x on all three charts.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.recyclerview.widget.GridLayoutManager
import com.privovio.chipk.R
import com.privovio.chipk.databinding.FragmentKLineBinding
import com.privovio.chipk.screen.guest.GuestRegistrationActivity
import com.privovio.chipk.screen.purchase.BaseInAppBillingActivity
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.group.GroupAdapter
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.data.KCandleEntry
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.SubChartType
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.root.KChartSharedViewModel
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import module.SharedPreferencesManager
import module.charts.fixChartMemoryLeaks
import module.charts.highlightXByLabel
import module.charts.updateDateLabelPosition
import module.charts.updatePriceLabelPosition
import module.chipk.FirebaseEvent
import module.chipk.FlurryModule
import module.chipk.NoviceTeaching
import module.recyclerview.GridItemDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * K線
 */
class KLineFragment : Fragment(
    R.layout.fragment_k_line,
) {

    /**
     * Set in onViewCreated and cleared in onDestroyView, so binding throws outside that window;
     * observers stay safe only because they are tied to viewLifecycleOwner.
     */
    private var _binding: FragmentKLineBinding? = null
    internal val binding get() = _binding!!

    /**
     * Built on first access in onViewCreated; the same listener instance is shared by all three
     * charts and is later told which chart is the main one.
     */
    internal val onChartsGestureListener by lazy { KLineChartsGestureListenerProvider(this).invoke() }
    /**
     * State shared with the parent chart screen, resolved lazily through the provider with this
     * fragment as owner producer.
     */
    internal val sharedViewModel by lazy(ParentKChartSharedViewModelProvider(ownerProducer = this))
    /**
     * Fragment-local chart state; every observer in onActivityCreated reads slices of its state.
     */
    internal val viewModel by lazy(KLineViewModelProvider(this))

    companion object {
        fun newInstance(): KLineFragment {
            return KLineFragment()
        }

        // Simple class name, usable as a fragment transaction or log tag.
        val TAG: String = KLineFragment::class.java.simpleName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = FragmentKLineBinding.bind(view)

        //新手教學
        if (NoviceTeaching.getInstance().isNeedNoviceTeaching(3)) {
            // A ViewStub can be inflated only once, and it is inflated only when the tutorial
            // reports that step 3 is still needed.
            binding.guideViewStub.inflate().setOnClickListener(KLineGuideDismissListener)
        }

        // All three charts get identical setup, so gestures and selections on any of them feed the
        // same highlight state.
        arrayOf(binding.mainChart,
            binding.subChart0,
            binding.subChart1)
            .forEach {
                it.apply {
                    initChart()
                    setOnChartGestureListener(onChartsGestureListener)
                    setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                        override fun onValueSelected(entry: Entry?, h: Highlight?) {
                            // The selected x is used as an index into the main chart's "chartData"
                            // candle set, even when a sub chart was tapped. For example, x = 12.0
                            // on subChart1 reads candle 12 of the main chart.
                            val x = entry?.x
                            val y =
                                if (x != null) {
                                    (binding.mainChart.data?.candleData?.getDataSetByLabel("chartData",
                                        false)
                                        ?.getEntryForIndex(x.toInt()) as? KCandleEntry)
                                        ?.also {
                                            // The date of the candle found is recorded on the main
                                            // chart, and its close price becomes y; a non-candle
                                            // entry or missing data leaves y null.
                                            binding.mainChart.setCurrentHighlightDate(it.date)
                                        }
                                        ?.close
                                } else null
                            // A null x or y makes the sync observer skip re-highlighting.
                            viewModel.setHighlightingXY(
                                x = x,
                                y = y)
                        }

                        // Deselection does not clear the stored highlight.
                        override fun onNothingSelected() {
                        }
                    })
                    // Each chart gets its own touch listener holding both the chart and this
                    // fragment.
                    setOnTouchListener(ChartTouchListener(this, this@KLineFragment))
                }
            }

        // After the main chart finishes redrawing, the highlight it reports is stored, and a sync
        // signal is sent so the sub charts line up with it.
        binding.mainChart.setOnInvalidateFinish { highlightedX, highlightedY ->
            viewModel.setHighlightingXY(x = highlightedX,
                y = highlightedY)
            viewModel.sendSyncChartSignal()
        }

        // Tapping a sub chart legend title opens the type selection for that slot.
        binding.subLegendTitle0TextView.setOnClickListener(SubChart0SelectClickListener(this))
        binding.subLegendTitle1TextView.setOnClickListener(SubChart1SelectClickListener(this))

        // The request is started from the parent fragment with request code 0, so the parent
        // receives the result; without a parent fragment, nothing starts.
        binding.lockSubChart0FrameLayout.setOnClickListener {
            FlurryModule.logInAppBillingFromKSubChartMysteryBrokerLock()
            parentFragment?.startActivityForResult(BaseInAppBillingActivity.createIntent(
                requireContext(), "K線秘密券商", false), 0)
        }

        // Same billing entry and label as the first sub chart lock.
        binding.lockSubChart1FrameLayout.setOnClickListener {
            FlurryModule.logInAppBillingFromKSubChartMysteryBrokerLock()
            parentFragment?.startActivityForResult(BaseInAppBillingActivity.createIntent(
                requireContext(), "K線秘密券商", false), 0)
        }

        // The lock covering all sub charts uses its own log event and a different billing label
        // from the per-chart locks.
        binding.lockAllSubChartConstraintLayout.setOnClickListener {
            FlurryModule.logInAppBillingFromKChart()

            parentFragment?.startActivityForResult(BaseInAppBillingActivity.createIntent(
                requireContext(), "K線健檢條件", false), 0)
        }

        // Guests are sent to registration, not billing.
        binding.guestLockAllSubChartConstraintLayout.setOnClickListener {
            FirebaseEvent.GuestTrialLimit.KChartEnterRegistration.logEvent()
            startActivity(GuestRegistrationActivity.createIntent(context = requireContext()))
        }

        binding.groupRecyclerView.apply {
            // Six-column grid with 4-unit spacing on every side of each group item.
            layoutManager = GridLayoutManager(requireContext(), 6)
            addItemDecoration(GridItemDecoration(resources, 4, 4, 4, 4))
            adapter = GroupAdapter(
                GroupItemSelectAction(this@KLineFragment)
            )
        }
        // Mirrors the toggle into shared state. When the LongPressing observer sets isChecked back
        // to the same value, the listener does not fire again, because the button notifies only on
        // change.
        binding.checkPriceDetailToggleButton.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                FlurryModule.logIsOpenPriceLine(isChecked)
                sharedViewModel.setIsHighlighting(isHighlighting = isChecked)
            }
        })
    }

    /**
     * All subscriptions use viewLifecycleOwner, so they stop before onDestroyView clears the
     * binding.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The auth-free flag derived from shared state drives both the stored flag and which group
        // items are offered.
        sharedViewModel.state
            .map(SharedAuthTypeFreeMapper()::apply)
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) {
                viewModel.setIsAuthTypeFree(isAuthTypeFree = it)
                viewModel.setGroupItems(isAuthTypeFree = it)
            }

        sharedViewModel.state
            .map(MainChartNotSplitMapper()::apply)
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) {
                // Each time the mapped not-split flag turns true, setHighlightingXY is called with
                // its defaults.
                if (it)
                    viewModel.setHighlightingXY()
            }

        sharedViewModel.state
            .map(SharedHighlightingMapper()::apply)
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) {
                // The highlight on/off state flows one way here, from shared state into the local
                // state.
                viewModel.setHighlighting(isHighlighting = it)
            }

        // No distinctUntilChanged here, so every local state emission, including sync signals,
        // re-runs chart syncing and highlighting.
        viewModel.state
            .map(SyncHighlightTripleMapper()::apply)
            .observe(viewLifecycleOwner) {
                val (_, highlightXY, isHighlighting) = it
                val (highlightedX, highlightedY) = highlightXY
                // Both coordinates are required, so a selection whose candle lookup failed leaves
                // the charts as they are.
                if (highlightedX != null && highlightedY != null) {
                    // The gesture listener has to know the main chart before syncCharts can align
                    // the others to it.
                    onChartsGestureListener.setMainChart(binding.mainChart)
                    onChartsGestureListener.syncCharts()
                    updatePriceAndDatePosition(highlightX = highlightedX,
                        highlightY = highlightedY)

                    arrayOf(binding.mainChart,
                        binding.subChart0,
                        binding.subChart1)
                        .forEach { combinedChart ->
                            if (isHighlighting)
                                // All three charts highlight the same x through their "chartData"
                                // sets, or have their highlight cleared without notifying
                                // listeners.
                                combinedChart.highlightXByLabel(highlightedX, "chartData")
                            else
                                combinedChart.highlightValue(null, false)
                        }

                    // Limit lines follow the highlight and are redrawn only after it moves.
                    setYValueLimitLines()
                }
            }

        viewModel.state
            .map(MainChartTagAndDataMapper()::apply)
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { (mainChartType, combinedData) ->
                if (binding.mainChart.tag != mainChartType)
                    binding.mainChart.tag = mainChartType
                // Equality check avoids reassigning identical data, which would trigger a
                // redundant redraw and another sync round.
                if (binding.mainChart.data != combinedData) {
                    binding.mainChart.data = combinedData
                    binding.mainChart.sendInvalidateSignal(
                        mainChartType = mainChartType,
                        mainCombinedData = combinedData)
                }
            }

        viewModel.state
            .map(SubCombinedData0Mapper()::apply)
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) {
                // After new sub chart data arrives, a sync signal is sent so its visible x-range
                // matches the main chart.
                binding.subChart0.invalidate(newData = it)
                viewModel.sendSyncChartSignal()
            }

        viewModel.state
            .map(SubCombinedData1Mapper()::apply)
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) {
                binding.subChart1.invalidate(newData = it)
                viewModel.sendSyncChartSignal()
            }

        viewModel.state
            .map(AuthTypeFreeAndSubChart0TagMapper()::apply)
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { (isAuthTypeFree, chartType) ->
                binding.subChart0.tag = chartType
                binding.subLegendTitle0TextView.text = chartType.chartName
                // The lock appears only for free auth and the MysteryBroker type. For example, a
                // free user with subChart0 set to MysteryBroker sees the lock, while a paid user
                // never does.
                binding.lockSubChart0FrameLayout.isVisible =
                    isAuthTypeFree && binding.subChart0.tag == SubChartType.MysteryBroker
            }

        viewModel.state
            .map(AuthTypeFreeAndSubChart1TagMapper()::apply)
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { (isAuthTypeFree, chartType) ->
                binding.subChart1.tag = chartType
                binding.subLegendTitle1TextView.text = chartType.chartName
                binding.lockSubChart1FrameLayout.isVisible =
                    isAuthTypeFree && binding.subChart1.tag == SubChartType.MysteryBroker
            }

        viewModel.state
            .map(MainChartLegendMapper()::apply)
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) {
                // The main chart legend is shown by the parent screen, so it goes through shared
                // state.
                sharedViewModel.setMainLegend(mainLegend = it)
            }

        viewModel.state
            .map(SubChartLegend0Mapper()::apply)
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) {
                binding.subLegend0TextView.text = it
            }

        viewModel.state
            .map(SubChartLegend1Mapper()::apply)
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) {
                binding.subLegend1TextView.text = it
            }

        viewModel.state
            .map(SubChartUsableAndAuthTypeFreeMapper()::apply)
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { (isAuthTypeFree, isPriceDetailOpen) ->
                SharedPreferencesManager.getInstance().let {
                    // Guests who are not auth-free see the registration lock; non-guests who are
                    // not auth-free see the billing lock only while price detail is open. The two
                    // never show together.
                    binding.guestLockAllSubChartConstraintLayout.isVisible =
                        it.isLoginAsGuest && !isAuthTypeFree
                    binding.lockAllSubChartConstraintLayout.isVisible =
                        !it.isLoginAsGuest && !isAuthTypeFree && isPriceDetailOpen
                }
            }

        viewModel.state
            .map(LongPressingAndHighlightingMapper()::apply)
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { (isAuthTypeFree, isPriceDetailOpen) ->
                sharedViewModel.setIsHighlighting(isHighlighting = isPriceDetailOpen)
                //K線開啟/關閉 Highlight 變更後 跟 shared 分享
                binding.subLegend0TextView.isVisible = isPriceDetailOpen
                // Legends, price and time labels and the toggle all follow the price-detail flag.
                binding.subLegend1TextView.isVisible = isPriceDetailOpen
                binding.priceTextView.isVisible = isPriceDetailOpen
                binding.timeTextView.isVisible = isPriceDetailOpen
                binding.checkPriceDetailToggleButton.isChecked = isPriceDetailOpen
                arrayOf(binding.mainChart,
                    binding.subChart0,
                    binding.subChart1)
                    .forEach {
                        it.apply {
                            // Example: with isAuthTypeFree true and price detail open, the parent
                            // is force-locked, drag and scale are off, and highlight per drag and
                            // per tap are on.
                            setForceLockParent(isAuthTypeFree)
                            setDragXEnabled(!isAuthTypeFree && isPriceDetailOpen)
                            setScaleXEnabled(!isAuthTypeFree)
                            setHighlightPerDragEnabled(isAuthTypeFree)
                            setHighlightPerTapEnabled(isPriceDetailOpen)
                        }
                    }
            }
        viewModel.state
            .map(HighlightPriceMapper()::apply)
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { price ->
                binding.priceTextView.text = price
            }

        viewModel.state
            .map(HighlightDateMapper()::apply)
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { time ->
                binding.timeTextView.text = time
            }

        // The adapter is the GroupAdapter set in onViewCreated, so the cast holds while the view
        // exists.
        viewModel.state
            .map(GroupItemsMapper()::apply)
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) {
                binding.groupRecyclerView.apply {
                    val adapter = adapter as GroupAdapter
                    adapter.submitList(it)
                }
            }
    }

    /**
     * The defaults read the current state at call time; dY shifts only the price label.
     */
    internal fun updatePriceAndDatePosition(
        highlightX: Float? = viewModel.currentState.highlightXY.first,
        highlightY: Float? = viewModel.currentState.highlightXY.second,
        dY: Float = 0f
    ) {
        // The labels move only while highlighting is on and both coordinates exist; otherwise they
        // keep their last position.
        if (highlightX != null && highlightY != null && viewModel.currentState.isHighlighting) {
            updatePriceLabelPosition(binding.mainChart,
                highlightY,
                binding.priceTextView,
                dY)
            updateDateLabelPosition(binding.mainChart,
                highlightX,
                binding.timeTextView)
        }
    }

    internal fun setYValueLimitLines() {
        // Each sub chart redraws its own limit lines.
        binding.subChart0.setYValueLimitLines()
        binding.subChart1.setYValueLimitLines()
    }

    override fun onDestroyView() {
        // The main chart is disposed while the binding is still reachable; the shared chart leak
        // cleanup runs only after super has torn down the view.
        binding.mainChart.dispose()
        _binding = null
        super.onDestroyView()
        fixChartMemoryLeaks()
    }
}
