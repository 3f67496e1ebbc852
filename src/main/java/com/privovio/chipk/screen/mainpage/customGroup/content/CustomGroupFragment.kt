/*
 * Shows one custom stock group as a page inside a parent pager, using a RecyclerView that switches
 * between a one-column list and a two-column grid. Settings flow from the parent's shared view
 * model into this page's own view model. Its state is then split into distinct LiveData streams
 * for the setting, the stock list, the loading flag and the view state. Each new setting is
 * compared with the last one handled to decide whether to rebind rows, swap sort arrows, redraw
 * the sortable header or scroll to the top. Sort header taps write the next strategy back to the
 * shared view model, which closes the loop.
 */
package com.privovio.chipk.screen.mainpage.customGroup.content

import com.privovio.loginlibrary.extension.lifecycleActivity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.TransitionManager
import com.privovio.chipk.R
import com.privovio.chipk.extension.gone
import com.privovio.chipk.extension.showNoAuthAlert
import com.privovio.chipk.extension.visible
import com.privovio.chipk.screen.mainpage.customGroup.CustomGroupSharedViewModel
import com.privovio.chipk.screen.mainpage.customGroup.content.emptystocks.EmptyCustomGroupStocksFragment
import com.privovio.chipk.screen.mainpage.customGroup.setting.CustomGroupMode
import com.privovio.chipk.screen.mainpage.customGroup.setting.CustomGroupSetting
import com.privovio.chipk.screen.mainpage.customGroup.setting.FabEvent
import com.privovio.chipk.screen.mainpage.customGroup.setting.LayoutState
import com.privovio.chipk.screen.mainpage.customGroup.setting.Period
import com.privovio.chipk.screen.mainpage.customGroup.setting.SortStrategy
import com.privovio.chipk.screen.mainpage.firstaddstock.FirstAddStockABTest
import com.privovio.chipk.screen.mainpage.firstaddstock.FirstAddStockActivity
import com.privovio.chipk.screen.purchase.BaseInAppBillingActivity
import com.privovio.chipk.screen.rooteditcustomgroup.RootEditCustomGroupActivity
import com.privovio.chipk.screen.stockbargainingchip.StockBargainingChipActivity
import com.privovio.chipk.screen.stockbargainingchip.SubPageTab
import com.google.android.material.snackbar.Snackbar
import module.WorkingState
import module.chipk.FirebaseEvent
import module.chipk.FlurryModule
import module.recyclerview.GridItemDecoration
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * 自選股內部各個頁籤
 */
class CustomGroupFragment : Fragment(R.layout.fragment_custom_group) {

    /**
     * Set by onCustomGroupSettingChanged when the mode or sort strategy changes. It is read and
     * cleared in the commit callback of updateContentList, so the jump to the top happens after
     * the reordered list is applied, not before.
     */
    private var isScrollToTop = false

    /**
     * True only for the first pager page (set in onViewCreated). addStartDialog clears it, so the
     * intro dialog is shown at most once per view creation.
     */
    private var isShowMainPageDialog = false

    /**
     * The last setting handled by onCustomGroupSettingChanged. It stays null until the first
     * setting arrives, so every comparison against it differs and the first setting triggers every
     * update.
     */
    private var previousCustomGroupSetting: CustomGroupSetting? = null

    /**
     * An empty string when the argument is missing. It also keys the view model through
     * parametersOf and is passed to the screens opened from this page.
     */
    private val customGroupId by lazy {
        arguments?.getString(ARG_CUSTOM_GROUP_ID).orEmpty()
    }

    private val customGroupName by lazy {
        arguments?.getString(ARG_CUSTOM_GROUP_NAME).orEmpty()
    }

    /**
     * getInt already returns 0 for a missing key; the elvis only covers a fragment that has no
     * arguments bundle at all.
     */
    private val pagerIndex: Int by lazy {
        arguments?.getInt(ARG_PAGER_INDEX) ?: 0
    }

    /**
     * Taken from the parent fragment's scope, so sibling pages under the same parent share this
     * instance and its setting. The lazy has no locking, which relies on first access coming from
     * main-thread callbacks.
     */
    private val sharedViewModel: CustomGroupSharedViewModel by lazy(mode = LazyThreadSafetyMode.NONE) {
        requireParentFragment().getViewModel<CustomGroupSharedViewModel>()
    }

    /**
     * Created with customGroupId as its parameter, so each page's view model serves only its own
     * group.
     */
    private val viewModel: CustomGroupViewModel by lazy(mode = LazyThreadSafetyMode.NONE) {
        getViewModel<CustomGroupViewModel> { parametersOf(customGroupId) }
    }

    /**
     * Grid spacing built once from resources and four fixed values whose meaning lives in
     * GridItemDecoration. The same instance is reused on every switch to the grid layout.
     */
    private val gridItemDecoration: GridItemDecoration by lazy {
        GridItemDecoration(
            resources,
            13,
            21,
            14,
            9
        )
    }

