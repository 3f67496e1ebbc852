/*
 * Shows a sortable list of inventory stocks for the current account, which is reloaded when the
 * account changes or on pull-to-refresh, and tapping a row opens that stock's K-chart detail. The
 * account comes from rootViewModel; the fragment stores it on KLineScanViewModel and then asks for
 * a refresh. The view model's LiveData drives the refresh spinner, the error toasts, the first-use
 * dialog and a content snapshot. Each snapshot carries the sorted list plus the sort icon for each
 * header column.
 */
package com.privovio.chipk.screen.mainpage.inventory.afterplate.klinescan

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.privovio.chipk.R
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.model.NetworkState
import com.privovio.chipk.model.userlog.UserLogger
import com.privovio.chipk.model.userlog.event.StockNOSAfter
import com.privovio.chipk.screen.mainpage.inventory.afterplate.klinescan.sort.KLineSortCompose
import com.privovio.chipk.screen.mainpage.inventory.common.BaseInventoryFragment
import com.privovio.chipk.screen.stockbargainingchip.SubPageTab
import kotlinx.android.synthetic.main.order_fragment_inventory_after_plate_k_line_scan.*
import module.GlideApp
import org.koin.androidx.viewmodel.ext.android.viewModel

class KLineScanFragment : BaseInventoryFragment(R.layout.order_fragment_inventory_after_plate_k_line_scan) {

    companion object {
        val TAG: String = KLineScanFragment::class.java.simpleName
    }

    private val viewModel: KLineScanViewModel by viewModel()

    private val adapter: KLineScanAdapter by lazy {
        KLineScanAdapter(GlideApp.with(this))
    }

    // 排序標頭點擊：依點擊的欄位切換排序
    private val headerClickListener = View.OnClickListener {
        when (it.id) {
            com.privovio.chipk.capital.R.id.inventory_stock_frameLayout -> viewModel.nextSort(KLineSortCompose.Sorter.Id)
            com.privovio.chipk.capital.R.id.price_frameLayout -> viewModel.nextSort(KLineSortCompose.Sorter.Price)
            com.privovio.chipk.capital.R.id.quantity_change_frameLayout -> viewModel.nextSort(KLineSortCompose.Sorter.QuantityDay)
        }
    }

    /**
     * Built lazily from requireContext(), so it must first be touched while attached; it cannot be
     * cancelled, and the null button listener just dismisses it.
     */
    private val firstUseDialog by lazy {
        AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setTitle(R.string.k_line_scan_dialog_title)
            .setMessage(R.string.k_line_scan_dialog_content)
            .setPositiveButton(R.string.i_know,null)
            .create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observed with the fragment as owner, not the view, so account changes still reload while
        // the view is torn down; the account is assigned before the refresh call.
        rootViewModel.currentAccount.observe(this) {
            viewModel.account = it
            viewModel.refreshInventoryList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passes a single id-to-name pair, so the detail screen opens on just this stock at the
        // KChart tab.
        adapter.onItemClick = { _, item ->
            goToSingleStockDetail(
                listOf(item.id to item.name),
                SubPageTab.KChart
            )
        }

        content_recyclerView.let {
            it.adapter = adapter
            it.addDividerItemDecoration(R.drawable.order_shape_inventory_divider)
            it.itemAnimator = null
        }

        // 刷新控件設定
        content_swipeRefreshLayout.apply {
            // 刷新動畫進度跑的顏色
            setColorSchemeResources(R.color.order_purplish_red)
            // 刷新後的動作
            setOnRefreshListener {
                viewModel.refreshInventoryList()
            }
        }

        initHeader()
    }

    private fun initHeader() {
        inventory_stock_frameLayout.setOnClickListener(headerClickListener)
        price_frameLayout.setOnClickListener(headerClickListener)
        quantity_change_frameLayout.setOnClickListener(headerClickListener)
    }

    @Suppress("MagicNumber")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Shows the dialog only for true events, and only if it is not already up, because
        // onResume can fire the check again.
        viewModel.firstUseEvent.observe(viewLifecycleOwner) {
            if (it) {
                if (firstUseDialog.isShowing.not())
                    firstUseDialog.show()
            }
        }

        viewModel.networkError.observe(viewLifecycleOwner) {
            Toast.makeText(requireActivity(), R.string.order_network_error, Toast.LENGTH_SHORT)
                .apply {
                    show()
                }
        }

        viewModel.inventoryListError.observe(viewLifecycleOwner) {
            Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).apply {
                show()
            }
        }

        viewModel.inventoryListTaskState.observe(viewLifecycleOwner) {
            // Only Loading shows the spinner; every other state hides it, so a failed load also
            // stops the refresh animation.
            val isRefresh = (it == NetworkState.Loading)
            content_swipeRefreshLayout.apply {
                isRefreshing = isRefresh
            }
        }

        viewModel.content.observe(viewLifecycleOwner) {

            // Each header's end drawable comes from the snapshot; a 0 resource id leaves that side
            // without an icon.
            inventory_stock_textView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                it.headerId,
                0
            )
            price_textView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                it.headerPrice,
                0
            )
            quantity_change_textView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                it.headerQuantityDay,
                0
            )
            // 列表更新後捲回頂端
            adapter.submitList(it.list) {
                // Runs after the diff is applied; an empty list skips the scroll, and safe calls
                // cover a null view lookup.
                if (adapter.itemCount > 0) {
                    content_recyclerView?.layoutManager?.scrollToPosition(0)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the tab is logged and the first-use check repeats each time the
        // page comes back.
        UserLogger.logAfterPlateTab(StockNOSAfter.Tab.K_LINE)
        viewModel.checkIsFirstUse()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog is held by the fragment, not the view, so it is dismissed here to avoid
        // outliving its view.
        firstUseDialog.dismiss()
    }

    override fun getChangeAccountButton(): View = change_account_floatingActionButton

    /**
     * Gives the base class the views that make up the floating menu.
     */
    override fun getMenu(): List<View> = listOf(menu_floatingActionButton, change_account_linearLayout)
}
