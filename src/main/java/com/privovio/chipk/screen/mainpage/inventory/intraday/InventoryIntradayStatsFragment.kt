/*
 * Shows a broker's intraday profit-and-loss screen: a sortable stock list, a daily-income bar
 * chart and a colored total, and it lets the user sync inventories with the broker. Each section
 * of the screen listens to one field of the view model's state stream through flowableObserver,
 * and the shared inventory view model supplies the broker name and last sync time. Choosing a
 * different broker, pulling to refresh, header clicks and sync results all lead back to
 * viewModel.refresh or clickHeader. View subscriptions live in viewStateDisposable and are cleared
 * with the view. The sync request lives in disposable until the fragment is destroyed.
 */
package com.privovio.chipk.screen.mainpage.inventory.intraday

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.privovio.chipk.R
import com.privovio.chipk.extension.showNoAuthAlert
import com.privovio.chipk.internal.FlowableObserver
import com.privovio.chipk.model.EntryExtraData
import com.privovio.chipk.screen.mainpage.inventory.InventorySharedViewModel
import com.privovio.chipk.screen.mainpage.inventory.InventoryTab
import com.privovio.chipk.screen.mainpage.inventory.stocks.dialogs.InventoryChangeBrokerDialogFragment
import com.privovio.chipk.screen.mainpage.inventory.stocks.dialogs.InventorySyncResultDialogFragment
import com.privovio.chipk.screen.mainpage.inventory.stocks.dialogs.InventorySyncingDialogFragment
import com.privovio.chipk.screen.mainpage.other.inventory.brokeralertmessages.BrokerAlertDialogFragment
import com.privovio.chipk.screen.mainpage.other.inventory.fetch.InventoryFetchActivity
import com.privovio.chipk.screen.mainpage.other.inventory.sync.InventorySyncFailDialogFragment
import com.privovio.chipk.screen.stockbargainingchip.StockBargainingChipActivity
import com.privovio.chipk.screen.stockbargainingchip.SubPageTab
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.setTableChartSharedSetting
import com.privovio.mobilebackend.chipk.variable.exceptions.HttpException
import com.github.mikephil.charting.data.BarDataSet
import kotlinx.android.synthetic.main.fragment_inventory_intraday_stats.*
import module.INTEGER_SIGNED_THOUSAND_GROUPING_FORMATTER
import module.getShareStockIntent
import module.charts.ChartLegend
import module.charts.addMonthLimitLineAndLabel
import module.charts.formatter.LargeValueFormatter
import module.chipk.FirebaseEvent
import module.chipk.FlurryModule
import module.screenshot.getScreenshot
import module.usecase.inventory.InventoryDiffUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class InventoryIntradayStatsFragment : Fragment(R.layout.fragment_inventory_intraday_stats),
    InventoryChangeBrokerDialogFragment.InventoryChangeBrokerDialogListener {

    /**
     * Gives the fragment an empty argument bundle from construction, so arguments is non-null even
     * when it is built through newInstance, which passes none.
     */
    init {
        arguments = Bundle()
    }

    /**
     * Created on first access without synchronization. The fragment reads it only from lifecycle
     * and view callbacks.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<InventoryIntradayStatViewModel>()
    }
    private val sharedViewModel: InventorySharedViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel<InventorySharedViewModel>()
    }
    /**
     * Wraps the view model's state. subscribeViewState attaches every view binding to its
     * flowable, and onViewCreated then calls observeBy with the view lifecycle owner.
     */
    private val flowableObserver: FlowableObserver<InventoryIntradayStatViewState> by lazy {
        FlowableObserver(viewModel.state)
    }
    /**
     * Cleared in onDestroyView, so a later view can add new subscriptions to it. It is disposed
     * for good only in onDestroy.
     */
    private val viewStateDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    private val intradayAdapter: IntradayAdapter by lazy { IntradayAdapter { onItemClicked(it) } }
    /**
     * Holds the one running sync request. syncInventories clears it first, which disposes any
     * earlier request and so runs that request's doFinally block.
     */
    private val disposable: CompositeDisposable by lazy { CompositeDisposable() }
    private val headerAdapter: HeaderAdapter by lazy {
        HeaderAdapter { onHeaderClicked(it) }
    }
    /**
     * Starts true and is set true again on every header click. It turns false only after the list
     * has scrolled to the top for a list that has income, so each sort change scrolls once.
     */
    private var scrollToTop = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        photo_share_button.setOnClickListener {
            shareScreenshot()
        }
        broker_textView.setOnClickListener {
            viewModel.refreshCurrentInventory()
        }
        info_intraday_income_textView.setOnClickListener {
            showInfoDialog()
        }
        content_swipeRefreshLayout.setOnRefreshListener { viewModel.refresh() }
        header_recyclerView.adapter = headerAdapter
        // Turns off item animations for the header row, which every sort change replaces with a
        // new one-item list.
        header_recyclerView.itemAnimator = null
        content_recyclerView.adapter = intradayAdapter
        sync_textView.setOnClickListener {
            val isSyncFinished = sharedViewModel.brokerAlertMessage
            // A blank broker alert message lets the sync start. Any other text is shown in
            // BrokerAlertDialogFragment, and no sync is started.
            if (isSyncFinished.isBlank()) {
                FlurryModule.syncAtInventoryFragment(InventoryTab.IntradayStats.title)
                // The syncing dialog gets this fragment as its target fragment, with request code
                // 0. The same dialog is passed to syncInventories so that the doFinally block can
                // dismiss it.
                InventorySyncingDialogFragment.newInstance().apply {
                    setTargetFragment(
                        this@InventoryIntradayStatsFragment,
                        0
                    )
                    showDialog(this@InventoryIntradayStatsFragment.parentFragmentManager)
                    syncInventories(this)
                }
            } else {
                BrokerAlertDialogFragment.newInstance(isSyncFinished).showDialog(parentFragmentManager)
            }
        }
        ChartLegend.BarLegend(
            title = "每日損益(元)",
            color1 = R.color.price_go_up,
            color2 = R.color.price_go_down
        ).run {
            legend_linearLayout.addView(
                getLabelView(legend_linearLayout)
            )
        }
        // The shared table-chart settings go first, and the lines below override parts of them.
        // The left axis gets 5% padding above and below and exactly three evenly spaced labels,
        // and the right axis is hidden.
        intraday_income_customCombinedChart.setTableChartSharedSetting()
        intraday_income_customCombinedChart.apply {
            axisLeft.apply {
                spaceTop = 5f
                spaceBottom = 5f
                setLabelCount(3, true)
                valueFormatter = LargeValueFormatter()
            }
            axisRight.isEnabled = false
        }

        subscribeViewState()
        flowableObserver.observeBy(viewLifecycleOwner)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The views are reached with ?. because this callback can fire while a view reference is
        // null, and such updates are then skipped.
        sharedViewModel.state.observe(
            viewLifecycleOwner,
            { state ->
                broker_textView?.text = state.selectedBrokerName
                last_sync_time_textView?.text = state.lastInventorySyncTime
            }
        )

        // LiveData's distinctUntilChanged passes the first name and then only changed names. So
        // the view model refreshes once when observation starts and again each time the broker
        // switches, but not when the same name is sent again, as onResume can cause.
        sharedViewModel.state
            .map { it.selectedBrokerName }
            .distinctUntilChanged()
            .observe(
                viewLifecycleOwner,
                {
                    viewModel.refresh()
                }
            )
    }

    private fun shareScreenshot() {
        FirebaseEvent.ClickShareScreenShot.logEvent()
        getScreenshot(requireActivity()).apply {
            startActivity(getShareStockIntent(this, requireContext()))
        }
    }

    private fun showInfoDialog() {
        context?.let {
            AlertDialog.Builder(it)
                .setMessage(R.string.inventory_intraday_info)
                .setPositiveButton(R.string.i_know, null)
                .show()
        }
    }

    /**
     * Opens the stock detail screen with the ids and names of the whole current list, so the user
     * can page between stocks. For example, with ids [A, B, C], clicking B passes position 1. A
     * stock that is no longer in the list gives indexOf -1.
     */
    private fun onItemClicked(intradayStat: IntradayStat) {
        context?.let { ctx ->
            val stocks = intradayAdapter.currentList
            val ids = stocks.map {
                it.stockId
            }
            val names = stocks.map {
                it.stockName
            }
            val currentPosition = ids.indexOf(intradayStat.stockId)
            startActivity(
                StockBargainingChipActivity.createCheckTrialLimitIntent(
                    ctx,
                    ids,
                    names,
                    currentPosition, SubPageTab.Realtime
                )
            )
        }
    }

    private fun onHeaderClicked(header: Header) {
        scrollToTop = true
        viewModel.clickHeader(header)
    }

    /**
     * The use case is taken from Koin on every sync. Its work runs on the io scheduler and results
     * arrive on the main thread. doFinally runs after success, error or disposal, and each time it
     * refreshes the list, dismisses the syncing dialog and calls disposeAll on the use case.
     */
    private fun syncInventories(dialog: InventorySyncingDialogFragment) {
        disposable.clear()
        val inventoryDiffUseCase: InventoryDiffUseCase = getKoin().get()
        inventoryDiffUseCase
            .getInventoryDiff()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                viewModel.refresh()
                dialog.dismiss()
                inventoryDiffUseCase.disposeAll()
            }
            .subscribe(
                { map ->
                    InventorySyncResultDialogFragment.newInstance(map).apply {
                        showDialog(this@InventoryIntradayStatsFragment.parentFragmentManager)
                        sharedViewModel.setLastInventorySyncTime()
                    }
                },
                { showErrorDialog(it) }
            )
            .addTo(disposable)
    }

    private fun showErrorDialog(t: Throwable) {
        // Parameter and authorization failures show the no-auth alert instead. Every other error
        // shows the sync-fail dialog with the fixed message below.
        if (t is HttpException.ParameterException || t is HttpException.AuthorizeException) {
            requireActivity().showNoAuthAlert()
        } else {
            val title = ""
            val message = "券商系統忙碌中，暫時無法進行同步。\n請您稍後再嘗試，謝謝。"
            InventorySyncFailDialogFragment.newInstance(title, message).run {
                showDialog(this@InventoryIntradayStatsFragment.parentFragmentManager)
            }
        }
    }

    private fun subscribeViewState() {
        // Each chain below maps one field of the view state and updates one part of the screen.
        // Most use distinctUntilChanged so that a field that has not changed does not redraw.
        flowableObserver
            .flowable
            .map { it.sortStrategy }
            .distinctUntilChanged()
            .subscribeBy(onNext = { headerAdapter.submitList(listOf(it)) })
            .addTo(viewStateDisposable)
        flowableObserver
            .flowable
            .map { it.isRefreshing }
            .distinctUntilChanged()
            .subscribeBy(onNext = {
                content_swipeRefreshLayout.isRefreshing = it
            }).addTo(viewStateDisposable)
        // There is no distinctUntilChanged here, so every state emission resubmits the list, and
        // the adapter works out the differences.
        flowableObserver
            .flowable
            .map { it.intradayStats }
            .subscribeBy(onNext = { intradayStats ->
                // Once the new list is applied, jump back to the top if any stock has a real income value
                intradayAdapter.submitList(intradayStats) {
                    val hasIncome = intradayStats.any { it.income != 0.0 && !it.income.isNaN() }
                    // If a list has only zero or NaN incomes, scrollToTop stays true, so a later
                    // list with real income still scrolls to position 0. The isRemoving and
                    // isDetached checks skip the scroll once the fragment is on its way out.
                    if (intradayStats.isNotEmpty() && scrollToTop && !isRemoving && !isDetached) {
                        if (hasIncome) {
                            content_recyclerView?.scrollToPosition(0)
                            scrollToTop = false
                        }
                    }
                }
            }).addTo(viewStateDisposable)
        flowableObserver
            .flowable
            .map { it.incomeChartData }
            .distinctUntilChanged()
            .subscribeBy(onNext = { chartData ->
                intraday_income_customCombinedChart.apply {
                    data = chartData
                    invalidate()
                    // Month lines are added only when the first dataset is a BarDataSet. Each
                    // entry whose data is EntryExtraData becomes a pair of its x value and a
                    // Calendar built from the timestamp, for example x 3f paired with that day's
                    // Calendar. Entries without that data are left out of the map.
                    chartData?.barData?.dataSets?.firstOrNull()?.let { barDataSet ->
                        (barDataSet as? BarDataSet)?.let { barDataSet ->
                            val indexCalendarMap = barDataSet.values.mapNotNull {
                                val calendar =
                                    (it.data as? EntryExtraData)?.let { entryExtraData ->
                                        Calendar.getInstance().apply {
                                            timeInMillis = entryExtraData.timeInMilliseconds
                                        }
                                    } ?: return@mapNotNull null
                                it.x to calendar
                            }.toMap()
                            context?.let {
                                val gridColor = ContextCompat.getColor(it, R.color.table_chart_grid)
                                xAxis.addMonthLimitLineAndLabel(
                                    chartData,
                                    indexCalendarMap,
                                    gridColor,
                                    true
                                )
                            }
                        }
                    }
                }
            }).addTo(viewStateDisposable)
        flowableObserver
            .flowable
            .map { it.intradayIncome }
            .subscribeBy(onNext = { income ->
                val textColorRes = if (income > 0) R.color.price_go_up else if (income < 0) R.color.price_go_down else R.color.white
                val textColor = context?.let { ctx ->
                    ContextCompat.getColor(ctx, textColorRes)
                } ?: Color.WHITE
                intraday_income_textView.setTextColor(textColor)
                intraday_income_textView.text =
                    if (income.isNaN()) "-" else getString(
                        R.string.dollar_placeholder,
                        INTEGER_SIGNED_THOUSAND_GROUPING_FORMATTER.format(income)
                    )
            }).addTo(viewStateDisposable)

        // distinctUntilChanged makes the dialog appear only when the flag changes to true.
        // setNotShowChangeBrokerDialog then resets the flag, so the next request is a fresh
        // change.
        flowableObserver
            .flowable
            .map { it.isShowChangeBrokerDialog }
            .distinctUntilChanged()
            .subscribeBy(onNext = { isShow ->
                if(isShow){
                    InventoryChangeBrokerDialogFragment.newInstance().apply {
                        setTargetFragment(
                            this@InventoryIntradayStatsFragment,
                            0
                        )
                        showDialog(this@InventoryIntradayStatsFragment.parentFragmentManager)
                        viewModel.setNotShowChangeBrokerDialog()
                    }
                }
            }).addTo(viewStateDisposable)
    }

    override fun onResume() {
        super.onResume()
        // The shared broker name and sync time are reloaded before the view model resumes. onPause
        // calls pause before super, so the two calls come in mirror order.
        sharedViewModel.updateBrokerNameAndSyncTime()
        viewModel.resume()
    }

    override fun onPause() {
        viewModel.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        // clear rather than dispose keeps viewStateDisposable usable for the next view. The sync
        // request in disposable outlives the view and ends only in onDestroy.
        viewStateDisposable.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        viewStateDisposable.dispose()
        disposable.dispose()
        super.onDestroy()
    }

    enum class RequestCode(val code: Int) {
        /**
         * Request code used when onImportOtherBroker starts InventoryFetchActivity for a result.
         */
        INVENTORY_FETCH_ACTIVITY(0)
    }

    /**
     * [InventoryChangeBrokerDialogFragment.InventoryChangeBrokerDialogListener]
     */
    override fun onBrokerChanged(selectedName: String) {
        // Logs the choice, stores the new name on the shared view model, and then refreshes this
        // screen's data.
        FlurryModule.selectBroker(InventoryTab.IntradayStats.title, selectedName)
        sharedViewModel.selectedBrokerName = selectedName
        viewModel.refresh()
    }

    override fun onImportOtherBroker() {
        startActivityForResult(
            InventoryFetchActivity.createIntent(requireContext()),
            RequestCode.INVENTORY_FETCH_ACTIVITY.code
        )
    }

    companion object {
        fun newInstance() = InventoryIntradayStatsFragment()
    }
}
