/*
 * Shows a sortable list of win-rate items for the holdings of the selected broker, and lets the
 * user sync those holdings with the broker. Each UI element follows one field of the view model's
 * state. The loading state drives the swipe-refresh spinner, the sort strategy redraws the header
 * icons, the item list feeds the adapter, and a flag opens the change-broker dialog. A view model
 * shared with the host activity supplies the broker name and the last sync time, and every new
 * broker name reloads the list. A sync runs an InventoryDiffUseCase on the io scheduler and shows
 * its outcome on the main thread. Its subscription lives in a disposable that is cleared when the
 * view is destroyed.
 */
package com.privovio.chipk.screen.mainpage.inventory.winrate

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.privovio.chipk.R
import com.privovio.chipk.databinding.FragmentInventoryWinRateBinding
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.extension.setDrawable
import com.privovio.chipk.extension.showNoAuthAlert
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
import com.privovio.mobilebackend.chipk.variable.exceptions.HttpException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import module.WorkingState
import module.chipk.FirebaseEvent
import module.chipk.FlurryModule
import module.usecase.inventory.InventoryDiffUseCase
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class InventoryWinRateFragment :
    Fragment(R.layout.fragment_inventory_win_rate),
    InventoryChangeBrokerDialogFragment.InventoryChangeBrokerDialogListener {

    /**
     * Non-null only between onViewCreated and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentInventoryWinRateBinding? = null
    private val binding get() = _binding!!
    private val sharedViewModel by sharedViewModel<InventorySharedViewModel>()
    private val viewModel by viewModel<InventoryWinRateViewModel>()
    /**
     * Assigned in onViewCreated before observeViewState runs, because the item-list observer calls
     * submitList on it.
     */
    private lateinit var winRateAdapter: InventoryWinRateAdapter
    /**
     * Created on first use and only ever cleared, never disposed, so it stays usable for every
     * recreated view.
     */
    private val disposable by lazy { CompositeDisposable() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentInventoryWinRateBinding.bind(view)
        binding.apply {
            brokerTextView.setOnClickListener {
                viewModel.refreshCurrentInventory()
            }
            syncTextView.setOnClickListener {
                // A non-blank broker alert message blocks syncing and is shown instead; only an
                // empty or whitespace-only message lets a sync start.
                sharedViewModel.brokerAlertMessage.let { brokerAlertMessage ->
                    if (brokerAlertMessage.isBlank()) {
                        FlurryModule.syncAtInventoryFragment(InventoryTab.WinRate.title)
                        val dialog = InventorySyncingDialogFragment.newInstance()
                        dialog.setTargetFragment(this@InventoryWinRateFragment, 0)
                        dialog.showDialog(parentFragmentManager)
                        // The syncing dialog is passed in so the sync can dismiss it however the
                        // request ends.
                        syncInventories(dialog)
                    } else {
                        BrokerAlertDialogFragment.newInstance(brokerAlertMessage)
                            .showDialog(parentFragmentManager)
                    }
                }
            }
            stockHeaderClickView.setOnClickListener {
                viewModel.clickHeader(InventoryWinRateHeader.Stock)
            }
            profitHeaderClickView.setOnClickListener {
                viewModel.clickHeader(InventoryWinRateHeader.Profit)
            }
            winRateHeaderClickView.setOnClickListener {
                viewModel.clickHeader(InventoryWinRateHeader.WinRate)
            }
            contentSwipeRefreshLayout.setOnRefreshListener {
                viewModel.refresh()
            }
            winRateAdapter = InventoryWinRateAdapter { winRateItem ->
                onItemClicked(winRateItem)
            }
            contentRecyclerView.apply {
                addDividerItemDecoration(R.drawable.recommend_stock_recyclerview_divider)
                adapter = winRateAdapter
            }
        }
        // Called after winRateAdapter is assigned, so the item-list observer never touches an
        // uninitialized lateinit.
        observeViewState()
    }

    private fun syncInventories(dialog: InventorySyncingDialogFragment) {
        // Disposes any earlier sync first, so only one request is in flight; the earlier chain's
        // doFinally still runs on disposal and dismisses its own dialog.
        disposable.clear()
        val inventoryDiffUseCase = getKoin().get<InventoryDiffUseCase>()
        inventoryDiffUseCase.getInventoryDiff()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // doFinally sits before subscribe, so it runs after the success or error callback,
                // or on disposal. In every outcome the list refreshes, the syncing dialog closes
                // and the use case is cleaned up. On success the result dialog is therefore
                // already showing when the syncing dialog goes away.
                viewModel.refresh()
                dialog.dismiss()
                inventoryDiffUseCase.disposeAll()
            }
            .subscribe({ inventoriesDiff ->
                val compareResultDialog =
                    InventorySyncResultDialogFragment.newInstance(inventoriesDiff)
                compareResultDialog.showDialog(parentFragmentManager)
                // The last sync time is recorded only on success, never on error.
                sharedViewModel.setLastInventorySyncTime()
            }, { throwable ->
                if ((throwable is HttpException.ParameterException) ||
                    (throwable is HttpException.AuthorizeException)
                ) {
                    // Parameter and authorization HTTP errors are treated as a lost login; every
                    // other error shows the fixed broker-busy message.
                    requireActivity().showNoAuthAlert()
                } else {
                    val fail = InventorySyncFailDialogFragment.newInstance(
                        "",
                        "券商系統忙碌中，暫時無法進行同步。\n請您稍後再嘗試，謝謝。"
                    )
                    fail.showDialog(parentFragmentManager)
                }
            }).addTo(disposable)
    }

    private fun onItemClicked(item: InventoryWinRateItem) {
        // A click that arrives while detached has no context and is ignored.
        context?.let {
            FirebaseEvent.Inventory.WinRate.logEvent()
            // The whole current list is passed so the next screen can move between stocks.
            // selectedId is the clicked item's position, found by indexOf. For example, with ids
            // [A, B, C] a click on B gives 1, and an id not in the list gives -1.
            val stockIds = winRateAdapter.currentList.map { it.stockId }
            val stockNames = winRateAdapter.currentList.map { it.stockName }
            val selectedId = stockIds.indexOf(item.stockId)
            val intent = StockBargainingChipActivity.createCheckTrialLimitIntent(
                context,
                stockIds,
                stockNames,
                selectedId,
                SubPageTab.WinRateAnalysis
            )
            startActivity(intent)
        }
    }

    private fun observeViewState() {
        // Each observer maps a single state field and drops repeats. Unrelated state changes
        // therefore never re-run it; for example, the headers redraw only when the sort strategy
        // actually changes.
        viewModel.state.map { it.workingState }.distinctUntilChanged()
            .observe(viewLifecycleOwner) { workingState ->
                binding.contentSwipeRefreshLayout.isRefreshing =
                    (workingState == WorkingState.Loading)
            }
        viewModel.state.map { it.sortStrategy }.distinctUntilChanged()
            .observe(viewLifecycleOwner) { sortStrategy ->
                updateHeader(sortStrategy)
            }
        viewModel.state.map { it.winRateItems }.distinctUntilChanged()
            .observe(viewLifecycleOwner) { stockItems ->
                winRateAdapter.submitList(stockItems)
            }
        viewModel.state.map { it.isShowChangeBrokerDialog }.distinctUntilChanged()
            .observe(viewLifecycleOwner) { isShowChangeBrokerDialog ->
                if (isShowChangeBrokerDialog) {
                    val dialog = InventoryChangeBrokerDialogFragment.newInstance()
                    // The dialog gets this fragment as its target so it can reach the listener
                    // methods implemented below.
                    dialog.setTargetFragment(this@InventoryWinRateFragment, 0)
                    dialog.showDialog(parentFragmentManager)
                    // The flag is reset right after the dialog is shown, so a later state emission
                    // does not open a second dialog.
                    viewModel.setNotShowChangeBrokerDialog()
                }
            }
    }

    private fun updateHeader(sortStrategy: InventoryWinRateSortStrategy) {
        // Reset every header to the neutral sort icon, then mark the active column.
        binding.apply {
            // Reset every header to the neutral sort icon, then mark the active column
            arrayOf(
                inventoryStockHeaderTextView,
                inventoryProfitHeaderTextView,
                winRateHeaderTextView
            ).forEach { headerTextView ->
                headerTextView.setDrawable(0, 0, R.drawable.btn_sort_normal)
            }
            // Any other strategy leaves all three headers neutral.
            when (sortStrategy) {
                is InventoryWinRateSortStrategy.StockId -> {
                    inventoryStockHeaderTextView.setDrawable(
                        0,
                        0,
                        sortStrategy.getDrawableResourceId()
                    )
                }
                is InventoryWinRateSortStrategy.Profit -> {
                    inventoryProfitHeaderTextView.setDrawable(
                        0,
                        0,
                        sortStrategy.getDrawableResourceId()
                    )
                }
                is InventoryWinRateSortStrategy.WinRate -> {
                    winRateHeaderTextView.setDrawable(
                        0,
                        0,
                        sortStrategy.getDrawableResourceId()
                    )
                }
                else -> Unit
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // These observers run in onActivityCreated, which comes after onViewCreated, so
        // viewLifecycleOwner and the binding already exist.
        sharedViewModel.state.map { it.lastInventorySyncTime }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { lastInventorySyncTime ->
                binding.lastSyncTimeTextView.text = lastInventorySyncTime
            }
        sharedViewModel.state.map { it.selectedBrokerName }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { brokerName ->
                binding.brokerTextView.text = brokerName
                // Runs on each distinct broker name, including the value delivered when observing
                // starts, so the list also loads on first display.
                viewModel.refresh()
            }
    }

    /**
     * clear() cancels a running sync but keeps the lazily created CompositeDisposable usable, so a
     * sync started on a recreated view can still be added to it.
     */
    override fun onDestroyView() {
        // clear() cancels a running sync but keeps the lazily created CompositeDisposable usable,
        // so a sync started on a recreated view can still be added to it.
        disposable.clear()
        // The binding is dropped before super so the destroyed view is no longer referenced.
        _binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Takes no arguments; all data comes from the two view models.
         */
        fun newInstance() = InventoryWinRateFragment()
    }

    override fun onBrokerChanged(selectedName: String) {
        FlurryModule.selectBroker(InventoryTab.WinRate.title, selectedName)
        // The shared view model holds the broker choice for the other inventory screens, and this
        // tab reloads at once.
        sharedViewModel.selectedBrokerName = selectedName
        viewModel.refresh()
    }

    override fun onImportOtherBroker() {
        // Opens the inventory fetch screen so holdings from another broker can be imported.
        startActivityForResult(InventoryFetchActivity.createIntent(requireContext()), 0)
    }
}
