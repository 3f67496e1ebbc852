/*
 * Shows the inventory's asset summary: a profit pie chart with totals, a sortable list of held
 * stocks, and actions to share a screenshot, switch broker and sync holdings. User actions go to
 * InventoryAssetViewModel, which also gets each InventorySharedViewState from the activity-scoped
 * shared view model; its emitted InventoryAssetViewState is drawn back into the headers, chart,
 * refresh indicator and list. Each sortable column cycles through descending, ascending and none,
 * and header icons are redrawn by comparing each state with the previous one. A sync runs a diff
 * request off the main thread, shows progress, result or error dialogs, and refreshes the view
 * model when it ends. Scroll-to-top is a pending flag that the next differing list commit
 * consumes.
 */
package com.privovio.chipk.screen.mainpage.inventory.asset

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.privovio.chipk.R
import com.privovio.chipk.di.customGroupInstantTick
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.extension.showNoAuthAlert
import com.privovio.chipk.screen.mainpage.inventory.InventorySharedViewModel
import com.privovio.chipk.screen.mainpage.inventory.InventorySharedViewState
import com.privovio.chipk.screen.mainpage.inventory.InventoryTab
import com.privovio.chipk.screen.mainpage.inventory.stocks.dialogs.InventoryChangeBrokerDialogFragment
import com.privovio.chipk.screen.mainpage.inventory.stocks.dialogs.InventorySyncResultDialogFragment
import com.privovio.chipk.screen.mainpage.inventory.stocks.dialogs.InventorySyncingDialogFragment
import com.privovio.chipk.screen.mainpage.other.inventory.brokeralertmessages.BrokerAlertDialogFragment
import com.privovio.chipk.screen.mainpage.other.inventory.fetch.InventoryFetchActivity
import com.privovio.chipk.screen.mainpage.other.inventory.sync.InventorySyncFailDialogFragment
import com.privovio.chipk.screen.stockbargainingchip.StockBargainingChipActivity
import com.privovio.chipk.screen.stockbargainingchip.SubPageTab
import com.privovio.mobilebackend.chipk.variable.exceptions.HttpException
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic
import module.INTEGER_FORMATTER_THOUSAND_GROUPING
import module.StockUtils
import module.WorkingState
import module.chipk.CommonMethod
import module.chipk.FirebaseEvent
import module.chipk.FlurryModule
import module.getShareStockIntent
import module.screenshot.getScreenshot
import module.usecase.instanttick.InstantTickUseCase
import module.usecase.inventory.InventoryDiffUseCase
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Implements both dialog listener interfaces so that dialogs given this fragment through
 * setTargetFragment can call back into it: the change-broker dialog reaches onBrokerChanged and
 * onImportOtherBroker, and the sync-fail dialog reaches negativeChoice and positiveChoice.
 */
