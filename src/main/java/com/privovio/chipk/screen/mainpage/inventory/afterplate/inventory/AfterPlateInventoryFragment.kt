/*
 * Shows a stock inventory in a RecyclerView that switches between a grid and a list, with a
 * sortable column header and floating menu actions for field display, sort method, account change
 * and a main force setting dialog. Account changes from rootViewModel, observed from onCreate,
 * hand the account to the view model and reload the inventory. Clicks wired in onViewCreated only
 * call view model methods. The LiveData observers registered in onActivityCreated redraw the list,
 * header, icons and refresh spinner. The header layout depends on both mainForceSetting and
 * fieldDisplay, so either observer may rebuild it, but only once both values exist.
 */
package com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.privovio.capitalorder.model.CapitalDispatcher
import com.privovio.capitalorder.model.data.Stock
import com.privovio.chipk.R
import com.privovio.chipk.extension.gone
import com.privovio.chipk.extension.updateConstraintSet
import com.privovio.chipk.extension.visible
import com.privovio.chipk.model.NetworkState
import com.privovio.chipk.model.data.inventory.FieldDisplay
import com.privovio.chipk.model.data.inventory.mainforce.Period
import com.privovio.chipk.model.rx.ShortThrottleFirst
import com.privovio.chipk.model.userlog.UserLogger
import com.privovio.chipk.model.userlog.event.EnterOrder
import com.privovio.chipk.model.userlog.event.StockNOSAfter
import com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.data.Header
import com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.dialog.MainForceSettingDialog
import com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.sort.AfterPlateInventorySortCompose
import com.privovio.chipk.screen.mainpage.inventory.common.BaseInventoryFragment
import com.privovio.chipk.screen.mainpage.inventory.common.inventory.ItemClickListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jakewharton.rxbinding3.view.clicks
import com.orhanobut.logger.Logger
import module.recyclerview.GridItemDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel

class AfterPlateInventoryFragment : BaseInventoryFragment(R.layout.order_fragment_inventory_after_plate_inventory) {

    private val viewModel: AfterPlateInventoryViewModel by viewModel()

    /**
     * Internal rather than private, so code outside this class in the same module can reach the
     * adapter. It is created lazily on first use and then kept for the fragment's lifetime.
     */
    internal val afterPlateAdapter: AfterPlateInventoryAdapter by lazy {
        AfterPlateInventoryAdapter()
    }

    /**
     * Lazy, so one instance is reused each time the grid mode is applied. The numeric arguments
     * are passed through to GridItemDecoration unchanged.
     */
    private val gridItemDecoration: GridItemDecoration by lazy {
        GridItemDecoration(resources, 13, 21, 14, 9)
    }

