/*
 * Shows the user's list of price monitors, lets them sort it, toggle notification, edit or delete
 * each entry, and add new ones through the search screen. All state comes from
 * PriceMonitorsViewModel, which is observed slice by slice in onActivityCreated. Taps in this
 * fragment only call view-model methods, and results come back through those observed states.
 * Editing and adding hand work to the setting tab. They switch tabs on PriceMonitorSharedViewModel
 * and fill PriceMonitorSettingViewModel, and all three view models are shared with the host
 * activity.
 */
package com.privovio.chipk.screen.stockbargainingchip.pricemonitor.pricemonitors

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.extension.toast
import com.privovio.chipk.screen.search.SearchActivity
import com.privovio.chipk.screen.search.SearchEventType
import com.privovio.chipk.screen.stockbargainingchip.pricemonitor.PriceMonitorSharedViewModel
import com.privovio.chipk.screen.stockbargainingchip.pricemonitor.PriceMonitorTab
import com.privovio.chipk.screen.stockbargainingchip.pricemonitor.pricemonitorsetting.PriceMonitorSettingViewModel
import module.WorkState
import module.WorkingState
import module.chipk.FirebaseEvent
import module.chipk.FlurryModule
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class PriceMonitorsFragment : Fragment(R.layout.fragment_price_monitors) {

    companion object {
        fun newInstance(): PriceMonitorsFragment {
            return PriceMonitorsFragment()
        }
    }

    /**
     * Built lazily on first use, which is in onViewCreated. The callback captures the view models,
     * so they are resolved only when a cell event arrives. Only EditPriceMonitor and
     * SetIsPriceMonitorNeedNotify events are handled, and any other event is ignored.
     */
    private val priceMonitorAdapter: PriceMonitorAdapter by lazy {
        PriceMonitorAdapter { event, priceMonitorCell ->
            if (event is PriceMonitorEvent.EditPriceMonitor) {
                FlurryModule.logEditPriceMonitor()
                FirebaseEvent.PriceMonitor.ClickEdit().logEvent()

                // The popup is anchored to the view carried by the edit event, so it opens next to
                // the tapped cell.
                val popupMenu = PopupMenu(
                    context,
                    event.anchor
                )
                popupMenu.menuInflater.inflate(R.menu.menu_price_monitor, popupMenu.menu)
                popupMenu.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.edit_price_monitor -> {
                            FlurryModule.logEditPriceMonitor("modify")
                            // The tab switches to the setting page before that page's view model
                            // is filled with the cell's current values.
                            sharedViewModel.setSelectedTabPosition(PriceMonitorTab.PriceMonitorSetting.selectedTabPosition)

                            // Passing the existing conditionId along with the stock and strategy
                            // prefills the setting page for this monitor. The add path in
                            // onActivityResult passes only stock id and name.
                            priceMonitorSettingViewModel.setPriceMonitorCondition(
                                conditionId = priceMonitorCell.conditionId,
                                stockId = priceMonitorCell.stockId,
                                stockName = priceMonitorCell.stockName,
                                monitorPrice = priceMonitorCell.monitorPrice,
                                priceMonitorCondition = priceMonitorCell.monitorStrategy.toPriceMonitorCondition()
                            )
                        }
                        R.id.delete_price_monitor -> {
                            FlurryModule.logEditPriceMonitor("delete")
                            // No UI change happens here. The outcome shows through the
                            // deletePriceMonitorWorkState observer.
                            viewModel.deletePriceMonitor(priceMonitorCell)
                        }
                    }
                    // Returning true marks every menu click as handled, including item ids that no
                    // branch matches.
                    true
                }
                popupMenu.show()
            } else if (event is PriceMonitorEvent.SetIsPriceMonitorNeedNotify) {
                // The result of the toggle arrives through setIsPriceMonitorNeedNotifyWorkState.
                // That path can open the limit dialog.
                viewModel.setIsPriceMonitorNeedNotify(
                    priceMonitorCell
                )
            }
        }
    }

    /**
     * Assigned only when a 402 error arrives, so onDestroy must check isInitialized before
     * touching it.
     */
    private lateinit var exceedMonitorLimitDialog: AlertDialog

    /**
     * Koin's sharedViewModel scopes these to the activity. The setting tab therefore sees the same
     * instances that this fragment writes to.
     */
    private val sharedViewModel: PriceMonitorSharedViewModel by sharedViewModel()

    private val priceMonitorSettingViewModel: PriceMonitorSettingViewModel by sharedViewModel()

    private val viewModel: PriceMonitorsViewModel by sharedViewModel()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ConstraintLayout>(R.id.stock_constraintLayout)
            .setOnClickListener {
                // Which header shows the active sort icon is decided later by the
                // priceMonitorsSortStrategy observer, not here.
                viewModel.sort(PriceMonitorsHeader.STOCK_ID)
            }

        requireView().findViewById<ConstraintLayout>(R.id.monitor_status_constraintLayout)
            .setOnClickListener {
                viewModel.sort(PriceMonitorsHeader.IS_NEED_NOTIFY)
            }

        requireView().findViewById<RecyclerView>(R.id.monitor_recyclerView).apply {
            addDividerItemDecoration(R.drawable.grid_divider)
            adapter = priceMonitorAdapter
        }

        // This button is visible only when the list is non-empty, while event_button_textView
        // below sits in the empty state. Both open search with request code 0 and differ only in
        // the analytics label.
        requireView().findViewById<TextView>(R.id.add_button)
            .setOnClickListener {
                FlurryModule.logAddPriceMonitor("Multiple")
                FirebaseEvent.PriceMonitor.ClickAdd().logEvent()
                startActivityForResult(
                    SearchActivity.createIntent(requireContext(), SearchEventType.PriceMonitor),
                    0
                )
            }

        // The empty-state hint and button label are set in code rather than in the layout.
        requireView().findViewById<TextView>(R.id.event_hint_textView).text =
            "尚無設定到價監控"

        requireView().findViewById<Button>(R.id.event_button_textView).text =
            "新增個股監控"

        requireView().findViewById<Button>(R.id.event_button_textView)
            .setOnClickListener {
                FlurryModule.logAddPriceMonitor("First")
                FirebaseEvent.PriceMonitor.ClickAdd().logEvent()
                startActivityForResult(
                    SearchActivity.createIntent(requireContext(), SearchEventType.PriceMonitor),
                    0
                )
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each observer maps one field of the view state and applies distinctUntilChanged. An
        // update to another field therefore does not replay a toast or toggle the spinner for an
        // unchanged work state.
        viewModel.state.map { viewState ->
            viewState.setPriceMonitorConditionsWorkState
        }.distinctUntilChanged().observe(viewLifecycleOwner) { workingState ->
            when (workingState) {
                is WorkingState.Loading -> {
                    // All three work-state observers drive the same loading_include, so whichever
                    // state changes last decides its visibility.
                    requireView().findViewById<View>(R.id.loading_include).visibility = View.VISIBLE
                }

                is WorkingState.Finished -> {
                    requireView().findViewById<View>(R.id.loading_include).visibility = View.GONE
                }

                is WorkingState.Error -> {
                    requireView().findViewById<View>(R.id.loading_include).visibility = View.GONE

                    requireContext().toast(workingState.whatHappened)
                }
                else -> {}
            }
        }

        viewModel.state.map { viewState ->
            viewState.deletePriceMonitorWorkState
        }.distinctUntilChanged().observe(viewLifecycleOwner) { deletePriceMonitorState ->
            when (deletePriceMonitorState) {
                is WorkingState.Loading -> {
                    requireView().findViewById<View>(R.id.loading_include).visibility = View.VISIBLE
                }

                is WorkingState.Finished -> {
                    requireView().findViewById<View>(R.id.loading_include).visibility = View.GONE

                    requireContext().toast("刪除成功")
                }

                is WorkingState.Error -> {
                    requireView().findViewById<View>(R.id.loading_include).visibility = View.GONE

                    requireContext().toast(deletePriceMonitorState.whatHappened)
                }
                else -> {}
            }
        }

        // This flow uses WorkState, whose message field is hint, unlike the WorkingState flows
        // above that use whatHappened.
        viewModel.state.map { viewState ->
            viewState.setIsPriceMonitorNeedNotifyWorkState
        }.distinctUntilChanged().observe(viewLifecycleOwner) { setIsNeedNotifyState ->
            when (setIsNeedNotifyState) {
                is WorkState.Loading -> {
                    requireView().findViewById<View>(R.id.loading_include).visibility = View.VISIBLE
                }

                is WorkState.Finished -> {
                    requireView().findViewById<View>(R.id.loading_include).visibility = View.GONE

                    requireContext().toast(setIsNeedNotifyState.hint)
                }

                is WorkState.Error -> {
                    requireView().findViewById<View>(R.id.loading_include).visibility = View.GONE

                    when (setIsNeedNotifyState.hint) {
                        // "402" means the monitor limit has been exceeded
                        "402" -> {
                            // A new dialog is built on each 402 error and replaces the reference,
                            // so onDestroy can dismiss only the latest one.
                            exceedMonitorLimitDialog = sharedViewModel.priceMonitorLimit.getLimitDialog(
                                requireActivity(),
                                requireContext()
                            )
                            exceedMonitorLimitDialog.show()
                        }
                        else -> {
                            requireContext().toast(setIsNeedNotifyState.hint)
                        }
                    }
                }
                else -> {}
            }

        }


        // A null or empty list shows the empty state and hides add_button. A non-empty list does
        // the reverse, so exactly one add entry point is visible.
        viewModel.state.map { viewState ->
            viewState.priceMonitorCells
        }.distinctUntilChanged().observe(viewLifecycleOwner) { priceMonitorCells ->
            requireView().findViewById<View>(R.id.empty_include).visibility =
                if (priceMonitorCells.isNullOrEmpty()) View.VISIBLE else View.GONE

            requireView().findViewById<TextView>(R.id.add_button).visibility =
                if (priceMonitorCells.isNullOrEmpty()) View.GONE else View.VISIBLE

            // The list is handed to the adapter as is, including null, after the visibility checks
            // above.
            priceMonitorAdapter.submitList(priceMonitorCells)
        }

        viewModel.state.map { viewState ->
            viewState.priceMonitorsSortStrategy
        }.distinctUntilChanged().observe(viewLifecycleOwner) {
            // Both headers are reset to the neutral icon first. Without this, the header sorted
            // earlier would keep its arrow after the sort moves to the other column.
            requireView().findViewById<TextView>(R.id.stock_textView)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_sort_normal, 0)

            requireView().findViewById<TextView>(R.id.monitor_status_textView)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_sort_normal, 0)

            if (it is PriceMonitorsSortStrategy.StockId) {
                requireView().findViewById<TextView>(R.id.stock_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, it.sortDrawable, 0)
            } else if (it is PriceMonitorsSortStrategy.IsNeedNotify) {
                requireView().findViewById<TextView>(R.id.monitor_status_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, it.sortDrawable, 0)
            }
        }
    }

    /**
     * requestCode and resultCode are not checked, so any returning result is handled by reading
     * its extras.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val bundle = data?.extras
        // A missing intent, missing extras or a missing key all fall back to "", which the check
        // below rejects.
        val stockId = bundle?.getString("resultStockId") ?: ""
        val stockName = bundle?.getString("resultStockName") ?: ""

        // The tab switches only when both id and name came back. If search returns no stock,
        // nothing changes.
        if (stockId.isNotEmpty() && stockName.isNotEmpty()) {
            sharedViewModel.setSelectedTabPosition(PriceMonitorTab.PriceMonitorSetting.selectedTabPosition)

            // Only stock id and name are passed, so the remaining parameters keep that method's
            // defaults.
            priceMonitorSettingViewModel.setPriceMonitorCondition(
                stockId = stockId,
                stockName = stockName
            )
        }
    }

    override fun onDestroy() {
        // The dialog may never have been created, and reading an uninitialized lateinit would
        // throw. Dismissing it before destruction keeps it from outliving the fragment's window.
        if (::exceedMonitorLimitDialog.isInitialized) {
            if (exceedMonitorLimitDialog.isShowing) {
                exceedMonitorLimitDialog.dismiss()
            }
        }
        super.onDestroy()
    }
}