    /**
     * Null if the fragment has no context at first access. Since lazy keeps the first result,
     * changeItemDecoration then adds nothing in list mode.
     */
    private val listItemDecoration: DividerItemDecoration? by lazy {
        context?.let {
            DividerItemDecoration(
                it,
                DividerItemDecoration.VERTICAL
            ).apply {
                // A missing divider drawable throws here rather than quietly drawing rows without
                // dividers.
                setDrawable(ContextCompat.getDrawable(it, R.drawable.recommend_stock_recyclerview_divider) ?: throw NullPointerException("Divider cannot be null"))
            }
        }
    }

    /**
     * Assigned in onViewCreated. The observers started in onActivityCreated dereference it, so
     * they depend on that order.
     */
    private lateinit var customGroupStockAdapter: CustomGroupStockAdapter

    /**
     * The same instance is handed to the adapter. onLayoutStateChanged only changes its spanCount
     * instead of replacing the layout manager.
     */
    private lateinit var gridLayoutManager: GridLayoutManager

    /**
     * Wires click and refresh listeners and the RecyclerView but observes no data. Observation
     * starts in onActivityCreated, which runs later, so the adapter exists before the first state
     * arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val rootLayout =
            requireView().findViewById<ConstraintLayout>(R.id.root_custom_group_constraintLayout)
        // Relies on the root layout having a LayoutTransition (animated layout changes); the
        // existing note covers why the parent hierarchy is excluded.
        rootLayout.layoutTransition.apply {
            //不讓父層級一起播放動畫
            setAnimateParentHierarchy(false)
        }
        // Page index 0 is the only page allowed to show the intro dialog.
        isShowMainPageDialog = pagerIndex == 0

        // A pull starts viewModel.refresh. The spinner is stopped not here but by
        // isLoadingLiveData once workingState leaves Loading.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_realtime_custom_group_swipeRefreshLayout)
            .setOnRefreshListener {
                viewModel.refresh()
            }

        // Each header cell maps to a SortableHeader; repeated taps on the same cell cycle through
        // its strategies in sortHeaderClicked.
        requireView().findViewById<FrameLayout>(R.id.sortableHeaderButton1_frameLayout)
            .setOnClickListener {
                sortHeaderClicked(SortableHeader.STOCK)
            }

        requireView().findViewById<FrameLayout>(R.id.sortableHeaderButton2_frameLayout)
            .setOnClickListener {
                sortHeaderClicked(SortableHeader.PRICE)
            }

        requireView().findViewById<FrameLayout>(R.id.sortableHeaderButton3_frameLayout)
            .setOnClickListener {
                sortHeaderClicked(SortableHeader.PRICE_CHANGED)
            }

        // This cell and the next one both trigger the one-day sort; the one-day arrow updates
        // below set both matching text views, so whichever header layout is active shows the
        // arrow.
        requireView().findViewById<FrameLayout>(R.id.one_period_chip_sortable_header_button_frameLayout)
            .setOnClickListener {
                sortHeaderClicked(SortableHeader.ONE_DAY_CHIP_CONCENTRATION)
            }

        requireView().findViewById<FrameLayout>(R.id.one_day_chip_sortable_header_frameLayout)
            .setOnClickListener {
                sortHeaderClicked(SortableHeader.ONE_DAY_CHIP_CONCENTRATION)
            }

        requireView().findViewById<FrameLayout>(R.id.five_day_chip_sortable_header_frameLayout)
            .setOnClickListener {
                sortHeaderClicked(SortableHeader.FIVE_DAY_CHIP_CONCENTRATION)
            }

        requireView().findViewById<FrameLayout>(R.id.twenty_day_chip_sortable_header_frameLayout)
            .setOnClickListener {
                sortHeaderClicked(SortableHeader.TWENTY_DAY_CHIP_CONCENTRATION)
            }

        //主要攔截 click 事件. 避免 alert 這一層的 event 被 recyclerview 選取
        requireView().findViewById<ConstraintLayout>(R.id.alert_constraintLayout)
            .setOnClickListener {
            }

        /**
         * RecyclerView 設定相關
         */
        gridLayoutManager = GridLayoutManager(context, GRID_SPAN_COUNT)
        // The layout manager is set before the adapter is created, and the adapter receives that
        // same manager.
        requireView().findViewById<RecyclerView>(R.id.realtime_custom_group_stock_content_recyclerView)
            .apply {
                layoutManager = gridLayoutManager

                //開始拖曳時關閉 FAB, 每次滑動只送一次
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    // Belongs to this listener only. A drag sends CLOSE_FAB and sets it; SETTLING
                    // falls through to else and keeps it set; IDLE clears it. So drag, fling and a
                    // second drag before the list stops sends one event, not two.
                    private var hasStartScrolling: Boolean = false

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        when (newState) {
                            RecyclerView.SCROLL_STATE_DRAGGING -> {
                                if (!hasStartScrolling) {
                                    hasStartScrolling = true
                                    sharedViewModel.sendCustomGroupEvent(FabEvent.CLOSE_FAB)
                                }
                            }
                            RecyclerView.SCROLL_STATE_IDLE -> {
                                hasStartScrolling = false
                            }
                            else -> {}
                        }
                    }
                })

                // Row events go to onViewHolderEvent along with the stock of the tapped row.
                customGroupStockAdapter =
                    CustomGroupStockAdapter(gridLayoutManager) { viewHolderEvent, customGroupStock ->
                        onViewHolderEvent(viewHolderEvent, customGroupStock)
                    }
                adapter = customGroupStockAdapter
            }
    }

    /**
     * All observers use viewLifecycleOwner, so they stop when the view is destroyed and are
     * registered again for a new view, alongside the listeners from onViewCreated.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Every shared setting is copied into this page's view model. The result comes back
        // through customGroupSettingLiveData below rather than being applied here directly.
        sharedViewModel.state.observe(viewLifecycleOwner) {
            viewModel.setCustomGroupSetting(it)
        }

        // distinctUntilChanged compares by equality, so stock or loading updates that leave the
        // setting equal do not re-run onCustomGroupSettingChanged.
        val customGroupSettingLiveData = viewModel.state
            .map {
                it.customGroupSetting
            }
            .distinctUntilChanged()

        customGroupSettingLiveData
            .observe(viewLifecycleOwner) {
                // The adapter receives the setting before onCustomGroupSettingChanged runs, so
                // notifyViewHolderChanged rebinds rows with the new setting.
                customGroupStockAdapter.settings = it
                onCustomGroupSettingChanged(it)
            }

        // Only a changed stock list reaches updateContentList; repeats of an equal list are
        // filtered out.
        viewModel.state
            .map {
                it.customGroupStock
            }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) {
                updateContentList(it)
            }

        // Reduced to a boolean, so switching between non-loading working states does not touch the
        // refresh spinner.
        val isLoadingLiveData = viewModel.state
            .map {
                it.workingState == WorkingState.Loading
            }
            .distinctUntilChanged()

        isLoadingLiveData
            .observe(viewLifecycleOwner) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_realtime_custom_group_swipeRefreshLayout)
                    .isRefreshing = it
            }

        // Each distinct view state is applied once through updateViewState; a repeat of the same
        // state is ignored.
        val viewStateLiveData = viewModel.state
            .map {
                it.viewState
            }
            .distinctUntilChanged()

        viewStateLiveData
            .observe(viewLifecycleOwner) {
                updateViewState(newViewState = it)
            }
    }

    /**
     * Paired with viewModel.pause in onPause; the two calls bracket the time this page is resumed.
     */
    override fun onResume() {
        super.onResume()
        viewModel.resume()
    }

    /**
     * The view model is told before super.onPause, while the fragment still counts as resumed.
     */
    override fun onPause() {
        viewModel.pause()
        super.onPause()
    }

    /**
     * Returns at once when the fragment has no context. ViewStock opens the chip screen with the
     * whole current list so the user can page through it, starting at the tapped stock. Example:
     * list A, B, C with B tapped gives index 1. A stockId missing from the list gives -1, and
     * duplicates resolve to the first match. Other events are ignored.
     */
    private fun onViewHolderEvent(event: ViewHolderEvent, customGroup: CustomGroupStock) {
        val context = context ?: return

        when (event) {
            ViewHolderEvent.ViewStock -> {
                val adapter = customGroupStockAdapter
                val currentList = adapter.currentList
                val stockNoList: List<String> = currentList.map {
                    it.stockId
                }

                val stockNameList: List<String> = currentList.map {
                    it.stockName
                }

                val targetStockIndex: Int = stockNoList.indexOf(customGroup.stockId)
                val intent = StockBargainingChipActivity.createCheckTrialLimitIntent(
                    context,
                    stockNoList,
                    stockNameList,
                    targetStockIndex,
                    SubPageTab.getFirstTab()
                )
                startActivity(intent)
            }
            else -> {}
        }
    }

    /**
     * submitList diffs asynchronously, and the callback runs once the new list is committed. The
     * guard skips the scroll if the fragment has been detached, is being removed or has no view by
     * then.
     */
    private fun updateContentList(customGroupStock: List<CustomGroupStock>) {
        customGroupStockAdapter.submitList(customGroupStock) {
            if (isDetached || isRemoving || view == null) {
                return@submitList
            }
            if (isScrollToTop) {
                requireView().findViewById<RecyclerView>(R.id.realtime_custom_group_stock_content_recyclerView)
                    ?.scrollToPosition(0)
                isScrollToTop = false
            }
        }
    }

    /**
     * Opens the purchase screen with this page's fixed source label and a false flag, both passed
     * as given.
     */
    private fun startInAppBillingActivity(context: Context) {
        val intent = BaseInAppBillingActivity.createIntent(
            context,
            "自選股",
            false
        )
        startActivity(intent)
    }

    /**
     * 當自選股的設定改變後, 要去改變 header 與 content.
     * 高度整合到 [CustomGroupMode] 所代表的模式已改變
     * [LayoutState] 已換成清單或是格狀
     * [SortStrategy] 排序的策略已改變
     * [Period] 期間的不同. 僅有收盤盤後有區別
     */
    private fun onCustomGroupSettingChanged(customGroupSetting: CustomGroupSetting) {
        // Both branches of the when give the same values: null fields on the first call, the
        // fields of the last handled setting afterwards. Example: last LIST, REALTIME, NONE and
        // new GRID with the rest unchanged updates the content and the header, shows no snackbar
        // and does not scroll.
        val previousMode: CustomGroupMode?
        val previousLayoutState: LayoutState?
        val previousPeriod: Period?
        val previousSortStrategy: SortStrategy?
        when (previousCustomGroupSetting) {
            null -> {
                previousMode = null
                previousLayoutState = null
                previousSortStrategy = null
                previousPeriod = null
            }
            else -> {
                previousMode =
                    previousCustomGroupSetting?.customGroupMode
                previousLayoutState = previousCustomGroupSetting?.layoutState
                previousSortStrategy = previousCustomGroupSetting?.sortStrategy
                previousPeriod = previousCustomGroupSetting?.period
            }
        }

        // The header depends on mode, layout and period; the rows only on layout; the sort
        // strategy only on arrows and the snackbar. A period-only change redraws the header
        // without scrolling.
        val isNeedUpdateHeader = previousMode != customGroupSetting.customGroupMode
                || previousLayoutState != customGroupSetting.layoutState
                || previousPeriod != customGroupSetting.period
        val isNeedUpdateContent =
            previousLayoutState != customGroupSetting.layoutState

        val isNeedShowSnackbar =
            previousSortStrategy != customGroupSetting.sortStrategy

        // Scrolling is deferred to the next list commit, because the reordered list for the new
        // mode or strategy has not been submitted yet.
        if (previousMode != customGroupSetting.customGroupMode || previousSortStrategy != customGroupSetting.sortStrategy) {
            isScrollToTop = true
        }

        // The span count and decoration are changed before the rows are rebound, so the rebinding
        // happens in the new layout.
        if (isNeedUpdateContent) {
            onLayoutStateChanged(customGroupSetting)
            notifyViewHolderChanged()
        }

        // Also swaps the sort arrows. On the first setting the previous one is null, so only the
        // new arrow is drawn and no snackbar appears.
        if (isNeedShowSnackbar) {
            onSortStrategyChanged(
                previousCustomGroupSetting = previousCustomGroupSetting,
                customGroupSetting = customGroupSetting
            )
        }

        if (isNeedUpdateHeader) {
            updateHeader(customGroupSetting)
        }

        // Stored last, so every comparison above uses the setting from the previous call.
        this.previousCustomGroupSetting = customGroupSetting
    }

    /**
     * With a previous setting, the old arrow is reset and the snackbar is shown only when this
     * page is resumed, so pages that are not resumed stay silent. Without one, NONE stands in as
     * the old strategy, which resets nothing.
     */
    private fun onSortStrategyChanged(
        previousCustomGroupSetting: CustomGroupSetting?,
        customGroupSetting: CustomGroupSetting
    ) {
        previousCustomGroupSetting?.let {
            updateStrategyDrawable(
                oldSortStrategy = it.sortStrategy,
                newStrategy = customGroupSetting.sortStrategy
            )

            if (isResumed) {
                snackbarNewStrategy(customGroupSetting.sortStrategy)
            }
        } ?: run {
            updateStrategyDrawable(
                oldSortStrategy = SortStrategy.NONE,
                newStrategy = customGroupSetting.sortStrategy
            )
        }
    }

    /**
     * FORUM returns before touching the header, leaving it as it was. GRID hides the header. LIST
     * shows it and applies the constraints of a layout picked by mode and period. Example:
     * AFTER_HOURS with THREE_PERIOD uses the three-period layout, and any other period uses the
     * one-period layout. Other modes map to -1 and keep the current constraints.
     */
    private fun updateHeader(customGroupSetting: CustomGroupSetting) {
        val customGroupMode = customGroupSetting.customGroupMode
        if (customGroupMode == CustomGroupMode.FORUM) {
            return
        }

        val constraintLayout =
            requireView().findViewById<ConstraintLayout>(R.id.sortableHeader_constraintLayout)

        when (customGroupSetting.layoutState) {
            LayoutState.LIST -> {
                constraintLayout.visibility = View.VISIBLE
            }
            LayoutState.GRID -> {
                constraintLayout.visibility = View.GONE
                return
            }
        }

        val layoutRes: Int = when (customGroupMode) {
            CustomGroupMode.REALTIME -> {
                R.layout.layout_customgroup_header_realtime
            }
            CustomGroupMode.AFTER_HOURS -> {
                when (customGroupSetting.period) {
                    Period.THREE_PERIOD -> R.layout.layout_customgroup_header_afterhours_three_period
                    else -> R.layout.layout_customgroup_header_afterhours_one_period
                }
            }
            else -> {
                -1
            }
        }

        if (layoutRes == -1) {
            return
        }

        // clone copies the constraints from the chosen layout resource. beginDelayedTransition
        // must run before applyTo so the old positions are captured and the change animates.
        val constrainedSet = ConstraintSet()
        constrainedSet.clone(context, layoutRes)

        TransitionManager.beginDelayedTransition(constraintLayout)
        constrainedSet.applyTo(constraintLayout)
    }

    /**
     * The stock list itself is unchanged, so a diff would not rebind anything. Every row is marked
     * changed so the adapter redraws them with the new setting.
     */
    private fun notifyViewHolderChanged() {
        customGroupStockAdapter.notifyItemRangeChanged(0, customGroupStockAdapter.itemCount)
    }

    /**
     * One column for LIST and two for GRID on the shared GridLayoutManager, followed by the
     * matching item decoration.
     */
    private fun onLayoutStateChanged(customGroupSetting: CustomGroupSetting) {
        when (customGroupSetting.layoutState) {
            LayoutState.LIST -> {
                gridLayoutManager.spanCount = LIST_SPAN_COUNT
            }
            LayoutState.GRID -> {
                gridLayoutManager.spanCount = GRID_SPAN_COUNT
            }
        }

        changeItemDecoration(newLayoutState = customGroupSetting.layoutState)
    }

    /**
     * The flag is cleared before posting, so later view state changes cannot queue a second
     * dialog. With no activity the flag stays true and a later call can still show it. The dialog
     * is told whether the shared mode is REALTIME. NORMAL passes false for the intro type, and
     * every other caller keeps the default true.
     */
    private fun addStartDialog(isIntroTypeTeach: Boolean = true) {
        if (isShowMainPageDialog) {
            lifecycleActivity?.let {
                isShowMainPageDialog = false
                it.runOnUiThread {
                    val isRealtime =
                        sharedViewModel.customGroupMode == CustomGroupMode.REALTIME
                    com.privovio.chipk.screen.mainpage.addStartDialog(
                        it,
                        isRealtime,
                        isIntroTypeTeach
                    )
                }
            }
        }
    }

    /**
     * Hides the empty-group frame first on every state, so only EMPTY_CUSTOM_GROUP shows it.
     * AUTH_FAILED and UNINITIALIZED leave the alert overlay and the embedded fragment as they
     * were.
     */
    private fun updateViewState(newViewState: ViewState) {
        //reset status
        requireView().findViewById<FrameLayout>(R.id.empty_stocks_frameLayout).gone()


        when (newViewState) {
            ViewState.NORMAL -> {
                //如果還有未完成的第一次新增自選股fragment, 則設為false
                viewModel.setIsShowFirstAddStockActivityFalse()
                removeEmptyCustomGroupStocksFragment()
                requireView().findViewById<ConstraintLayout>(R.id.alert_constraintLayout).gone()
                addStartDialog(isIntroTypeTeach = false)
            }
            // The alert button is given a new listener on each entry, so it always performs the
            // action of the latest state; here it opens the purchase screen.
            ViewState.MORE_THAN_20_STOCKS -> {
                //如果還有未完成的第一次新增自選股fragment, 則設為false
                viewModel.setIsShowFirstAddStockActivityFalse()

                removeEmptyCustomGroupStocksFragment()
                requireView().findViewById<TextView>(R.id.alert_textView).text =
                    "超過20檔股票即無法顯示，請點擊設定按鈕將自選股的數量降低，或立即升級專業版，盡情觀看100檔個股不受限"
                requireView().findViewById<TextView>(R.id.alert_button_textView).text = "升級專業版"
                requireView().findViewById<TextView>(R.id.alert_button_textView)
                    .setOnClickListener {
                        context?.let {
                            startInAppBillingActivity(it)
                        }
                    }
                requireView().findViewById<ConstraintLayout>(R.id.alert_constraintLayout).visible()
                addStartDialog()
            }
            // The button logs the touch and opens the group editor for this group's id.
            ViewState.MORE_THAN_100_STOCKS -> {
                //如果還有未完成的第一次新增自選股fragment, 則設為false
                viewModel.setIsShowFirstAddStockActivityFalse()
                removeEmptyCustomGroupStocksFragment()
                requireView().findViewById<TextView>(R.id.alert_textView).text =
                    "超過100檔股票即無法顯示，請點擊設定按鈕將自選股的數量降低"
                requireView().findViewById<TextView>(R.id.alert_button_textView).text = "編輯自選股"
                requireView().findViewById<TextView>(R.id.alert_button_textView)
                    .setOnClickListener {
                        context?.let {
                            FlurryModule.logTouch20StockLimit()
                            it.startActivity(
                                RootEditCustomGroupActivity.createIntent(
                                    it,
                                    customGroupId
                                )
                            )
                        }

                    }
                requireView().findViewById<ConstraintLayout>(R.id.alert_constraintLayout).visible()
                addStartDialog()
            }
            // The button repeats the same refresh as a pull on the swipe layout. The first-add
            // flag is left untouched in this state.
            ViewState.LOADING_ERROR -> {
                removeEmptyCustomGroupStocksFragment()
                requireView().findViewById<TextView>(R.id.alert_textView).text =
                    "載入錯誤，請嘗試重新整理。"
                requireView().findViewById<TextView>(R.id.alert_button_textView).text = "重新整理"
                requireView().findViewById<TextView>(R.id.alert_button_textView)
                    .setOnClickListener {
                        viewModel.refresh()
                    }
                requireView().findViewById<ConstraintLayout>(R.id.alert_constraintLayout).visible()
                addStartDialog()
            }
            ViewState.AUTH_FAILED -> {
                // Does nothing if the fragment has no activity. The alert and list stay as they
                // were.
                lifecycleActivity?.showNoAuthAlert()
            }
            ViewState.EMPTY_CUSTOM_GROUP -> {
                // Reads the remote config once per entry. Variant D still clears the flag and logs
                // the entry event but does not start the first-add screen.
                val isD = FirstAddStockABTest.getFromRemoteConfigValue() == FirstAddStockABTest.D

                // The flag is cleared before anything else, so the first-add flow is triggered at
                // most once. When it is not pending, the intro dialog is tried instead.
                if (viewModel.isShowFirstAddStockActivity()) {
                    viewModel.setIsShowFirstAddStockActivityFalse()
                    FirebaseEvent.FirstAddStock.Enter.logEvent()
                    if (isD.not()) {
                        startActivity(
                            FirstAddStockActivity.createIntent(
                                requireContext(),
                                customGroupId,
                                customGroupName
                            )
                        )
                    }
                } else {
                    addStartDialog()
                }

                requireView().findViewById<FrameLayout>(R.id.empty_stocks_frameLayout).visible()

                // replace, rather than add, means repeated entries into this state keep a single
                // embedded fragment. The tag lets removeEmptyCustomGroupStocksFragment find it
                // later.
                childFragmentManager.beginTransaction()
                    .replace(
                        requireView().findViewById<FrameLayout>(R.id.empty_stocks_frameLayout).id,
                        EmptyCustomGroupStocksFragment
                            .newInstance(
                                customGroupId,
                                customGroupName
                            ),
                        EmptyCustomGroupStocksFragment.TAG
                    )
                    .commit()

                requireView().findViewById<ConstraintLayout>(R.id.alert_constraintLayout).gone()
            }
            ViewState.UNINITIALIZED -> {
            }
        }
    }

    /**
     * Does nothing when no fragment has the tag. The removal is committed asynchronously like the
     * add.
     */
    private fun removeEmptyCustomGroupStocksFragment() {
        childFragmentManager.findFragmentByTag(EmptyCustomGroupStocksFragment.TAG)
            ?.let {
                childFragmentManager.beginTransaction()
                    .remove(it)
                    .commit()
            }
    }

    /**
     * Shown inside the page's own coordinator layout; an empty description skips the snackbar.
     */
    private fun snackbarNewStrategy(strategy: SortStrategy) {
        val description = getDescription(sortStrategy = strategy)
        if (description.isNotEmpty()) {
            Snackbar
                .make(
                    requireView().findViewById<CoordinatorLayout>(R.id.snackbar_custom_group_coordinatorLayout),
                    getDescription(sortStrategy = strategy),
                    Snackbar.LENGTH_SHORT
                )
                .show()
        }
    }

    /**
     * The when has no else branch, so adding a SortStrategy value will not compile until it gets a
     * text here.
     */
    private fun getDescription(sortStrategy: SortStrategy): String {
        return when (sortStrategy) {
            SortStrategy.NONE -> "還原預設排序"
            SortStrategy.STOCK_ID_DECREASE -> "以股票代號大到小排序"
            SortStrategy.STOCK_ID_INCREASE -> "以股票代號小到大排序"
            SortStrategy.PRICE_DECREASE -> "以股價大到小排序"
            SortStrategy.PRICE_INCREASE -> "以股價小到大排序"
            SortStrategy.PRICE_CHANGED_PERCENTAGE_DECREASE -> "以漲跌幅大到小排序"
            SortStrategy.PRICE_CHANGED_PERCENTAGE_INCREASE -> "以漲跌幅小到大排序"
            SortStrategy.ONE_DAY_MAIN_FORCE_DECREASE -> "以1日主力動向大到小排序"
            SortStrategy.ONE_DAY_MAIN_FORCE_INCREASE -> "以1日主力動向小到大排序"
            SortStrategy.FIVE_DAY_MAIN_FORCE_DECREASE -> "以5日主力動向大到小排序"
            SortStrategy.FIVE_DAY_MAIN_FORCE_INCREASE -> "以5日主力動向小到大排序"
            SortStrategy.TWENTY_DAY_MAIN_FORCE_DECREASE -> "以20日主力動向大到小排序"
            SortStrategy.TWENTY_DAY_MAIN_FORCE_INCREASE -> "以20日主力動向小到大排序"
        }
    }

    /**
     * The old header is reset before the new arrow is set. When both strategies share a header,
     * such as STOCK_ID_DECREASE to STOCK_ID_INCREASE, the reset is overwritten by the new arrow.
     */
    private fun updateStrategyDrawable(
        oldSortStrategy: SortStrategy,
        newStrategy: SortStrategy
    ) {
        resetPreviousStrategyDrawable(strategy = oldSortStrategy)
        updateSortHeaderDrawable(newStrategy = newStrategy)
    }

    /**
     * Each strategy puts a down or up arrow on the right side of its header text; NONE draws
     * nothing.
     */
    private fun updateSortHeaderDrawable(newStrategy: SortStrategy) {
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
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_up,
                        0
                    )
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
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_up,
                        0
                    )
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
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_up,
                        0
                    )
            }
            SortStrategy.ONE_DAY_MAIN_FORCE_DECREASE -> {
                requireView().findViewById<TextView>(R.id.one_day_chip_sortable_header_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_down,
                        0
                    )
                // The one-day strategies also update the one-day text view of the one-period
                // header, so the arrow shows in both header layouts.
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
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_up,
                        0
                    )
                requireView().findViewById<TextView>(R.id.one_period_one_day_chip_sortable_header_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_up,
                        0
                    )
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
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_up,
                        0
                    )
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
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_up,
                        0
                    )
            }
            SortStrategy.NONE -> {
            }
        }
    }

    /**
     * Both directions of a column share one reset to the neutral arrow; NONE has no column to
     * reset.
     */
    private fun resetPreviousStrategyDrawable(strategy: SortStrategy) {
        when (strategy) {
            SortStrategy.STOCK_ID_DECREASE, SortStrategy.STOCK_ID_INCREASE -> {
                requireView().findViewById<TextView>(R.id.sortableHeader1_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_normal,
                        0
                    )
            }
            SortStrategy.PRICE_DECREASE, SortStrategy.PRICE_INCREASE -> {
                requireView().findViewById<TextView>(R.id.sortableHeader2_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_normal,
                        0
                    )
            }
            SortStrategy.PRICE_CHANGED_PERCENTAGE_DECREASE, SortStrategy.PRICE_CHANGED_PERCENTAGE_INCREASE -> {
                requireView().findViewById<TextView>(R.id.sortableHeader3_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_normal,
                        0
                    )
            }
            SortStrategy.ONE_DAY_MAIN_FORCE_DECREASE, SortStrategy.ONE_DAY_MAIN_FORCE_INCREASE -> {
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
            SortStrategy.FIVE_DAY_MAIN_FORCE_INCREASE, SortStrategy.FIVE_DAY_MAIN_FORCE_DECREASE -> {
                requireView().findViewById<TextView>(R.id.five_day_chip_sortable_header_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_normal,
                        0
                    )
            }
            SortStrategy.TWENTY_DAY_MAIN_FORCE_INCREASE, SortStrategy.TWENTY_DAY_MAIN_FORCE_DECREASE -> {
                requireView().findViewById<TextView>(R.id.twenty_day_chip_sortable_header_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_sort_normal,
                        0
                    )
            }
            SortStrategy.NONE -> {
            }
        }
    }

    /**
     * Each header cycles through any other strategy, then DECREASE, then INCREASE, then NONE.
     * Example: current PRICE_DECREASE with a tap on STOCK gives STOCK_ID_DECREASE; tapping STOCK
     * again gives STOCK_ID_INCREASE, then NONE. Only the shared view model is updated, and arrows
     * and rows change when that setting comes back through the observers.
     */
    private fun sortHeaderClicked(sortableHeader: SortableHeader) {
        val currentStrategy: SortStrategy = sharedViewModel.sortStrategy
        val newStrategy: SortStrategy = when (sortableHeader) {
            SortableHeader.STOCK -> {
                when (currentStrategy) {
                    SortStrategy.STOCK_ID_INCREASE -> SortStrategy.NONE
                    SortStrategy.STOCK_ID_DECREASE -> SortStrategy.STOCK_ID_INCREASE
                    else -> {
                        SortStrategy.STOCK_ID_DECREASE
                    }
                }
            }
            SortableHeader.PRICE -> {
                when (currentStrategy) {
                    SortStrategy.PRICE_INCREASE -> SortStrategy.NONE
                    SortStrategy.PRICE_DECREASE -> SortStrategy.PRICE_INCREASE
                    else -> {
                        SortStrategy.PRICE_DECREASE
                    }
                }
            }
            SortableHeader.PRICE_CHANGED -> {
                when (currentStrategy) {
                    SortStrategy.PRICE_CHANGED_PERCENTAGE_INCREASE -> SortStrategy.NONE
                    SortStrategy.PRICE_CHANGED_PERCENTAGE_DECREASE -> SortStrategy.PRICE_CHANGED_PERCENTAGE_INCREASE
                    else -> {
                        SortStrategy.PRICE_CHANGED_PERCENTAGE_DECREASE
                    }
                }
            }
            SortableHeader.ONE_DAY_CHIP_CONCENTRATION -> {
                when (currentStrategy) {
                    SortStrategy.ONE_DAY_MAIN_FORCE_INCREASE -> SortStrategy.NONE
                    SortStrategy.ONE_DAY_MAIN_FORCE_DECREASE -> SortStrategy.ONE_DAY_MAIN_FORCE_INCREASE
                    else -> {
                        SortStrategy.ONE_DAY_MAIN_FORCE_DECREASE
                    }
                }
            }
            SortableHeader.FIVE_DAY_CHIP_CONCENTRATION -> {
                when (currentStrategy) {
                    SortStrategy.FIVE_DAY_MAIN_FORCE_INCREASE -> SortStrategy.NONE
                    SortStrategy.FIVE_DAY_MAIN_FORCE_DECREASE -> SortStrategy.FIVE_DAY_MAIN_FORCE_INCREASE
                    else -> {
                        SortStrategy.FIVE_DAY_MAIN_FORCE_DECREASE
                    }
                }
            }
            SortableHeader.TWENTY_DAY_CHIP_CONCENTRATION -> {
                when (currentStrategy) {
                    SortStrategy.TWENTY_DAY_MAIN_FORCE_INCREASE -> SortStrategy.NONE
                    SortStrategy.TWENTY_DAY_MAIN_FORCE_DECREASE -> SortStrategy.TWENTY_DAY_MAIN_FORCE_INCREASE
                    else -> {
                        SortStrategy.TWENTY_DAY_MAIN_FORCE_DECREASE
                    }
                }
            }
            SortableHeader.NONE -> {
                SortStrategy.NONE
            }
        }

        sharedViewModel.setCustomGroupSetting(sortStrategy = newStrategy)
    }

    /**
     * The count is read once when the loop starts, and index 0 is removed each time, so every
     * existing decoration goes before the new one is added.
     */
    private fun changeItemDecoration(newLayoutState: LayoutState) {
        val recyclerView =
            requireView().findViewById<RecyclerView>(R.id.realtime_custom_group_stock_content_recyclerView)

        for (i in 0 until recyclerView.itemDecorationCount) {
            recyclerView.removeItemDecorationAt(0)
        }
        (
                when (newLayoutState) {
                    LayoutState.LIST -> listItemDecoration
                    LayoutState.GRID -> gridItemDecoration
                }
                )?.let {
                recyclerView.addItemDecoration(it)
            }
    }

    /**
     * The argument keys are private, so newInstance is the only way shown here to fill them.
     */
    companion object {
        private const val ARG_CUSTOM_GROUP_ID: String = "argCustomGroupNo"
        private const val ARG_CUSTOM_GROUP_NAME: String = "argCustomGroupName"
        private const val ARG_PAGER_INDEX: String = "argPagerIndex"

        /**
         * Applied to spanCount by onLayoutStateChanged; GRID_SPAN_COUNT is also the initial span
         * count set in onViewCreated.
         */
        private const val LIST_SPAN_COUNT = 1
        private const val GRID_SPAN_COUNT = 2

        const val POPULAR_STOCK_PAGE_REQUEST_CODE = 7987

        /**
         * Values go into the arguments bundle, which the fragment keeps when it is recreated, and
         * the lazy fields above read them back.
         */
        @JvmStatic
        fun newInstance(
            customGroupId: String,
            customGroupName: String,
            pagerIndex: Int
        ): CustomGroupFragment {
            return CustomGroupFragment().apply {
                arguments = bundleOf(
                    ARG_CUSTOM_GROUP_ID to customGroupId,
                    ARG_CUSTOM_GROUP_NAME to customGroupName, ARG_PAGER_INDEX to pagerIndex
                )
            }
        }
    }
}