    /**
     * Built on first access, which needs an attached context; the !! throws if the divider
     * drawable resource cannot be loaded.
     */
    private val listItemDecoration: DividerItemDecoration by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.order_shape_inventory_divider)!!.let { drawable ->
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                setDrawable(drawable)
            }
        }
    }

    /**
     * One shared listener for every header cell; each cell id picks the sorter passed to
     * viewModel.nextSorter. The chip concentration cell and the one-period cell both choose
     * OneDayMainForce, and any other view id does nothing.
     */
    private val headerClickListener = View.OnClickListener {
        when (it.id) {
            com.privovio.chipk.capital.R.id.inventory_stock_frameLayout -> {
                viewModel.nextSorter(AfterPlateInventorySortCompose.Sorter.Id)
            }
            com.privovio.chipk.capital.R.id.chip_concentrate_rate_frameLayout, com.privovio.chipk.capital.R.id.one_period_frameLayout -> {
                viewModel.nextSorter(AfterPlateInventorySortCompose.Sorter.OneDayMainForce)
            }
            com.privovio.chipk.capital.R.id.two_period_frameLayout -> {
                viewModel.nextSorter(AfterPlateInventorySortCompose.Sorter.FiveDayMainForce)
            }
            com.privovio.chipk.capital.R.id.three_period_frameLayout -> {
                viewModel.nextSorter(AfterPlateInventorySortCompose.Sorter.TwentyDayMainForce)
            }
            com.privovio.chipk.capital.R.id.inventory_price_frameLayout -> {
                viewModel.nextSorter(AfterPlateInventorySortCompose.Sorter.Price)
            }
            com.privovio.chipk.capital.R.id.up_and_down_percentage_frameLayout -> {
                viewModel.nextSorter(AfterPlateInventorySortCompose.Sorter.UpAndDown)
            }
            else -> {}
        }
    }

    /**
     * Base class hook; requireView throws if it is called before the view exists or after it is
     * destroyed.
     */
    override fun getChangeAccountButton(): View {
        return requireView().findViewById(R.id.change_account_floatingActionButton)
    }

    /**
     * Base class hook returning the menu button and the four menu rows, in this order.
     */
    override fun getMenu(): List<View> {
        return listOf(
            requireView().findViewById(R.id.menu_floatingActionButton),
            requireView().findViewById(R.id.sort_method_linearLayout),
            requireView().findViewById(R.id.field_display_linearLayout),
            requireView().findViewById(R.id.change_account_linearLayout),
            requireView().findViewById(R.id.main_force_linearLayout),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment's own lifecycle rather than the view's, so account changes
        // are handled even when no view exists. The account must be assigned before
        // refreshInventoryList so the reload uses the new account.
        rootViewModel.currentAccount.observe(this) {
            viewModel.account = it
            viewModel.refreshInventoryList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fieldDisplayLinearLayout = requireView().findViewById<LinearLayout>(R.id.field_display_linearLayout)
        // Each menu row is throttled with ShortThrottleFirst before any side effects run. It then
        // emits on menuPublishSubject and finally triggers its own action, so a throttled click
        // does neither.
        fieldDisplayLinearLayout.clicks()
            .compose(ShortThrottleFirst())
            .doOnNext {
                menuPublishSubject.onNext(Unit)
            }
            .subscribe {
                viewModel.nextSettingFieldDisplay()
            }

        val sortMethodLinearLayout = requireView().findViewById<LinearLayout>(R.id.sort_method_linearLayout)
        sortMethodLinearLayout.clicks()
            .compose(ShortThrottleFirst())
            .doOnNext {
                menuPublishSubject.onNext(Unit)
            }
            .subscribe {
                viewModel.nextSettingSorter()
            }

        val mainForceLinearLayout = requireView().findViewById<LinearLayout>(R.id.main_force_linearLayout)
        mainForceLinearLayout.clicks()
            .compose(ShortThrottleFirst())
            .doOnNext {
                menuPublishSubject.onNext(Unit)
            }.subscribe {
                showMainForceSettingDialog()
            }

        // A row click opens the stock detail screen for that one stock. A click on the row's name
        // goes to the order screen instead.
        afterPlateAdapter.itemClickListener = (object : ItemClickListener<AfterPlateInventoryAdapter.Item> {
            override fun onItemClick(position: Int, item: AfterPlateInventoryAdapter.Item) {
                goToSingleStockDetail(listOf(item.id to item.name))
            }

            override fun onItemNameClick(position: Int, item: AfterPlateInventoryAdapter.Item) {
                // The entry is logged first; the order intent is then built from only the item's
                // id and name and started directly.
                UserLogger.logEnterOrder(EnterOrder.From.AFTER_STOCK)
                CapitalDispatcher
                    .createOrderIntent(
                        requireContext(),
                        Stock(
                            id = item.id,
                            name = item.name
                        )
                    ).let(::startActivity)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.content_recyclerView).apply {
            adapter = afterPlateAdapter
            // Before fieldDisplay has a value, the span count falls back to the list mode's count.
            // observeFieldDisplay later sets the real span count.
            layoutManager = GridLayoutManager(context, viewModel.fieldDisplay.value?.count ?: FieldDisplay.List.count)
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.content_swipeRefreshLayout)
            .apply {
                setColorSchemeResources(R.color.order_purplish_red)
                // Pull to refresh reloads with whatever account the view model currently holds.
                setOnRefreshListener {
                    viewModel.refreshInventoryList()
                }
            }
        initHeader()
    }

    /**
     * Guards against stacking dialogs. If a MainForceSettingDialog with this tag is already
     * showing and not being removed, the click is ignored. A dismissed or removing instance does
     * not block a new one.
     */
    private fun showMainForceSettingDialog() {
        val tag: String = MainForceSettingDialog.TAG
        val childFragmentManager = childFragmentManager
        if (childFragmentManager.findFragmentByTag(tag) is MainForceSettingDialog) {
            val findFragmentByTag = childFragmentManager.findFragmentByTag(tag) as DialogFragment
            val dialog = findFragmentByTag.dialog
            if (dialog != null && dialog.isShowing && !findFragmentByTag.isRemoving) {
                return
            }
        }
        // Nothing is shown while mainForceSetting has no value. showNow adds the dialog
        // synchronously, so a following click can already find it by tag.
        viewModel.mainForceSetting.value?.let { mainForceSetting ->
            MainForceSettingDialog
                .newInstance(
                    mainForceSetting = mainForceSetting
                ).apply {
                    // On confirm, the chosen setting is logged and then handed to the view model.
                    onConfirm = {
                        Logger.d(it)
                        viewModel.setMainForceSetting(it)
                    }
                }
                .showNow(childFragmentManager, tag)
        }
    }

    /**
     * Every header cell shares headerClickListener, which tells them apart by view id.
     */
    private fun initHeader() {
        // 股票
        requireView().findViewById<FrameLayout>(R.id.inventory_stock_frameLayout)
            .setOnClickListener(headerClickListener)

        // 法人籌碼集中率(1日)
        requireView().findViewById<FrameLayout>(R.id.chip_concentrate_rate_frameLayout)
            .setOnClickListener(headerClickListener)

        // 主力(1日)
        requireView().findViewById<FrameLayout>(R.id.one_period_frameLayout)
            .setOnClickListener(headerClickListener)

        // 主力(5日)
        requireView().findViewById<FrameLayout>(R.id.two_period_frameLayout)
            .setOnClickListener(headerClickListener)

        // 主力(20日)
        requireView().findViewById<FrameLayout>(R.id.three_period_frameLayout)
            .setOnClickListener(headerClickListener)

        // 股價
        requireView().findViewById<FrameLayout>(R.id.inventory_price_frameLayout)
            .setOnClickListener(headerClickListener)

        // 漲跌幅
        requireView().findViewById<FrameLayout>(R.id.up_and_down_percentage_frameLayout)
            .setOnClickListener(headerClickListener)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The spinner shows only while the state equals NetworkState.Loading; any other state
        // stops it, including pull-to-refresh spinners.
        viewModel.inventoryListTaskState.observe(viewLifecycleOwner) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.content_swipeRefreshLayout)
                .run {
                    isRefreshing = it == NetworkState.Loading
                }
        }

        // The view model's error message text is shown as is, in a short toast.
        viewModel.inventoryListError.observe(viewLifecycleOwner) { errorMessage ->
            Toast.makeText(
                requireActivity(),
                errorMessage,
                Toast.LENGTH_SHORT
            ).show()
        }

        // Network failures show a fixed string resource rather than a message from the view model.
        viewModel.networkError.observe(viewLifecycleOwner) {
            Toast.makeText(requireActivity(), R.string.order_network_error, Toast.LENGTH_SHORT).let { toast ->
                toast.show()
                toast.show()
            }
        }

        // These observers run against viewLifecycleOwner, so they are removed when the view is
        // destroyed and registered again with each new view.
        observeMainForceSetting()

        observeFieldDisplay()

        observeSortMethod()

        observeContent()
    }

    private fun observeMainForceSetting() {
        viewModel.mainForceSetting.observe(viewLifecycleOwner) {
            updateHeaderLayout()
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only on first display.
        UserLogger.logAfterPlateTab(StockNOSAfter.Tab.INVENTORY)
    }

    private fun observeContent() {
        // The scroll runs in submitList's commit callback, after the diffed list is applied. It
        // happens only when content asks for it and the list is non-empty, since there is nothing
        // to scroll to in an empty list.
        viewModel.content.observe(viewLifecycleOwner) { content ->

            afterPlateAdapter.submitList(content.list) {
                // Looked up through the nullable view, because the callback may run after the view
                // has been destroyed.
                val recyclerView = view?.findViewById<RecyclerView>(R.id.content_recyclerView)
                if ((recyclerView?.layoutManager?.itemCount ?: 0) > 0 && content.isScrollToTop) {
                    recyclerView?.layoutManager?.scrollToPosition(0)
                }
            }
        }
    }

    /**
     * Each mode change swaps the decoration, updates the span count and the menu icon, then
     * rebuilds the header. For example, switching to Grid adds gridItemDecoration, sets spanCount
     * to FieldDisplay.Grid.count and hides the header.
     */
    private fun observeFieldDisplay() {
        // 欄位切換
        viewModel.fieldDisplay.observe(viewLifecycleOwner) {
            // 移除 Decoration
            requireView().findViewById<RecyclerView>(R.id.content_recyclerView).apply {
                for (index in 0 until (itemDecorationCount)) {
                    removeItemDecorationAt(index)
                }
            }

            // The span count is changed only when the layout manager is a GridLayoutManager; any
            // other manager is left alone.
            requireView().findViewById<RecyclerView>(R.id.content_recyclerView).apply {
                (layoutManager as? GridLayoutManager)?.let { gridLayoutManager ->
                    gridLayoutManager.spanCount = it.count
                }
            }

            // The `when` covers only Grid and List, so each mode maps to one of the two lazily
            // built decorations.
            val itemDecoration: RecyclerView.ItemDecoration = when (it) {
                FieldDisplay.Grid -> {
                    gridItemDecoration
                }
                FieldDisplay.List -> {
                    listItemDecoration
                }
            }

            requireView().findViewById<FloatingActionButton>(R.id.field_display_floatingActionButton).apply {
                setImageResource(it.resourceId)
            }
            requireView().findViewById<RecyclerView>(R.id.content_recyclerView).apply {
                addItemDecoration(itemDecoration)
            }
            // Called after the decoration change, so the header visibility follows the current
            // mode.
            updateHeaderLayout()
        }
    }

    /**
     * Both view model values must be present; until then it returns early and leaves the header
     * untouched. For example, if fieldDisplay arrives first, nothing changes until
     * mainForceSetting also has a value. The header is visible only in List mode.
     */
    private fun updateHeaderLayout() {
        val headerConstraintLayout = requireView().findViewById<ConstraintLayout>(R.id.header_constraintLayout)
        val mainForceSetting = viewModel.mainForceSetting.value ?: return
        val fieldDisplay = viewModel.fieldDisplay.value ?: return
        if (fieldDisplay == FieldDisplay.List) {
            headerConstraintLayout.visible()
        } else {
            headerConstraintLayout.gone()
        }
        // Period.Three selects the three-period header constraints. Every other period falls back
        // to the one-period header.
        val layoutId = if (mainForceSetting.period == Period.Three) {
            R.layout.order_layout_inventory_after_plate_inventory_three_period_header
        } else {
            R.layout.order_layout_inventory_after_plate_inventory_one_period_header
        }
        // The header's ConstraintSet is cloned from the chosen layout resource, so column
        // positions follow that resource rather than the inflated layout.
        headerConstraintLayout.updateConstraintSet {
            clone(
                headerConstraintLayout.context,
                layoutId
            )
        }
    }

    /**
     * Each sorter change first redraws every header arrow, then changes the sort button icon. For
     * a sorter outside the listed cases, the lambda returns early and leaves the button icon
     * unchanged.
     */
    private fun observeSortMethod() {
        // 排序
        viewModel.sorterMethod.observe(viewLifecycleOwner) {
            // header
            setHeaderDrawable(header = it.header)

            // icon
            val drawableResId = when (it.sorter) {
                AfterPlateInventorySortCompose.Sorter.Default -> com.privovio.chipk.R.drawable.icon_float_sort_default
                AfterPlateInventorySortCompose.Sorter.Id -> com.privovio.chipk.R.drawable.icon_float_sort_number
                AfterPlateInventorySortCompose.Sorter.Price -> com.privovio.chipk.R.drawable.icon_float_sort_price
                AfterPlateInventorySortCompose.Sorter.UpAndDown -> com.privovio.chipk.R.drawable.icon_float_sort_fu
                // All three main force sorters share the chip icon.
                AfterPlateInventorySortCompose.Sorter.OneDayMainForce,
                AfterPlateInventorySortCompose.Sorter.FiveDayMainForce,
                AfterPlateInventorySortCompose.Sorter.TwentyDayMainForce -> com.privovio.chipk.R.drawable.icon_float_sort_chip
                else -> return@observe
            }
            requireView().findViewById<FloatingActionButton>(R.id.sort_method_floatingActionButton).apply {
                setImageResource(drawableResId)
            }
        }
    }

    /**
     * Each header field is a drawable resource id drawn at the end of its column's text. Passing 0
     * clears the drawable, so any column can show an arrow or nothing.
     */
    private fun setHeaderDrawable(header: Header) {
        with(requireView()) {
            // 股票
            findViewById<TextView>(R.id.inventory_stock_textView)
                .setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    header.id,
                    0
                )

            // 籌碼集中度
            findViewById<TextView>(R.id.chip_concentrate_rate_textView).apply {
                // The chip concentration column reuses header.oneDay, in line with its click
                // mapping to OneDayMainForce.
                setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    header.oneDay,
                    0
                )
            }

            // 主力1日
            findViewById<TextView>(R.id.one_period_textView).apply {
                setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    header.oneDay,
                    0
                )
            }

            // 主力5日
            findViewById<TextView>(R.id.two_period_textView).apply {
                // The second-period column shows the five-day arrow, matching its FiveDayMainForce
                // click mapping.
                setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    header.fiveDay,
                    0
                )
            }

            // 主力20日
            findViewById<TextView>(R.id.three_period_textView).apply {
                // The third-period column shows the twenty-day arrow, matching its
                // TwentyDayMainForce click mapping.
                setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    header.twentyDay,
                    0
                )
            }

            // 股價
            findViewById<TextView>(R.id.inventory_price_textView).apply {
                setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    header.price,
                    0
                )
            }

            // 漲跌幅
            findViewById<TextView>(R.id.up_and_down_percentage_textView).apply {
                setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    header.upAndDown,
                    0
                )
            }
        }
    }
}
