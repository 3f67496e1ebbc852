/*
 * Shows a stock list with moving-average columns, sorted by tapping column headers and refreshed
 * by swiping down. Account changes, header taps and swipes are passed to AverageScanViewModel. The
 * fragment then draws what that view model publishes: error toasts, the refresh spinner, the icon
 * beside each header and the rows. The account observer is attached in onCreate, while the
 * view-bound observers are attached in onActivityCreated against viewLifecycleOwner.
 */
package com.privovio.chipk.screen.mainpage.inventory.afterplate.averagescan

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.privovio.chipk.R
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.model.NetworkState
import com.privovio.chipk.model.userlog.UserLogger
import com.privovio.chipk.model.userlog.event.StockNOSAfter
import com.privovio.chipk.screen.mainpage.inventory.afterplate.averagescan.sort.AverageSortCompose
import com.privovio.chipk.screen.mainpage.inventory.common.BaseInventoryFragment
import com.privovio.chipk.screen.stockbargainingchip.SubPageTab
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.koin.androidx.viewmodel.ext.android.viewModel

class AverageScanFragment :
    BaseInventoryFragment(R.layout.order_fragment_inventory_after_plate_average_scan) {

    private val viewModel: AverageScanViewModel by viewModel()

    /**
     * Lazy and owned by the fragment, so the same adapter instance is reattached to each new
     * RecyclerView that onViewCreated inflates.
     */
    private val adapter: AverageScanAdapter by lazy {
        AverageScanAdapter()
    }

    /**
     * One listener is shared by all five header frames and picks the Sorter from the clicked
     * view's id; any other id does nothing, and the view model works out the resulting order.
     */
    private val headerClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.inventory_stock_frameLayout -> {
                viewModel.nextSort(AverageSortCompose.Sorter.Id)
            }
            R.id.ma1_frameLayout -> {
                viewModel.nextSort(AverageSortCompose.Sorter.Ma1)
            }
            R.id.ma2_frameLayout -> {
                viewModel.nextSort(AverageSortCompose.Sorter.Ma2)
            }
            R.id.ma3_frameLayout -> {
                viewModel.nextSort(AverageSortCompose.Sorter.Ma3)
            }
            R.id.ma4_frameLayout -> {
                viewModel.nextSort(AverageSortCompose.Sorter.Ma4)
            }
        }
    }

    companion object {
        val TAG: String = AverageScanFragment::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment itself as owner, so account changes reach the view model even
        // while no view exists; the account is assigned before the refresh so the reload uses the
        // new account.
        rootViewModel.currentAccount.observe(this) {
            viewModel.account = it
            viewModel.refreshInventoryList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The detail screen receives a one-element list pairing the row's id with its name, opened
        // on the K-chart tab.
        adapter.onItemClick = { _, item ->
            goToSingleStockDetail(listOf(item.id to item.name), SubPageTab.KChart)
        }
        view.findViewById<RecyclerView>(R.id.content_recyclerView)
            .apply {
                adapter = this@AverageScanFragment.adapter
                addDividerItemDecoration(R.drawable.order_shape_inventory_divider)
                // With no item animator, rows that move after a resort are redrawn in place rather
                // than animated.
                itemAnimator = null
            }

        view.findViewById<SwipeRefreshLayout>(R.id.content_swipeRefreshLayout).apply {
            setColorSchemeResources(R.color.order_purplish_red)
            setOnRefreshListener {
                // This only starts the reload; the spinner is turned off later by the
                // inventoryListTaskState observer.
                viewModel.refreshInventoryList()
            }
        }

        //init the header
        initHeader()
    }

    /**
     * Calls requireView, so it must run only after the view exists, as it does from onViewCreated.
     */
    private fun initHeader() {
        //id
        requireView().findViewById<FrameLayout>(R.id.inventory_stock_frameLayout)
            .setOnClickListener(headerClickListener)

        //ma1
        requireView().findViewById<FrameLayout>(R.id.ma1_frameLayout)
            .setOnClickListener(headerClickListener)

        //ma2
        requireView().findViewById<FrameLayout>(R.id.ma2_frameLayout)
            .setOnClickListener(headerClickListener)

        //ma3
        requireView().findViewById<FrameLayout>(R.id.ma3_frameLayout)
            .setOnClickListener(headerClickListener)

        //ma4
        requireView().findViewById<FrameLayout>(R.id.ma4_frameLayout)
            .setOnClickListener(headerClickListener)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.networkError.observe(viewLifecycleOwner) {
            Toast.makeText(requireActivity(), R.string.order_network_error, Toast.LENGTH_SHORT)
                .show()
        }

        viewModel.inventoryListError.observe(viewLifecycleOwner) { message ->
            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
        }

        // The spinner shows only while the state equals NetworkState.Loading; every other state
        // hides it.
        viewModel.inventoryListTaskState.observe(viewLifecycleOwner) { networkState ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.content_swipeRefreshLayout)
                .isRefreshing = networkState == NetworkState.Loading
        }

        viewModel.content.observe(viewLifecycleOwner) { content ->
            requireView().findViewById<TextView>(R.id.inventory_stock_textView)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, content.headerId, 0)
            // Header columns ma1 to ma4 take the headerMa5, headerMa20, headerMa60 and headerMa240
            // drawables in that order; a zero resource leaves that header without an icon.
            requireView().findViewById<TextView>(R.id.ma1_textView)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, content.headerMa5, 0)
            requireView().findViewById<TextView>(R.id.ma2_textView)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, content.headerMa20, 0)
            requireView().findViewById<TextView>(R.id.ma3_textView)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, content.headerMa60, 0)
            requireView().findViewById<TextView>(R.id.ma4_textView)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, content.headerMa240, 0)

            // The callback runs once the new list has been applied, so the scroll to the first row
            // happens after a resort; an empty list skips it, and view?. guards against the view
            // having been destroyed by then.
            adapter.submitList(content.list) {
                //scroll到top
                if (adapter.itemCount > 0) {
                    view?.findViewById<RecyclerView>(R.id.content_recyclerView)
                        ?.layoutManager?.scrollToPosition(0)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs the moving-average tab on every resume, so returning to this screen logs it again.
        UserLogger.logAfterPlateTab(StockNOSAfter.Tab.MOVING_AVERAGE)
    }

    /**
     * Hands the base class the floating button used to switch accounts.
     */
    override fun getChangeAccountButton(): View {
        return requireView().findViewById<FloatingActionButton>(
            R.id.change_account_floatingActionButton
        )
    }

    /**
     * Hands the base class the menu button and the account-switch layout.
     */
    override fun getMenu(): List<View> {
        return listOf(
            requireView().findViewById<FloatingActionButton>(
                R.id.menu_floatingActionButton
            ),
            requireView().findViewById<LinearLayout>(
                R.id.change_account_linearLayout
            )
        )
    }
}
