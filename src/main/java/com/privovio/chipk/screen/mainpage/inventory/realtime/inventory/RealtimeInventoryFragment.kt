/*
 * Shows the realtime inventory of the current account in one RecyclerView that switches between a
 * list and a grid, with a sortable header row in list mode. The view model owns all state and
 * exposes it as LiveData (content, display mode, sort method, loading state and errors). The
 * fragment only forwards user input (menu taps, header taps, row taps, pull-to-refresh) to
 * view-model calls and redraws when the LiveData emits. An account change observed in onCreate
 * triggers a reload. The stock tick runs only between onResume and onPause.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.inventory

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.privovio.capitalorder.model.CapitalDispatcher
import com.privovio.capitalorder.model.data.Stock
import com.privovio.chipk.R
import com.privovio.chipk.extension.gone
import com.privovio.chipk.extension.visible
import com.privovio.chipk.model.NetworkState
import com.privovio.chipk.model.data.inventory.FieldDisplay
import com.privovio.chipk.model.itemanimator.FlashItemAnimator
import com.privovio.chipk.model.rx.ShortThrottleFirst
import com.privovio.chipk.model.userlog.UserLogger
import com.privovio.chipk.model.userlog.event.EnterOrder
import com.privovio.chipk.model.userlog.event.StockNOSImmediate
import com.privovio.chipk.screen.mainpage.inventory.common.BaseInventoryFragment
import com.privovio.chipk.screen.mainpage.inventory.common.inventory.ItemClickListener
import com.privovio.chipk.screen.mainpage.inventory.realtime.inventory.data.Content
import com.privovio.chipk.screen.mainpage.inventory.realtime.inventory.data.SortMethod
import com.privovio.chipk.screen.mainpage.inventory.realtime.inventory.sort.RealtimeInventorySortCompose
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jakewharton.rxbinding3.view.clicks
import module.recyclerview.GridItemDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel

class RealtimeInventoryFragment : BaseInventoryFragment(R.layout.order_fragment_inventory_realtime_inventory) {
    /**
     * Resolved through Koin and scoped to this fragment, so it survives view recreation along with
     * the LiveData state the observers below read.
     */
    private val viewModel: RealtimeInventoryViewModel by viewModel()

    /**
     * One adapter serves both display modes; observeFieldDisplay switches its type instead of
     * replacing it, so the submitted list is kept.
     */
    private val realtimeInventoryAdapter by lazy {
        RealtimeInventoryAdapter()
    }

    /**
     * Built once and reused, so switching back to grid re-adds the same decoration instance
     * instead of stacking new ones.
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
     * Lazy because requireContext only works once the fragment is attached; the !! makes a missing
     * divider drawable fail here, on first list-mode display.
     */
    private val listItemDecoration: DividerItemDecoration by lazy {
        val drawable = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.order_shape_inventory_divider
        )!!
        DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
            setDrawable(drawable)
        }
    }

    /**
     * Shared by the three header cells; the tapped view's id picks which sorter the view model
     * advances, and any other id is ignored.
     */
    private val headerClickListener: View.OnClickListener =
        View.OnClickListener {
            when (it.id) {
                com.privovio.chipk.capital.R.id.inventory_stock_frameLayout -> {
                    viewModel.nextSorter(RealtimeInventorySortCompose.Sorter.Id)
                }
                com.privovio.chipk.capital.R.id.inventory_price_frameLayout -> {
                    viewModel.nextSorter(RealtimeInventorySortCompose.Sorter.Price)
                }
                com.privovio.chipk.capital.R.id.up_and_down_percentage_frameLayout -> {
                    viewModel.nextSorter(RealtimeInventorySortCompose.Sorter.UpAndDown)
                }
            }
        }

    override fun getChangeAccountButton(): View = requireView().findViewById(R.id.change_account_linearLayout)

    /**
     * Handed to the base class: the menu button followed by its three option rows.
     */
    override fun getMenu(): List<View> {
        return listOf(
            requireView().findViewById<FloatingActionButton>(R.id.menu_floatingActionButton),
            requireView().findViewById<LinearLayout>(R.id.sort_method_linearLayout),
            requireView().findViewById<LinearLayout>(R.id.field_display_linearLayout),
            requireView().findViewById<LinearLayout>(R.id.change_account_linearLayout)
        )
    }

    /**
     * Observed with the fragment itself as owner rather than the view lifecycle, so account
     * changes are still received while the view is being rebuilt.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The account is assigned before the refresh is requested, so the reload is issued after
        // the view model holds the new account.
        rootViewModel.currentAccount.observe(this, Observer { account ->
            viewModel.account = account
            viewModel.refreshInventoryList()
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //設定FeildDisplay
        requireView().findViewById<LinearLayout>(R.id.field_display_linearLayout)
            .clicks()
            .compose(ShortThrottleFirst())
            .doOnNext {
                // Each accepted click is first reported on the base class's menu subject and only
                // then applied; ShortThrottleFirst drops rapid repeat taps before either step.
                menuPublishSubject.onNext(Unit)
            }.subscribe {
                // The new mode comes back through the fieldDisplay observer rather than being
                // applied here.
                viewModel.nextSettingFieldDisplay()
            }

        //設定排序方法
        requireView().findViewById<LinearLayout>(R.id.sort_method_linearLayout)
            .clicks()
            .compose(ShortThrottleFirst())
            .doOnNext {
                menuPublishSubject.onNext(Unit)
            }
            .subscribe {
                // As with field display, the resulting sort method is drawn by observeSortMethod.
                viewModel.nextSettingSorter()
            }

        //設定itemClick
        realtimeInventoryAdapter.itemClickListener =
            object : ItemClickListener<RealtimeInventoryAdapter.Item> {
                // A row tap opens the detail screen with a one-element list holding this row's id
                // and name.
                override fun onItemClick(position: Int, item: RealtimeInventoryAdapter.Item) {
                    goToSingleStockDetail(
                        listOf(item.id to item.name)
                    )
                }

                // Tapping the name logs the entry point, then starts the order screen for this
                // stock instead of the detail screen.
                override fun onItemNameClick(position: Int, item: RealtimeInventoryAdapter.Item) {
                    UserLogger.logEnterOrder(EnterOrder.From.IMMEDIATE_STOCK)
                    val intent = CapitalDispatcher.createOrderIntent(
                        requireContext(),
                        Stock(item.id, item.name)
                    )
                    startActivity(intent)
                }
            }
        requireView().findViewById<RecyclerView>(R.id.content_recyclerView).apply {
            adapter = realtimeInventoryAdapter
            // Must be a GridLayoutManager because observeFieldDisplay casts to it and throws
            // otherwise; before fieldDisplay has a value, the list mode's column count is used.
            layoutManager = GridLayoutManager(
                this.context,
                viewModel.fieldDisplay.value?.count ?: FieldDisplay.List.count
            )
            itemAnimator = FlashItemAnimator()
        }

        //設定重新整理
        requireView().findViewById<SwipeRefreshLayout>(R.id.content_swipeRefreshLayout).apply {
            setColorSchemeResources(R.color.order_purplish_red)
            // Pull-to-refresh uses the same reload as an account change; the spinner is cleared by
            // the inventoryListTaskState observer, not here.
            setOnRefreshListener {
                viewModel.refreshInventoryList()
            }
        }

        initHeader()
    }

    private fun initHeader() {
        requireView().findViewById<FrameLayout>(R.id.inventory_stock_frameLayout).setOnClickListener(headerClickListener)
        requireView().findViewById<FrameLayout>(R.id.inventory_price_frameLayout).setOnClickListener(headerClickListener)
        requireView().findViewById<FrameLayout>(R.id.up_and_down_percentage_frameLayout).setOnClickListener(headerClickListener)
    }

    /**
     * All observers use viewLifecycleOwner so they detach when the view is destroyed and are
     * registered again for a new view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.inventoryListTaskState.observe(viewLifecycleOwner, Observer {
            // The spinner shows only while the state equals Loading; any other state hides it.
            requireView().findViewById<SwipeRefreshLayout>(R.id.content_swipeRefreshLayout).isRefreshing = it == NetworkState.Loading
        })

        viewModel.inventoryListError.observe(viewLifecycleOwner, Observer {
            requireActivity().run {
                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            }
        })

        viewModel.networkError.observe(viewLifecycleOwner, Observer {
            requireActivity().run {
                Toast.makeText(this, R.string.order_network_error, Toast.LENGTH_SHORT).apply {
                    show()
                }.show()
            }
        })

        // Registered before the content observer, so the span count and adapter type are in place
        // when the list is first submitted.
        viewModel.fieldDisplay.observe(viewLifecycleOwner, observeFieldDisplay())

        viewModel.sorterMethod.observe(viewLifecycleOwner, observeSortMethod())

        viewModel.content.observe(viewLifecycleOwner, observeContent())
    }

    override fun onResume() {
        super.onResume()
        UserLogger.logRealtimeTab(StockNOSImmediate.Tab.INVENTORY)
        // The flag is taken from isResumed at this callback, and the stock tick is started here
        // and stopped in onPause, so the view model only ticks while the screen is in the
        // foreground.
        viewModel.isFragmentResume = isResumed
        viewModel.startStockTick()
    }

    override fun onPause() {
        super.onPause()
        viewModel.isFragmentResume = isResumed
        viewModel.stopStockTick()
    }

    /**
     * The scroll runs in submitList's commit callback, after the new list is applied. The view is
     * read nullably because the callback can run after the view is gone. Example: an empty result
     * gives itemCount 0, so no scroll happens even when isScrollToTop is set.
     */
    private fun observeContent(): Observer<Content> = Observer {
        realtimeInventoryAdapter.submitList(it.list) {
            val itemCount = view?.findViewById<RecyclerView>(R.id.content_recyclerView)?.layoutManager?.itemCount ?: 0
            if (itemCount > 0 && it.isScrollToTop) {
                view?.findViewById<RecyclerView>(R.id.content_recyclerView)?.layoutManager?.scrollToPosition(0)
            }
        }
    }

    /**
     * Applies a display mode in order: drop the old decorations, set the column count, swap the
     * menu icon, toggle the header, add the mode's decoration, then switch the adapter type.
     */
    private fun observeFieldDisplay(): Observer<FieldDisplay> = Observer {
        requireView().findViewById<RecyclerView>(R.id.content_recyclerView).apply {
            val itemDecorationCount = itemDecorationCount
            for (i in 0 until itemDecorationCount) {
                removeItemDecorationAt(i)
            }
        }

        (requireView().findViewById<RecyclerView>(R.id.content_recyclerView).layoutManager as? GridLayoutManager)?.let { layoutManager ->
            layoutManager.spanCount = it.count
        } ?: throw IllegalArgumentException("不支援LayoutManager的類型")

        requireView().findViewById<FloatingActionButton>(R.id.field_display_floatingActionButton).setImageResource(it.resourceId)

        // The header row, which hosts the sort buttons, is shown only in list mode.
        val (type, decoration) = when (it) {
            FieldDisplay.List -> {
                requireView().findViewById<ConstraintLayout>(R.id.header_constraintLayout).visible()
                RealtimeInventoryAdapter.Type.List to listItemDecoration
            }
            FieldDisplay.Grid -> {
                requireView().findViewById<ConstraintLayout>(R.id.header_constraintLayout).gone()
                RealtimeInventoryAdapter.Type.Grid to gridItemDecoration
            }
        }

        // The decoration is added only after the removal step above; otherwise dividers and grid
        // spacing would both apply.
        requireView().findViewById<RecyclerView>(R.id.content_recyclerView).addItemDecoration(decoration)

        realtimeInventoryAdapter.type = type
        // Switching the type does not change the list contents, so a diff would find nothing to
        // rebind; a full rebind redraws every row in the new type.
        realtimeInventoryAdapter.notifyDataSetChanged()
    }

    /**
     * Turns a sort method into visuals: the sorter picks the menu button icon, and the header
     * supplies one end-side drawable for each column title.
     */
    private fun observeSortMethod(): Observer<SortMethod> {
        return Observer { sortMethod ->
            val sortMethodResource = when (sortMethod.sorter) {
                RealtimeInventorySortCompose.Sorter.Price -> {
                    R.drawable.icon_float_sort_price
                }
                RealtimeInventorySortCompose.Sorter.Id -> {
                    R.drawable.icon_float_sort_number
                }
                RealtimeInventorySortCompose.Sorter.UpAndDown -> {
                    R.drawable.icon_float_sort_fu
                }
                RealtimeInventorySortCompose.Sorter.Default -> {
                    R.drawable.icon_float_sort_default
                }
            }
            requireView().findViewById<FloatingActionButton>(R.id.sort_method_floatingActionButton)
                .setImageResource(sortMethodResource)
            // Each header value is a drawable resource id placed at the end of the title; a value
            // of 0 leaves that title without an arrow, which is how Android treats 0 in this call.
            requireView().findViewById<TextView>(R.id.inventory_stock_textView)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, sortMethod.header.id, 0)
            requireView().findViewById<TextView>(R.id.inventory_price_textView)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, sortMethod.header.price, 0)
            requireView().findViewById<TextView>(R.id.up_and_down_percentage_textView)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, sortMethod.header.upAndDown, 0)
        }
    }
}
