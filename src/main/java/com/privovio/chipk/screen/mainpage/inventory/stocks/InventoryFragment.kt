/*
 * Shows the user's stock inventory in a RecyclerView that switches between a one-column list and a
 * two-column grid, with sortable column headers, pull-to-refresh, a broker label and an inventory
 * sync action. Data flows one way: the activity-scoped InventorySharedViewModel's state is
 * forwarded into the fragment's own InventoryViewModel, and the combined InventoryViewState that
 * comes back is rendered by one observer. That observer compares each new shared state with the
 * last one it drew, held in previousInventorySharedViewState, and redraws only what changed.
 * Header taps compute the next SortStrategy and write it to the shared view model, so icons, hints
 * and scrolling change only when that state returns through the observer. Syncing runs
 * InventoryDiffUseCase on an IO thread behind a progress dialog and ends in a result or failure
 * dialog.
 */
package com.privovio.chipk.screen.mainpage.inventory.stocks

import com.privovio.loginlibrary.extension.lifecycleActivity
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.TransitionManager
import com.privovio.chipk.R
import com.privovio.chipk.extension.showNoAuthAlert
import com.privovio.chipk.screen.mainpage.addStartDialog
import com.privovio.chipk.screen.mainpage.inventory.InventorySharedViewModel
import com.privovio.chipk.screen.mainpage.inventory.InventorySharedViewState
import com.privovio.chipk.screen.mainpage.inventory.InventoryTab
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.FloatingActionButtonEvent
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.InventoryDisplayMode
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.InventoryPageType
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.MainForcePeriod
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.SortStrategy
import com.privovio.chipk.screen.mainpage.inventory.stocks.dialogs.InventoryChangeBrokerDialogFragment
import com.privovio.chipk.screen.mainpage.inventory.stocks.dialogs.InventorySyncResultDialogFragment
import com.privovio.chipk.screen.mainpage.inventory.stocks.dialogs.InventorySyncingDialogFragment
import com.privovio.chipk.screen.mainpage.other.inventory.brokeralertmessages.BrokerAlertDialogFragment
import com.privovio.chipk.screen.mainpage.other.inventory.fetch.InventoryFetchActivity
import com.privovio.chipk.screen.mainpage.other.inventory.sync.InventorySyncFailDialogFragment
import com.privovio.chipk.screen.stockbargainingchip.StockBargainingChipActivity
import com.privovio.chipk.screen.stockbargainingchip.SubPageTab
import com.privovio.mobilebackend.chipk.variable.exceptions.HttpException
import com.google.android.material.snackbar.Snackbar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import module.WorkingState
import module.chipk.FlurryModule
import module.recyclerview.GridItemDecoration
import module.usecase.inventory.InventoryDiffUseCase
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.KoinContextHandler

/**
 * Implements the listener interfaces of the change-broker and sync-failure dialogs; the dialogs
 * shown here get this fragment as their target fragment so they can reach it.
 */