class InventoryAssetFragment :
    Fragment(R.layout.fragment_inventory_asset),
    InventoryChangeBrokerDialogFragment.InventoryChangeBrokerDialogListener,
    InventorySyncFailDialogFragment.InventorySyncFailDialogListener {

    companion object {
        /**
         * Takes no arguments, so the fragment needs no Bundle and all its state comes from the two
         * view models.
         */
        @JvmStatic
        fun newInstance(): InventoryAssetFragment {
            return InventoryAssetFragment()
        }
    }

    /**
     * Koin's sharedViewModel scopes this instance to the host activity, so the selected broker,
     * sync time, inventory mode and broker alert are shared with sibling inventory tabs.
     */
    private val sharedViewModel: InventorySharedViewModel by sharedViewModel()

    /**
     * The lambda runs lazily on first access, resolving the InstantTickUseCase registered under
     * the customGroupInstantTick qualifier and handing it to the view model as a constructor
     * parameter.
     */
    private val viewModel: InventoryAssetViewModel by viewModel {
        parametersOf(
            getKoin().get<InstantTickUseCase>(
                qualifier = customGroupInstantTick,
                parameters = null
            )
        )
    }

    /**
     * Assigned in initContentRecyclerView during onViewCreated; reading it earlier, as
     * onViewHolderEvent and updateInventoryStockList do, would throw, so both rely on the view
     * existing first.
     */
    private lateinit var inventoryAssetAdapter: InventoryAssetAdapter

    /**
     * Pending request to jump the list to its first row. Set by a sort change, a page-type change
     * or onResume, and cleared only inside the submitList commit callback, so it stays pending
     * until a list that differs from the shown one arrives.
     */
    private var isScrollToTop = false

    private val disposable = CompositeDisposable()

    /**
     * Last states seen by the state observer; null until the first emission, which the change
     * checks treat as a change so the first render always sets icons and the scroll flag.
     */
    private var previousInventorySharedViewState: InventorySharedViewState? = null
    private var previousViewState: InventoryAssetViewState? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The screenshot is taken from the whole activity, not just this fragment's view.
        requireView().findViewById<Button>(R.id.photo_share_button).setOnClickListener {
            shareScreenshot()
        }
        requireView().findViewById<TextView>(R.id.broker_textView).setOnClickListener {
            viewModel.refreshCurrentInventory()
        }
        // A non-blank broker alert from the shared view model blocks syncing and is shown instead;
        // only a blank message starts a sync.
        requireView().findViewById<TextView>(R.id.sync_textView).setOnClickListener {
            val brokerMessage = sharedViewModel.brokerAlertMessage
            if (brokerMessage.isBlank()) {
                //Call sync
                FlurryModule.syncAtInventoryFragment(InventoryTab.HistoryStats.title)
                InventorySyncingDialogFragment.newInstance()
                    .apply {
                        // Targets this fragment so the dialog can reach it, matching the other
                        // dialogs opened here.
                        setTargetFragment(this@InventoryAssetFragment, 0)
                    }
                    .also {
                        // The progress dialog is shown before the request starts and is passed in
                        // so the request's doFinally can dismiss it whatever the outcome.
                        it.showDialog(parentFragmentManager)
                        syncInventories(it)
                    }
            } else {
                BrokerAlertDialogFragment
                    .newInstance(message = brokerMessage)
                    .showDialog(parentFragmentManager)
            }
        }
        requireView().findViewById<ImageView>(R.id.profit_explain_imageView).setOnClickListener {
            InventoryAssertExplanationDialogFragment
                .newInstance()
                .apply {
                    setTargetFragment(this@InventoryAssetFragment, 0)
                }
                .showDialog(parentFragmentManager)
        }
        // The chart is set up once here; setChartData later only swaps its data.
        requireView().findViewById<InventoryPieChart>(R.id.assets_pieChart).initChart()
        initHeader()
        requireView().findViewById<SwipeRefreshLayout>(R.id.content_swipeRefreshLayout)
            .setOnRefreshListener {
                viewModel.refresh()
            }
        initContentRecyclerView()
        // Applies the default sort on the profit column. Through the cycle in
        // onSortableHeaderClicked this yields PROFIT_CHANGED_DECREASE unless the view model's
        // current strategy is already a profit-changed one, in which case it advances that cycle
        // instead.
        onSortableHeaderClicked(AssetSortableHeader.PROFIT_CHANGED)
    }

    private fun shareScreenshot() {
        FirebaseEvent.ClickShareScreenShot.logEvent()
        val bitmap = getScreenshot(requireActivity())
        startActivity(getShareStockIntent(bitmap, requireContext()))
    }

    /**
     * Each column header logs the switch with the current inventory mode and a fixed label, then
     * hands its column to onSortableHeaderClicked; the four headers map to STOCK_ID,
     * PROFIT_CHANGED, PRICE and QUOTE_CHANGED.
     */
    private fun initHeader() {
        requireView().findViewById<FrameLayout>(R.id.inventory_stock_frameLayout)
            .setOnClickListener {
                FlurryModule.switchSortStrategy(
                    sharedViewModel.inventoryMode,
                    "庫存股"
                )
                onSortableHeaderClicked(AssetSortableHeader.STOCK_ID)
            }
        requireView().findViewById<FrameLayout>(R.id.ratio_and_profit_frameLayout)
            .setOnClickListener {
                FlurryModule.switchSortStrategy(
                    sharedViewModel.inventoryMode,
                    "報酬率損益"
                )
                onSortableHeaderClicked(AssetSortableHeader.PROFIT_CHANGED)
            }
        requireView().findViewById<FrameLayout>(R.id.stock_price_frameLayout)
            .setOnClickListener {
                FlurryModule.switchSortStrategy(
                    sharedViewModel.inventoryMode,
                    "股價"
                )
                onSortableHeaderClicked(AssetSortableHeader.PRICE)
            }
        requireView().findViewById<FrameLayout>(R.id.up_and_down_percentage_frameLayout)
            .setOnClickListener {
                FlurryModule.switchSortStrategy(
                    sharedViewModel.inventoryMode,
                    "漲跌幅"
                )
                onSortableHeaderClicked(AssetSortableHeader.QUOTE_CHANGED)
            }
    }

    private fun syncInventories(dialog: InventorySyncingDialogFragment) {
        // Disposes any earlier sync still in the composite, so only the latest request can deliver
        // results or dialogs.
        disposable.clear()
        val inventoryDiffUseCase = getKoin().get<InventoryDiffUseCase>()
        // The request runs on the IO scheduler and its results are handled on the main thread,
        // where the dialogs and view model calls must happen.
        inventoryDiffUseCase.getInventoryDiff()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                viewModel.refresh()
                dialog.dismiss()
                inventoryDiffUseCase.disposeAll()
            }
            .subscribe(
                { result ->
                    Log.d("Inv_Finish_Suc", result.toString())
                    InventorySyncResultDialogFragment.newInstance(result)
                        .apply {
                            setTargetFragment(this@InventoryAssetFragment, 0)
                        }
                        .showDialog(parentFragmentManager)
                    // The last sync time is stamped only on success; a failed sync leaves the
                    // previous time shown.
                    sharedViewModel.setLastInventorySyncTime()
                }, {
                    Log.d("Inv_Finish_Err", "Err: ${it.javaClass.simpleName} => ${it.message}")
                    showErrorDialog(it)
                }
            )
            .addTo(disposable)
    }

    /**
     * Parameter and authorization failures both lead to the no-auth alert on the activity; any
     * other error opens the sync-fail dialog with an empty first argument and fixed message text.
     */
    private fun showErrorDialog(error: Throwable) {
        when (error) {
            is HttpException.ParameterException,
            is HttpException.AuthorizeException -> {
                requireActivity().showNoAuthAlert()
            }
            else -> {
                InventorySyncFailDialogFragment.newInstance(
                    "",
                    "券商系統忙碌中，暫時無法進行同步。\n請您稍後再嘗試，謝謝。"
                )
                    .apply {
                        setTargetFragment(this@InventoryAssetFragment, 0)
                    }
                    .showDialog(parentFragmentManager)
            }
        }

    }

    /**
     * Pressing the column already sorted walks its cycle: descending becomes ascending, ascending
     * becomes none, and anything else, including another column's strategy, becomes descending.
     * For example, with PRICE_DECREASE active, pressing the price header gives PRICE_INCREASE;
     * pressing it again gives NONE; pressing the stock-ID header instead gives STOCK_ID_DECREASE.
     */
    private fun onSortableHeaderClicked(sortableHeader: AssetSortableHeader) {
        val sortStrategy = viewModel.getSortStrategy()
        val (selectStrategy, sortTypeName) = when (sortableHeader) {
            // NONE carries no log name, so the sortTypeName check below skips logging for it.
            AssetSortableHeader.NONE -> {
                AssetSortStrategy.NONE to null
            }
            AssetSortableHeader.STOCK_ID -> (
                when (sortStrategy) {
                    AssetSortStrategy.STOCK_ID_INCREASE -> {
                        AssetSortStrategy.NONE
                    }
                    AssetSortStrategy.STOCK_ID_DECREASE -> {
                        AssetSortStrategy.STOCK_ID_INCREASE
                    }
                    else -> {
                        AssetSortStrategy.STOCK_ID_DECREASE
                    }
                }
            ) to "股票代號"
            AssetSortableHeader.PRICE -> (
                when (sortStrategy) {
                    AssetSortStrategy.PRICE_INCREASE -> {
                        AssetSortStrategy.NONE
                    }
                    AssetSortStrategy.PRICE_DECREASE -> {
                        AssetSortStrategy.PRICE_INCREASE
                    }
                    else -> {
                        AssetSortStrategy.PRICE_DECREASE
                    }
                }
            ) to "股價"

            AssetSortableHeader.PROFIT_CHANGED -> (
                when (sortStrategy) {
                    AssetSortStrategy.PROFIT_CHANGED_INCREASE -> {
                        AssetSortStrategy.NONE
                    }
                    AssetSortStrategy.PROFIT_CHANGED_DECREASE -> {
                        AssetSortStrategy.PROFIT_CHANGED_INCREASE
                    }
                    else -> {
                        AssetSortStrategy.PROFIT_CHANGED_DECREASE
                    }
                }
            ) to "報酬率"

            AssetSortableHeader.QUOTE_CHANGED -> (
                when (sortStrategy) {
                    AssetSortStrategy.QUOTE_CHANGED_INCREASE -> {
                        AssetSortStrategy.NONE
                    }
                    AssetSortStrategy.QUOTE_CHANGED_DECREASE -> {
                        AssetSortStrategy.QUOTE_CHANGED_INCREASE
                    }
                    else -> {
                        AssetSortStrategy.QUOTE_CHANGED_DECREASE
                    }
                }
            ) to "漲跌幅"
        }
        // Logs the column name whatever strategy resulted, including when the cycle returned to
        // NONE.
        sortTypeName?.let {
            FlurryModule.logAssetSortableHeaderClicked(sharedViewModel.inventoryMode, it)
        }
        // The new strategy only reaches the view through the view model's state, where
        // onSortStrategyChanged redraws the header icons.
        viewModel.setNewSortStrategy(strategy = selectStrategy)
    }

    private fun initContentRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.content_recyclerView)
            .apply {
                // The adapter reports row events back through onViewHolderEvent; the reference is
                // kept for reading currentList and submitting new lists.
                adapter = InventoryAssetAdapter(this@InventoryAssetFragment::onViewHolderEvent)
                    .also {
                        inventoryAssetAdapter = it
                    }
                addDividerItemDecoration(R.drawable.recommend_stock_recyclerview_divider)
            }
    }

    /**
     * Only CHECK_STOCK opens a screen; every other event is ignored here.
     */
    private fun onViewHolderEvent(event: AssetViewHolderEvent, inventory: AssetStock) {
        // Returns quietly when the fragment is no longer attached, since the callback can arrive
        // from a row after detaching.
        val context = context ?: return
        when (event) {
            AssetViewHolderEvent.CHECK_STOCK -> {
                // Duplicates by stockId are dropped keeping the first occurrence, and ids and
                // names stay in matching order. The start index is the first position of the
                // tapped id: for shown ids A, B, A, the lists become A, B, and tapping either A
                // row opens at index 0.
                inventoryAssetAdapter.currentList
                    .distinctBy { it.stockId }
                    .let {
                        val ids = it.map { stock -> stock.stockId }
                        val names = it.map { stock -> stock.stockName }
                        startActivity(StockBargainingChipActivity.createCheckTrialLimitIntent(
                            context,
                            ids,
                            names,
                            ids.indexOf(inventory.stockId),
                            SubPageTab.Realtime
                        ))
                    }
            }
            else -> Unit
        }
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop with the view and are registered
     * again if the view is recreated.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each shared state is forwarded into the view model, which folds it into its own state;
        // this fragment then reads shared values back from InventoryAssetViewState rather than
        // from the shared view model.
        sharedViewModel.state.observe(viewLifecycleOwner) {
            viewModel.setInventorySharedViewState(inventorySharedViewState = it)
        }
        viewModel.state.observe(viewLifecycleOwner) { viewState ->
            onBrokerHeaderChanged(inventoryAssetViewState = viewState)
            // Must run with the same state as onInventorySharedViewStateChanged so that the scroll
            // flag is set before the list observer handles the same emission.
            onSortStrategyChanged(inventoryAssetViewState = viewState)
            onInventorySharedViewStateChanged(viewState.inventorySharedViewState)
            requireView().findViewById<SwipeRefreshLayout>(R.id.content_swipeRefreshLayout)
                .isRefreshing = viewState.workingState == WorkingState.Loading

            updateChartDetail(viewState)
            // After showing the dialog the flag is cleared in the view model, so later emissions
            // or a re-observed state do not open it again.
            if (viewState.isShowChangeBrokerDialog) {
                InventoryChangeBrokerDialogFragment
                    .newInstance()
                    .apply {
                        setTargetFragment(this@InventoryAssetFragment, 0)
                    }
                    .showDialog(parentFragmentManager)
                viewModel.setNotShowChangeBrokerDialog()
            }
        }
        // Mapping to the asset list and applying distinctUntilChanged makes the list observer fire
        // only when the list changes by equals, not on loading or header-only updates.
        viewModel.state
            .map {
                it.assetStocks
            }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { assetStock ->
                updateInventoryStockList(assetStock = assetStock)
            }
    }

    private fun updateChartDetail(viewState: InventoryAssetViewState) {
        // One colour, chosen from the total profit rate, is applied to both the amount and the
        // rate text.
        val color = CommonMethod.getQuoteChangeColor(viewState.totalProfitRate)
        requireView().findViewById<TextView>(R.id.assets_profit_value_textView)
            .text = INTEGER_FORMATTER_THOUSAND_GROUPING.format(viewState.totalProfit) + "元"
        // The plus sign depends on the rate, not the amount, and is prefixed to the already
        // formatted text; a zero or negative rate leaves the text unchanged.
        if (viewState.totalProfitRate > 0) {
            requireView().findViewById<TextView>(R.id.assets_profit_value_textView).text =
                "+" + requireView().findViewById<TextView>(R.id.assets_profit_value_textView).text
        }
        requireView().findViewById<TextView>(R.id.assets_profit_value_textView)
            .setTextColor(color)

        requireView().findViewById<TextView>(R.id.assets_ratio_value_textView)
            .text = StockUtils.formatQuoteChanged(viewState.totalProfitRate)
        requireView().findViewById<TextView>(R.id.assets_ratio_value_textView)
            .setTextColor(color)

        requireView().findViewById<TextView>(R.id.assets_stock_number_value_textView)
            .text = viewState.totalStockNum.toString()

        requireView().findViewById<TextView>(R.id.assets_market_value_value_textView)
            .text = INTEGER_FORMATTER_THOUSAND_GROUPING.format(viewState.totalMarketValue) + "元"

        // earnAndLost holds the earning total first and the losing total second; they become the
        // two pie slices.
        setChartData(
            makeMoney = viewState.earnAndLost.first.toDouble(),
            lossMoney = viewState.earnAndLost.second.toDouble()
        )
    }

    private fun setChartData(makeMoney: Double, lossMoney: Double) {
        val red = ContextCompat.getColor(requireContext(), R.color.color_ea272d)
        val green = ContextCompat.getColor(requireContext(), R.color.color_39b54a)

        // Entry order matters: the first entry is the earning slice and the second the losing
        // slice, matching the red and green order given to setColors and setValueTextColors.
        val entries = mutableListOf(
            PieEntry(makeMoney.toFloat(), ""),
            PieEntry(lossMoney.toFloat(), "")
        )
        val dataSet = InventoryPieDataSet(entries, "資產").init()
        dataSet.setColors(red, green)
        val pieData = PieData(dataSet)
        // The formatter is given the chart so it can follow the chart's percent-values setting;
        // for example, with percent values on, earnings of 300 and losses of 100 would read 75 and
        // 25 percent.
        pieData.setValueFormatter(PercentFormatter(requireView().findViewById(R.id.assets_pieChart)))
        pieData.setValueTextSize(11f)
        pieData.setValueTextColors(listOf(red, green))

        requireView().findViewById<InventoryPieChart>(R.id.assets_pieChart).data = pieData
        // Clears any highlighted slice left from the previous data before redrawing.
        requireView().findViewById<InventoryPieChart>(R.id.assets_pieChart).highlightValues(null)
        requireView().findViewById<InventoryPieChart>(R.id.assets_pieChart).invalidate()
    }

    private fun onBrokerHeaderChanged(inventoryAssetViewState: InventoryAssetViewState) {
        requireView().findViewById<TextView>(R.id.broker_textView)?.text =
            inventoryAssetViewState.inventorySharedViewState.selectedBrokerName
        requireView().findViewById<TextView>(R.id.sync_time_textView)?.text =
            inventoryAssetViewState.inventorySharedViewState.lastInventorySyncTime
    }

    private fun onSortStrategyChanged(inventoryAssetViewState: InventoryAssetViewState) {
        // Icons are redrawn only when the sort strategy differs from the previous state's, or on
        // the first state; every such change also requests a scroll to the top.
        if (previousViewState == null || previousViewState!!.sortStrategy != inventoryAssetViewState.sortStrategy) {
            isScrollToTop = true
            onSortStrategyChanged(
                oldSortAssetsInventoryStockViewState = previousViewState,
                newSortAssetsInventoryStockViewState = inventoryAssetViewState
            )
        }
        // Saved after the comparison so the next emission is compared against this one.
        previousViewState = inventoryAssetViewState
    }

    private fun onInventorySharedViewStateChanged(inventorySharedViewState: InventorySharedViewState) {
        // A change of page type, or the first state, requests a scroll to the top; other
        // shared-state changes do not.
        if (previousInventorySharedViewState == null || previousInventorySharedViewState!!.pageType != inventorySharedViewState.pageType) {
            isScrollToTop = true
        }
        previousInventorySharedViewState = inventorySharedViewState
    }

    private fun onSortStrategyChanged(
        oldSortAssetsInventoryStockViewState: InventoryAssetViewState?,
        newSortAssetsInventoryStockViewState: InventoryAssetViewState
    ) {
        // With no previous state there is no old icon to reset, so NONE is used, which
        // resetSortableHeaderDrawable ignores.
        if (oldSortAssetsInventoryStockViewState != null) {
            updateStrategyDrawable(
                lastStrategy = oldSortAssetsInventoryStockViewState.sortStrategy,
                newStrategy = newSortAssetsInventoryStockViewState.sortStrategy
            )
        } else {
            updateStrategyDrawable(
                lastStrategy = AssetSortStrategy.NONE,
                newStrategy = newSortAssetsInventoryStockViewState.sortStrategy
            )
        }
    }

    private fun updateStrategyDrawable(
        lastStrategy: AssetSortStrategy,
        newStrategy: AssetSortStrategy
    ) {
        // Reset runs before update so that, when the new strategy is on the same column, the new
        // arrow is not overwritten by the neutral icon.
        resetSortableHeaderDrawable(lastStrategy = lastStrategy)
        updateSortableHeaderDrawable(newStrategy = newStrategy)
    }

    /**
     * Either direction of a column resets that column's header to the neutral icon; NONE matches
     * no column and changes nothing.
     */
    private fun resetSortableHeaderDrawable(lastStrategy: AssetSortStrategy) {
        when (lastStrategy) {
            AssetSortStrategy.STOCK_ID_INCREASE,
            AssetSortStrategy.STOCK_ID_DECREASE -> {
                requireView().findViewById<TextView>(R.id.inventory_stock_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_normal,
                        0
                    )
            }
            AssetSortStrategy.PROFIT_CHANGED_INCREASE,
            AssetSortStrategy.PROFIT_CHANGED_DECREASE -> {
                requireView().findViewById<TextView>(R.id.ratio_and_profit_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_normal,
                        0
                    )
            }
            AssetSortStrategy.PRICE_INCREASE,
            AssetSortStrategy.PRICE_DECREASE -> {
                requireView().findViewById<TextView>(R.id.stock_price_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_normal,
                        0
                    )
            }
            AssetSortStrategy.QUOTE_CHANGED_INCREASE,
            AssetSortStrategy.QUOTE_CHANGED_DECREASE -> {
                requireView().findViewById<TextView>(R.id.up_and_down_percentage_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_normal,
                        0
                    )
            }
            else -> Unit
        }
    }

    /**
     * Decrease strategies show the down arrow and increase strategies the up arrow on their
     * column's header; NONE leaves every header as reset.
     */
    private fun updateSortableHeaderDrawable(newStrategy: AssetSortStrategy) {
        when (newStrategy) {
            AssetSortStrategy.STOCK_ID_DECREASE -> {
                requireView().findViewById<TextView>(R.id.inventory_stock_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_down,
                        0
                    )
            }
            AssetSortStrategy.STOCK_ID_INCREASE -> {
                requireView().findViewById<TextView>(R.id.inventory_stock_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_up,
                        0
                    )
            }
            AssetSortStrategy.PROFIT_CHANGED_DECREASE -> {
                requireView().findViewById<TextView>(R.id.ratio_and_profit_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_down,
                        0
                    )
            }
            AssetSortStrategy.PROFIT_CHANGED_INCREASE -> {
                requireView().findViewById<TextView>(R.id.ratio_and_profit_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_up,
                        0
                    )
            }
            AssetSortStrategy.PRICE_DECREASE -> {
                requireView().findViewById<TextView>(R.id.stock_price_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_down,
                        0
                    )
            }
            AssetSortStrategy.PRICE_INCREASE -> {
                requireView().findViewById<TextView>(R.id.stock_price_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_up,
                        0
                    )
            }
            AssetSortStrategy.QUOTE_CHANGED_DECREASE -> {
                requireView().findViewById<TextView>(R.id.up_and_down_percentage_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_down,
                        0
                    )
            }
            AssetSortStrategy.QUOTE_CHANGED_INCREASE -> {
                requireView().findViewById<TextView>(R.id.up_and_down_percentage_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_up,
                        0
                    )
            }
            else -> Unit
        }
    }

    /**
     * Lists equal to the adapter's current one are skipped, so no commit happens and any pending
     * scroll request stays set.
     */
    private fun updateInventoryStockList(assetStock: List<AssetStock>) {
        if (assetStock != inventoryAssetAdapter.currentList) {
            // The scroll runs in the commit callback, after the differ has applied the list, so
            // position 0 is the first row of the new list; the view lookup is null-safe because
            // the callback can run after the view is gone.
            inventoryAssetAdapter.submitList(assetStock) {
                if (isScrollToTop) {
                    view?.findViewById<RecyclerView>(R.id.content_recyclerView)
                        ?.scrollToPosition(0)
                    isScrollToTop = false
                }
            }
        }
    }

    /**
     * Every return to the screen refreshes the broker name and sync time, asks for a scroll to the
     * top on the next list, and resumes the view model.
     */
    override fun onResume() {
        super.onResume()
        sharedViewModel.updateBrokerNameAndSyncTime()
        isScrollToTop = true
        viewModel.resume()
    }

    override fun onPause() {
        // The view model is paused before the superclass call, mirroring onResume where it resumes
        // after.
        viewModel.pause()
        super.onPause()
    }

    override fun onDestroy() {
        // Disposes any sync still running when the fragment itself is destroyed, not merely its
        // view.
        disposable.dispose()
        super.onDestroy()
    }

    /**
     * Called by the change-broker dialog; the selected name is stored in the shared view model
     * before refreshing so the reload uses the new broker.
     */
    override fun onBrokerChanged(selectedName: String) {
        FlurryModule.selectBroker(InventoryTab.HistoryStats.title, selectedName)
        sharedViewModel.selectedBrokerName = selectedName
        viewModel.refresh()
    }

    /**
     * Opens the fetch screen for result with the code from RequestCode.
     */
    override fun onImportOtherBroker() {
        val context = requireContext()
        startActivityForResult(
            InventoryFetchActivity.createIntent(context),
            RequestCode.INVENTORY_FETCH_ACTIVITY.code
        )
    }

    /**
     * Both sync-fail dialog choices leave this fragment unchanged.
     */
    override fun negativeChoice() = Unit

    override fun positiveChoice() = Unit

    /**
     * Request codes for activities started for result from this fragment; the fetch screen uses 0.
     */
    enum class RequestCode(val code: Int) {
        INVENTORY_FETCH_ACTIVITY(0)
    }
}