class InventoryFragment : Fragment(R.layout.fragment_inventory),
    InventoryChangeBrokerDialogFragment.InventoryChangeBrokerDialogListener,
    InventorySyncFailDialogFragment.InventorySyncFailDialogListener {
    /**
     * Request code passed to startActivityForResult in onImportOtherBroker; onActivityResult only
     * matches the two companion codes, so a result with this code reaches none of its branches.
     */
    enum class RequestCode(val code: Int) {
        INVENTORY_FETCH_ACTIVITY(0)
    }

    /**
     * Built once, on first use, by changeItemDecoration in LIST mode. It is null when the fragment
     * has no context at that moment, and lazy keeps that first result for the fragment's life.
     * Throws NullPointerException if the divider drawable cannot be loaded.
     */
    private val listItemDecoration by lazy {
        context?.let {
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                val dividerDrawable =
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.recommend_stock_recyclerview_divider
                    ) ?: throw NullPointerException("Divider cannot be null")
                setDrawable(dividerDrawable)
            }
        }
    }

    /**
     * Used only in GRID mode by changeItemDecoration; created lazily because resources needs the
     * fragment to be attached.
     */
    private val gridItemDecoration by lazy { GridItemDecoration(resources, 13, 21, 14, 9) }

    /**
     * Koin view model scoped to the host activity, so other fragments of that activity share its
     * sort strategy, display mode, page type and broker; the NONE thread mode means it must be
     * first touched on the main thread.
     */
    private val sharedViewModel: InventorySharedViewModel by lazy(LazyThreadSafetyMode.NONE) { getSharedViewModel() }
    /**
     * Fragment-scoped Koin view model that combines the shared state with the stock list, list
     * state, working state and dialog flag into one InventoryViewState.
     */
    private val viewModel: InventoryViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel() }
    /**
     * Holds the sync subscription; cleared before each new sync and disposed in onDestroy.
     */
    private val disposable = CompositeDisposable()

    /**
     * Both lateinit fields are set in onViewCreated; any method that touches them before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var inventoryStockAdapter: InventoryStockAdapter
    private lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Last shared state drawn on screen. Null means nothing has been drawn, which makes
     * onInventorySharedViewStateChanged treat every field as changed; onViewCreated resets it so a
     * recreated view is drawn in full.
     */
    private var previousInventorySharedViewState: InventorySharedViewState? = null
    /**
     * Set when the page type or sort strategy changes and on every resume; the next list commit in
     * updateInventoryStockList scrolls to position 0 and clears it.
     */
    private var isScrollToTop = false
    /**
     * Set true for each new view and cleared by addStartDialog once it posts the dialog, so the
     * dialog is requested at most once per view.
     */
    private var isShowMainPageDialog = false // 是否仍需顯示主頁的彈跳視窗

    /**
     * Wires every click listener, creates the layout manager and adapter, and resets per-view
     * state. It does not observe any state; observing starts in onActivityCreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isShowMainPageDialog = true
        previousInventorySharedViewState = null
        // 更換券商
        view.findViewById<TextView>(R.id.broker_textView)
            .setOnClickListener {
                viewModel.refreshCurrentInventory()
            }

        // 同步庫存
        view.findViewById<TextView>(R.id.sync_textView)
            .setOnClickListener {
                // A non-blank broker alert message blocks syncing: the message goes to
                // BrokerAlertDialogFragment and no sync starts.
                sharedViewModel.brokerAlertMessage.let { message ->
                    if (message.isBlank()) {
                        FlurryModule.syncAtInventoryFragment(InventoryTab.Main.title)
                        // The progress dialog is handed to syncInventories, whose doFinally
                        // dismisses it however the sync stream ends.
                        val syncingDialog = InventorySyncingDialogFragment.newInstance()
                        syncingDialog.setTargetFragment(this, 0)
                        syncingDialog.showDialog(parentFragmentManager)
                        syncInventories(syncingDialog)
                    } else {
                        val brokerAlertDialog = BrokerAlertDialogFragment.newInstance(message)
                        brokerAlertDialog.showDialog(parentFragmentManager)
                    }
                }
            }

        view.findViewById<FrameLayout>(R.id.sortableHeaderButton1_frameLayout)
            .setOnClickListener {
                onSortableHeaderClicked(SortableHeader.STOCK)
            }

        view.findViewById<FrameLayout>(R.id.sortableHeaderButton2_frameLayout)
            .setOnClickListener {
                onSortableHeaderClicked(SortableHeader.PRICE)
            }

        view.findViewById<FrameLayout>(R.id.sortableHeaderButton3_frameLayout)
            .setOnClickListener {
                onSortableHeaderClicked(SortableHeader.PRICE_CHANGED_PERCENTAGE)
            }

        // This one-period header and the one-day header below both map to
        // ONE_DAY_CHIP_CONCENTRATION, so tapping either toggles the same strategy.
        view.findViewById<FrameLayout>(R.id.one_period_chip_sortable_header_button_frameLayout)
            .setOnClickListener {
                onSortableHeaderClicked(SortableHeader.ONE_DAY_CHIP_CONCENTRATION)
            }

        view.findViewById<FrameLayout>(R.id.one_day_chip_sortable_header_frameLayout)
            .setOnClickListener {
                onSortableHeaderClicked(SortableHeader.ONE_DAY_CHIP_CONCENTRATION)
            }

        view.findViewById<FrameLayout>(R.id.five_day_chip_sortable_header_frameLayout)
            .setOnClickListener {
                onSortableHeaderClicked(SortableHeader.FIVE_DAY_CHIP_CONCENTRATION)
            }

        view.findViewById<FrameLayout>(R.id.twenty_day_chip_sortable_header_frameLayout)
            .setOnClickListener {
                onSortableHeaderClicked(SortableHeader.TWENTY_DAY_CHIP_CONCENTRATION)
            }

        // Starts at GRID_SPAN_COUNT (2); on the first render onLayoutStateChanged sets spanCount
        // to match the display mode.
        gridLayoutManager = GridLayoutManager(context, GRID_SPAN_COUNT)

        // 刷新
        view.findViewById<SwipeRefreshLayout>(R.id.refresh_realtime_inventory_swipeRefreshLayout)
            .setOnRefreshListener {
                // Only asks the view model to refresh; the spinner follows workingState in the
                // observer and stops once it is no longer Loading.
                viewModel.refresh()
            }

        // 庫存清單
        view.findViewById<RecyclerView>(R.id.realtime_inventory_recyclerView)
            .apply {
                layoutManager = gridLayoutManager
                addOnScrollListener(object : RecyclerView.OnScrollListener() {

                    // Tracks one drag gesture so CLOSE_FAB is sent once per scroll: DRAGGING sends
                    // it, a later DRAGGING before IDLE sends nothing, and IDLE resets the flag for
                    // the next gesture.
                    private var hasStartScrolling = false

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        when (newState) {
                            RecyclerView.SCROLL_STATE_DRAGGING -> {
                                if (!hasStartScrolling) {
                                    hasStartScrolling = true
                                    sharedViewModel.sendFloatingActionButtonEvent(FloatingActionButtonEvent.CLOSE_FAB)
                                }
                            }

                            RecyclerView.SCROLL_STATE_IDLE -> {
                                hasStartScrolling = false
                            }

                            else -> {
                            }
                        }
                    }
                })

                // The adapter receives the layout manager it shares with the RecyclerView; row
                // events come back with the tapped item and go to onViewHolderEvent.
                inventoryStockAdapter = InventoryStockAdapter(gridLayoutManager) { event, data ->
                    onViewHolderEvent(event, data)
                }

                adapter = inventoryStockAdapter
            }

        // 消除外部點擊
        view.findViewById<ConstraintLayout>(R.id.alert_constraintLayout)
            .setOnClickListener {

            }
    }

    /**
     * Fetches the inventory diff on the IO scheduler and handles the result on the main thread.
     * clear() drops any earlier sync subscription while keeping the container usable for the new
     * one. The use case is taken from the global Koin context on each call.
     */
    private fun syncInventories(syncingDialog: InventorySyncingDialogFragment) {
        disposable.clear()
        KoinContextHandler.get().get<InventoryDiffUseCase>().let { inventoryDiffUseCase ->
            inventoryDiffUseCase.getInventoryDiff()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    viewModel.refresh()
                    syncingDialog.dismiss()
                    inventoryDiffUseCase.disposeAll()
                }
                .subscribe({
                    Log.d("Inv_Finish_Suc", it.toString())
                    // Only a successful sync shows the result dialog and records the last sync
                    // time in the shared view model.
                    val resultDialog = InventorySyncResultDialogFragment.newInstance(it)
                    resultDialog.setTargetFragment(this, 0)
                    resultDialog.showDialog(parentFragmentManager)
                    sharedViewModel.setLastInventorySyncTime()
                }, {
                    Log.d("Inv_Finish_Err", "Err: ${it.javaClass.simpleName} => ${it.message}")
                    showErrorDialog(it)
                })
                .addTo(disposable)
        }
    }

    /**
     * Authorization and parameter errors from HttpException show the no-auth alert on the
     * activity, and requireActivity throws if the fragment is detached. Every other throwable,
     * network failures included, shows InventorySyncFailDialogFragment with a fixed message about
     * the broker system being busy.
     */
    private fun showErrorDialog(err: Throwable) {
        when (err) {
            is HttpException.AuthorizeException,
            is HttpException.ParameterException -> {
                requireActivity().showNoAuthAlert()
            }
            else -> {
                val dialog = InventorySyncFailDialogFragment.newInstance(
                    "",
                    "券商系統忙碌中，暫時無法進行同步。\n請您稍後再嘗試，謝謝。"
                )
                dialog.setTargetFragment(this, 0)
                dialog.showDialog(parentFragmentManager)
            }
        }
    }

    /**
     * Cycles a header through decreasing, then increasing, then no sorting. Any strategy that
     * belongs to another header falls into the else branch, so a newly tapped header always starts
     * at decreasing. Example: last PRICE_INCREASE, tap STOCK gives STOCK_ID_DECREASE; tap again
     * gives STOCK_ID_INCREASE; a third tap gives NONE.
     */
    private fun onSortableHeaderClicked(sortableHeader: SortableHeader) {
        val lastSortStrategy = sharedViewModel.sortStrategy
        // Label sent to FlurryModule; it stays null only for SortableHeader.NONE, which skips the
        // log.
        var headerUMA: String? = null

        // 依序切換：遞減 -> 遞增 -> 不排序
        val newSortStrategy = when (sortableHeader) {
            SortableHeader.STOCK -> {
                headerUMA = "股票代號"
                when (lastSortStrategy) {
                    SortStrategy.STOCK_ID_INCREASE -> SortStrategy.NONE
                    SortStrategy.STOCK_ID_DECREASE -> SortStrategy.STOCK_ID_INCREASE
                    else -> SortStrategy.STOCK_ID_DECREASE
                }
            }

            SortableHeader.PRICE -> {
                headerUMA = "股價"
                when (lastSortStrategy) {
                    SortStrategy.PRICE_INCREASE -> SortStrategy.NONE
                    SortStrategy.PRICE_DECREASE -> SortStrategy.PRICE_INCREASE
                    else -> SortStrategy.PRICE_DECREASE
                }
            }

            SortableHeader.PRICE_CHANGED_PERCENTAGE -> {
                headerUMA = "漲跌幅"
                when (lastSortStrategy) {
                    SortStrategy.PRICE_CHANGED_PERCENTAGE_INCREASE -> SortStrategy.NONE
                    SortStrategy.PRICE_CHANGED_PERCENTAGE_DECREASE -> SortStrategy.PRICE_CHANGED_PERCENTAGE_INCREASE
                    else -> SortStrategy.PRICE_CHANGED_PERCENTAGE_DECREASE
                }
            }

            SortableHeader.ONE_DAY_CHIP_CONCENTRATION -> {
                headerUMA = "籌碼"
                when (lastSortStrategy) {
                    SortStrategy.ONE_DAY_MAIN_FORCE_INCREASE -> SortStrategy.NONE
                    SortStrategy.ONE_DAY_MAIN_FORCE_DECREASE -> SortStrategy.ONE_DAY_MAIN_FORCE_INCREASE
                    else -> SortStrategy.ONE_DAY_MAIN_FORCE_DECREASE
                }
            }

            SortableHeader.FIVE_DAY_CHIP_CONCENTRATION -> {
                headerUMA = "籌碼5日"
                when (lastSortStrategy) {
                    SortStrategy.FIVE_DAY_MAIN_FORCE_INCREASE -> SortStrategy.NONE
                    SortStrategy.FIVE_DAY_MAIN_FORCE_DECREASE -> SortStrategy.FIVE_DAY_MAIN_FORCE_INCREASE
                    else -> SortStrategy.FIVE_DAY_MAIN_FORCE_DECREASE
                }
            }

            SortableHeader.TWENTY_DAY_CHIP_CONCENTRATION -> {
                headerUMA = "籌碼20日"
                when (lastSortStrategy) {
                    SortStrategy.TWENTY_DAY_MAIN_FORCE_INCREASE -> SortStrategy.NONE
                    SortStrategy.TWENTY_DAY_MAIN_FORCE_DECREASE -> SortStrategy.TWENTY_DAY_MAIN_FORCE_INCREASE
                    else -> SortStrategy.TWENTY_DAY_MAIN_FORCE_DECREASE
                }
            }

            SortableHeader.NONE -> {
                SortStrategy.NONE
            }
        }

        headerUMA?.let {
            FlurryModule.logInventorySortableHeaderClicked(
                sharedViewModel.inventoryMode,
                it
            )
        }
        // Only writes the strategy to the shared view model; the header icons, hint snackbar and
        // scroll to top follow when the new state comes back through the observers in
        // onActivityCreated.
        sharedViewModel.setInventorySharedViewState(sortStrategy = newSortStrategy)
    }

    /**
     * Drops the event when the fragment has no context. For CHECK_STOCK it opens
     * StockBargainingChipActivity with the ids and names of the list currently shown, in their
     * displayed order, plus the tapped stock's index in that list. indexOf gives the first
     * matching id, or -1 if the id is not in the current list.
     */
    private fun onViewHolderEvent(event: ViewHolderEvent, data: InventoryStock) {
        context?.let {
            when (event) {
                ViewHolderEvent.CHECK_STOCK -> {
                    inventoryStockAdapter.currentList.let { dataList ->
                        val dataStockIds = dataList.map { it.stockId }
                        val stockNames = dataList.map { it.stockName }
                        val dataStockId = data.stockId
                        startActivity(
                            StockBargainingChipActivity.createCheckTrialLimitIntent(
                                it,
                                dataStockIds,
                                stockNames,
                                dataStockIds.indexOf(dataStockId),
                                SubPageTab.Realtime
                            )
                        )
                    }
                }
                else -> {
                    // Do nothing
                }
            }
        }
    }

    /**
     * Both observers use viewLifecycleOwner, so they stop with the view and are registered again
     * for a new view. The shared state is not drawn directly; it is forwarded into viewModel, and
     * drawing happens only from the combined state.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        sharedViewModel.state.observe(viewLifecycleOwner, Observer {
            viewModel.setInventorySharedViewState(it)
        })

        viewModel.state.observe(viewLifecycleOwner, Observer { newState ->
            onBrokerHeaderChanged(newState)
            // Order matters: this diff sets isScrollToTop before updateInventoryStockList submits
            // the list, and the commit callback there reads the flag.
            onInventorySharedViewStateChanged(newState.inventorySharedViewState)
            updateInventoryStockListState(newState.inventoryStockListState)
            updateInventoryStockList(newState.inventoryStocks)
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_realtime_inventory_swipeRefreshLayout)
                .apply {
                    // The spinner shows exactly while workingState is Loading, whether the refresh
                    // came from a swipe, a sync or a broker change.
                    isRefreshing = newState.workingState == WorkingState.Loading
                }

            // Shows the change-broker dialog for an emission carrying the flag, then calls
            // setNotShowChangeBrokerDialog on the view model.
            if (newState.isShowChangeBrokerDialog) {
                val changeBrokerDialog = InventoryChangeBrokerDialogFragment.newInstance()
                changeBrokerDialog.setTargetFragment(this, 0)
                changeBrokerDialog.showDialog(parentFragmentManager)
                viewModel.setNotShowChangeBrokerDialog()
            }
        })
    }

    /**
     * Compares the new shared state with the last one drawn, field by field, and redraws only what
     * changed. A page or sort change schedules a scroll to top, a sort change swaps the header
     * icons, a display-mode change resets span count and decoration and rebinds rows, and a page,
     * mode or period change rebuilds the header. Example: previous GRID/REALTIME, new
     * LIST/REALTIME: only the display mode differs, so layout, rebind and header run, with no
     * scroll.
     */
    private fun onInventorySharedViewStateChanged(
        newInventorySharedViewState: InventorySharedViewState
    ) {
        var isPageChanged = false
        var isSortStrategyChanged = false
        var isDisplayModeChanged = false
        var isMainForcePeriodChanged = false
        // With nothing drawn yet, every flag is true and the whole screen is drawn from the new
        // state.
        previousInventorySharedViewState.let {
            if (it == null) {
                isPageChanged = true
                isSortStrategyChanged = true
                isDisplayModeChanged = true
                isMainForcePeriodChanged = true
            } else {
                isPageChanged = it.pageType != newInventorySharedViewState.pageType
                isSortStrategyChanged =
                    it.sortStrategy != newInventorySharedViewState.sortStrategy
                isDisplayModeChanged = it.displayMode != newInventorySharedViewState.displayMode
                isMainForcePeriodChanged =
                    it.mainForcePeriod != newInventorySharedViewState.mainForcePeriod
            }
        }

        if (isPageChanged || isSortStrategyChanged) {
            isScrollToTop = true
        }

        if (isSortStrategyChanged) {
            onSortStrategyChanged(previousInventorySharedViewState, newInventorySharedViewState)
        }

        if (isDisplayModeChanged) {
            onLayoutStateChanged(newInventorySharedViewState)
            notifyViewHolderChanged()
        }

        if (isPageChanged || isDisplayModeChanged || isMainForcePeriodChanged) {
            updateHeader(newInventorySharedViewState)
        }

        // Saved last, so the next call compares against what this call has just drawn.
        previousInventorySharedViewState = newInventorySharedViewState
    }

    /**
     * Runs on every view-state emission, not only when the broker changes, so the broker name and
     * last sync time always match the latest shared state.
     */
    private fun onBrokerHeaderChanged(newInventoryViewState: InventoryViewState) {
        requireView().findViewById<TextView>(R.id.broker_textView)?.text =
            newInventoryViewState
                .inventorySharedViewState
                .selectedBrokerName

        requireView().findViewById<TextView>(R.id.last_sync_time_textView)?.text =
            newInventoryViewState
                .inventorySharedViewState
                .lastInventorySyncTime
    }

    /**
     * On the first render there is no old state, so the new icon is drawn starting from NONE and
     * no hint appears. After that the old header's icon is reset and the new one set, and the
     * snackbar hint shows only while the fragment is resumed.
     */
    private fun onSortStrategyChanged(
        oldInventorySharedViewState: InventorySharedViewState?,
        newInventorySharedViewState: InventorySharedViewState
    ) {
        oldInventorySharedViewState?.let {
            updateStrategyDrawable(it.sortStrategy, newInventorySharedViewState.sortStrategy)

            if (isResumed) {
                showNewStrategyHint(newInventorySharedViewState.sortStrategy)
            }
        } ?: updateStrategyDrawable(
            SortStrategy.NONE,
            newInventorySharedViewState.sortStrategy
        )
    }

    /**
     * Reset comes first so that when the old and new strategies share a header, for example
     * STOCK_ID_DECREASE to STOCK_ID_INCREASE, the up arrow overwrites the neutral icon rather than
     * the other way round.
     */
    private fun updateStrategyDrawable(oldSortStrategy: SortStrategy, newStrategy: SortStrategy) {
        resetSortableHeaderDrawable(oldSortStrategy)
        updateSortableHeaderDrawable(newStrategy)
    }

    /**
     * Shows no snackbar when the strategy's description is empty.
     */
    private fun showNewStrategyHint(newStrategy: SortStrategy) {
        val hintText = newStrategy.description
        if (hintText.isNotEmpty()) {
            Snackbar.make(
                requireView().findViewById<CoordinatorLayout>(R.id.inventory_coordinatorLayout),
                hintText,
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Puts only the old strategy's header back to the neutral icon. The one-day strategies reset
     * both the one-day and the one-period one-day TextViews. NONE, and any strategy not listed
     * here, leave every header as it is.
     */
    private fun resetSortableHeaderDrawable(lastStrategy: SortStrategy) {
        when (lastStrategy) {
            SortStrategy.STOCK_ID_DECREASE,
            SortStrategy.STOCK_ID_INCREASE -> {
                requireView().findViewById<TextView>(R.id.sortableHeader1_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_normal,
                        0
                    )
            }

            SortStrategy.PRICE_DECREASE,
            SortStrategy.PRICE_INCREASE -> {
                requireView().findViewById<TextView>(R.id.sortableHeader2_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_normal,
                        0
                    )
            }

            SortStrategy.PRICE_CHANGED_PERCENTAGE_DECREASE,
            SortStrategy.PRICE_CHANGED_PERCENTAGE_INCREASE -> {
                requireView().findViewById<TextView>(R.id.sortableHeader3_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_normal,
                        0
                    )
            }

            SortStrategy.ONE_DAY_MAIN_FORCE_DECREASE,
            SortStrategy.ONE_DAY_MAIN_FORCE_INCREASE -> {
                requireView().findViewById<TextView>(R.id.one_day_chip_sortable_header_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_normal,
                        0
                    )
                requireView().findViewById<TextView>(R.id.one_period_one_day_chip_sortable_header_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_normal,
                        0
                    )
            }

            SortStrategy.FIVE_DAY_MAIN_FORCE_INCREASE,
            SortStrategy.FIVE_DAY_MAIN_FORCE_DECREASE -> {
                requireView().findViewById<TextView>(R.id.five_day_chip_sortable_header_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_normal,
                        0
                    )
            }

            SortStrategy.TWENTY_DAY_MAIN_FORCE_INCREASE,
            SortStrategy.TWENTY_DAY_MAIN_FORCE_DECREASE -> {
                requireView().findViewById<TextView>(R.id.twenty_day_chip_sortable_header_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_normal,
                        0
                    )
            }

            else -> {
                // Do nothing
            }
        }

    }

    /**
     * Sets the down or up arrow on the header of the new strategy, using the same header mapping
     * as resetSortableHeaderDrawable; the one-day strategies again mark both one-day TextViews.
     * NONE leaves every header at its current icon.
     */
    private fun updateSortableHeaderDrawable(newStrategy: SortStrategy) {
        when (newStrategy) {
            SortStrategy.STOCK_ID_DECREASE -> {
                requireView().findViewById<TextView>(R.id.sortableHeader1_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_down,
                        0
                    )
            }

            SortStrategy.STOCK_ID_INCREASE -> {
                requireView().findViewById<TextView>(R.id.sortableHeader1_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_sort_up, 0)
            }

            SortStrategy.PRICE_DECREASE -> {
                requireView().findViewById<TextView>(R.id.sortableHeader2_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_down,
                        0
                    )
            }

            SortStrategy.PRICE_INCREASE -> {
                requireView().findViewById<TextView>(R.id.sortableHeader2_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_sort_up, 0)
            }

            SortStrategy.PRICE_CHANGED_PERCENTAGE_DECREASE -> {
                requireView().findViewById<TextView>(R.id.sortableHeader3_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_down,
                        0
                    )
            }

            SortStrategy.PRICE_CHANGED_PERCENTAGE_INCREASE -> {
                requireView().findViewById<TextView>(R.id.sortableHeader3_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_sort_up, 0)
            }

            SortStrategy.ONE_DAY_MAIN_FORCE_DECREASE -> {
                requireView().findViewById<TextView>(R.id.one_day_chip_sortable_header_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_down,
                        0
                    )
                requireView().findViewById<TextView>(R.id.one_period_one_day_chip_sortable_header_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_down,
                        0
                    )
            }

            SortStrategy.ONE_DAY_MAIN_FORCE_INCREASE -> {
                requireView().findViewById<TextView>(R.id.one_day_chip_sortable_header_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_sort_up, 0)
                requireView().findViewById<TextView>(R.id.one_period_one_day_chip_sortable_header_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_sort_up, 0)
            }

            SortStrategy.FIVE_DAY_MAIN_FORCE_DECREASE -> {
                requireView().findViewById<TextView>(R.id.five_day_chip_sortable_header_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_down,
                        0
                    )
            }

            SortStrategy.FIVE_DAY_MAIN_FORCE_INCREASE -> {
                requireView().findViewById<TextView>(R.id.five_day_chip_sortable_header_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_sort_up, 0)
            }

            SortStrategy.TWENTY_DAY_MAIN_FORCE_DECREASE -> {
                requireView().findViewById<TextView>(R.id.twenty_day_chip_sortable_header_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_down,
                        0
                    )
            }

            SortStrategy.TWENTY_DAY_MAIN_FORCE_INCREASE -> {
                requireView().findViewById<TextView>(R.id.twenty_day_chip_sortable_header_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_sort_up, 0)
            }

            else -> {
                // Do nothing
            }
        }
    }

    /**
     * LIST sets 1 span so each stock fills a row; GRID sets 2. The matching decoration is then
     * swapped in.
     */
    private fun onLayoutStateChanged(newInventorySharedViewState: InventorySharedViewState) {
        when (newInventorySharedViewState.displayMode) {
            InventoryDisplayMode.LIST -> {
                gridLayoutManager.spanCount = LIST_SPAN_COUNT
            }
            InventoryDisplayMode.GRID -> {
                gridLayoutManager.spanCount = GRID_SPAN_COUNT
            }
            else -> {
                //Do nothing
            }
        }

        changeItemDecoration(newInventorySharedViewState.displayMode)
    }

    /**
     * Rebinds every current row so each holder draws itself for the new display mode; the item
     * list is not changed.
     */
    private fun notifyViewHolderChanged() {
        inventoryStockAdapter.notifyItemRangeChanged(
            0,
            inventoryStockAdapter.itemCount
        )
    }

    /**
     * Removes index 0 itemDecorationCount times; each removal shifts the rest down, so all
     * decorations go, for example two passes for two decorations. Then it adds the list or grid
     * decoration. listItemDecoration may be null when there was no context, and then no decoration
     * is added.
     */
    @SuppressLint("RestrictedApi")
    private fun changeItemDecoration(newLayoutState: InventoryDisplayMode) {
        requireView().findViewById<RecyclerView>(R.id.realtime_inventory_recyclerView).also {
            for (i in 0 until it.itemDecorationCount) {
                it.removeItemDecorationAt(0)
            }

            val newItemDecoration = when (newLayoutState) {
                InventoryDisplayMode.LIST -> listItemDecoration
                InventoryDisplayMode.GRID -> gridItemDecoration
            }

            newItemDecoration?.let { decoration ->
                it.addItemDecoration(decoration)
            }
        }
    }

    /**
     * FORUM pages leave the header untouched. GRID hides the sortable header. LIST shows it and
     * animates it into constraints chosen by page type and, for after-hours, by main-force period;
     * for example LIST, AFTER_HOURS, THREE_PERIOD picks the three-period header layout. Other page
     * types give -1, which shows the header but keeps its current constraints.
     */
    private fun updateHeader(newInventorySharedViewState: InventorySharedViewState) {
        if (newInventorySharedViewState.pageType == InventoryPageType.FORUM) {
            return
        }

        requireView().findViewById<ConstraintLayout>(R.id.sortableHeader_constraintLayout)
            .let { sortableHeaderConstraintLayout ->
                if (newInventorySharedViewState.displayMode == InventoryDisplayMode.GRID) {
                    sortableHeaderConstraintLayout.visibility = View.GONE
                } else {
                    sortableHeaderConstraintLayout.visibility = View.VISIBLE

                    val newConstraintLayoutId =
                        when (newInventorySharedViewState.pageType) {

                            InventoryPageType.REALTIME -> R.layout.layout_customgroup_header_realtime

                            InventoryPageType.AFTER_HOURS -> {
                                if (newInventorySharedViewState.mainForcePeriod == MainForcePeriod.THREE_PERIOD) {
                                    R.layout.layout_customgroup_header_afterhours_three_period
                                } else {
                                    R.layout.layout_customgroup_header_afterhours_one_period
                                }
                            }

                            else -> -1
                        }

                    if (newConstraintLayoutId != -1) {
                        val set = ConstraintSet().apply {
                            // ConstraintSet.clone inflates the given layout only to read its
                            // constraints; applyTo then matches them to children of the live
                            // header by view id, so the header's children must use the same ids.
                            clone(context, newConstraintLayoutId)
                        }

                        TransitionManager.beginDelayedTransition(sortableHeaderConstraintLayout)
                        set.applyTo(sortableHeaderConstraintLayout)
                    }
                }
            }
    }

    /**
     * NORMAL hides the alert overlay. LOADING_ERROR fills in a fixed load-error message and a
     * retry button that calls viewModel.refresh, then shows the overlay; its empty click listener
     * from onViewCreated keeps taps from reaching the list behind it. Any other state leaves the
     * overlay as it was.
     */
    private fun updateInventoryStockListState(newInventoryStockListState: InventoryStockListState) {
        when (newInventoryStockListState) {
            InventoryStockListState.NORMAL -> {
                requireView().findViewById<ConstraintLayout>(R.id.alert_constraintLayout).visibility =
                    View.GONE
            }
            InventoryStockListState.LOADING_ERROR -> {
                requireView().findViewById<TextView>(R.id.alert_textView).text = "載入錯誤，請嘗試重新整理。"
                requireView().findViewById<TextView>(R.id.alert_button_textView).text =
                    "重新整理"
                requireView().findViewById<TextView>(R.id.alert_button_textView)
                    .setOnClickListener {
                        viewModel.refresh()
                    }
                requireView().findViewById<ConstraintLayout>(R.id.alert_constraintLayout)
                    .visibility = View.VISIBLE
            }
            else -> {
                //Do nothing
            }
        }
    }

    /**
     * Skips submission when the list equals the adapter's current list, so an unchanged list
     * triggers neither the scroll nor addStartDialog. The commit callback runs once the diff has
     * been applied, so scrolling to position 0 lands on the new first item.
     */
    private fun updateInventoryStockList(inventoryStock: List<InventoryStock>) {
        if (inventoryStock != inventoryStockAdapter.currentList) {
            inventoryStockAdapter.submitList(inventoryStock) {
                if (isScrollToTop) {
                    view?.findViewById<RecyclerView>(R.id.realtime_inventory_recyclerView)
                        ?.let {
                            it.scrollToPosition(0)
                        }
                    isScrollToTop = false
                }
                addStartDialog()
            }
        }
    }

    /**
     * Runs at most once per view: the flag is cleared before the dialog is posted, and nothing
     * happens while no activity is attached. It calls the top-level addStartDialog from the
     * mainpage package, passing whether the shared inventory mode is REALTIME.
     */
    private fun addStartDialog() {
        if (!isShowMainPageDialog) return

        lifecycleActivity?.let {
            isShowMainPageDialog = false
            it.runOnUiThread {
                addStartDialog(
                    it,
                    sharedViewModel.inventoryMode == InventoryPageType.REALTIME,
                    false
                )
            }
        }
    }

    /**
     * Reloads the broker name and sync time in the shared view model and marks the next committed
     * list to scroll to the top, then resumes the view model; onPause calls viewModel.pause to
     * match.
     */
    override fun onResume() {
        super.onResume()
        sharedViewModel.updateBrokerNameAndSyncTime()
        isScrollToTop = true
        viewModel.resume()
    }

    /**
     * The view model is paused before super.onPause, the reverse of the order used in onResume.
     */
    override fun onPause() {
        viewModel.pause()
        super.onPause()
    }

    /**
     * The sync subscription is disposed only when the fragment itself is destroyed, and disposing
     * runs the sync's doFinally. Once disposed, a CompositeDisposable immediately disposes
     * anything added to it later.
     */
    override fun onDestroy() {
        disposable.dispose()
        super.onDestroy()
    }

    /**
     * Only the search-stock and in-app-billing request codes are handled, and both send a REFRESH
     * event for the floating action button through the shared view model.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            SEARCH_STOCK_REQUEST_CODE, IN_APP_BILLING_REQUEST_CODE -> {
                sharedViewModel.sendFloatingActionButtonEvent(FloatingActionButtonEvent.REFRESH)
            }
        }
    }

    override fun positiveChoice() {

    }

    override fun negativeChoice() {

    }

    /**
     * Logs the choice, stores the broker name in the shared view model, then refreshes the
     * fragment's view model, in that order.
     */
    override fun onBrokerChanged(selectedName: String) {
        FlurryModule.selectBroker(InventoryTab.Main.title, selectedName)
        sharedViewModel.selectedBrokerName = selectedName
        viewModel.refresh()
    }

    /**
     * Opens InventoryFetchActivity for a result under the INVENTORY_FETCH_ACTIVITY request code.
     */
    override fun onImportOtherBroker() {
        requireContext().let {
            startActivityForResult(
                InventoryFetchActivity.createIntent(it),
                RequestCode.INVENTORY_FETCH_ACTIVITY.code
            )
        }
    }

    /**
     * The span counts give the number of columns for LIST and GRID modes; the two request codes
     * are the ones onActivityResult handles.
     */
    companion object {

        private const val SEARCH_STOCK_REQUEST_CODE = 6284
        private const val IN_APP_BILLING_REQUEST_CODE = 9423
        private const val LIST_SPAN_COUNT = 1
        private const val GRID_SPAN_COUNT = 2

        /**
         * Takes no arguments; all state comes from the view models when the view is created.
         */
        @JvmStatic
        fun newInstance(): InventoryFragment = InventoryFragment()
    }
}
