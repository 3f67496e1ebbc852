/*
 * Lists the chosen account's orders and turns user actions into DelegateReportViewModel calls: the
 * spinner sets the search mode, and the update button and each resume reload. Tapping a row opens
 * an information dialog, its delete button opens a confirmation dialog, and only that one calls
 * deleteOrder on the view model. The account comes from the activity-scoped MainViewModel, while
 * the view model's LiveData drive the window lock, the toasts and the adapter's list.
 */
package com.privovio.capitalorder.view.delegatereport

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.privovio.capitalorder.R
import com.privovio.capitalorder.extension.lockWindows
import com.privovio.capitalorder.extension.unlockWindows
import com.privovio.capitalorder.model.WindowsLock
import com.privovio.capitalorder.model.userlog.UserLogger
import com.privovio.capitalorder.model.userlog.event.BrokerOrder
import com.privovio.capitalorder.view.CustomItemDecoration
import com.privovio.capitalorder.view.delegatereport.confirm.DelegateReportInformationDialog
import com.privovio.capitalorder.view.delegatereport.data.DeleteOrderEvent
import com.privovio.capitalorder.view.delegatereport.data.SearchMode
import com.privovio.capitalorder.view.delegatereport.delete.DelegateReportConfirmDeleteDialog
import com.privovio.capitalorder.view.main.MainViewModel
import kotlinx.android.synthetic.main.order_fragment_delegate_report.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Delegate report tab: today's orders of the account chosen in the shared MainViewModel, filtered
 * by state; an order still open can be deleted from its information dialog.
 */
class DelegateReportFragment : Fragment(R.layout.order_fragment_delegate_report) {

    companion object {
        val TAG: String = DelegateReportFragment::class.java.simpleName

        /**
         * The filters in the order of the spinner's entries.
         */
        private val searchModes = listOf(
            SearchMode.AllDelegate(), SearchMode.CanDeleteAndChange(), SearchMode.DelegateFail(),
            SearchMode.DelegateAndDeal(), SearchMode.Reserve()
        )
    }

    /**
     * Scoped to the activity, so an account chosen elsewhere in the same activity reaches this tab
     * through currentAccount.
     */
    private val mainViewModel: MainViewModel by sharedViewModel()
    /**
     * Scoped to this fragment; its searchMode outlives the view and is put back into the spinner
     * in onViewCreated.
     */
    private val viewModel: DelegateReportViewModel by viewModel()

    /**
     * Lazy so that requireContext is only called once the fragment is attached, first in
     * onViewCreated.
     */
    private val delegateReportAdapter: DelegateReportAdapter by lazy {
        DelegateReportAdapter(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(content_recyclerView) {
            adapter = delegateReportAdapter
            val divider = ContextCompat.getDrawable(requireContext(), R.drawable.order_shape_height_divider)!!
            // showLastDivider is false, so the last row has no line under it; includeEdge keeps
            // its default and draws one above the first row.
            addItemDecoration(CustomItemDecoration(divider, 0, false))
        }
        delegateReportAdapter.onItemClick = { _, item -> showInformationDialog(item) }
        // The spinner is restored before the listener is set, but it can still report its current
        // selection to the listener later; the index check in onItemSelected makes that report do
        // nothing.
        search_mode_spinner.setSelection(viewModel.searchMode.index)
        search_mode_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // searchModes[position] depends on that list matching the spinner entries; the
                // mode already set is never assigned again.
                if (viewModel.searchMode.index != position) viewModel.searchMode = searchModes[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Not used: a spinner always has a selection.
            }
        }
        update_button.setOnClickListener { viewModel.getDelegateReport() }
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Paired with logMainTabEndTime in onPause, so each stretch of time the tab is in the
        // foreground is logged.
        UserLogger.logMainTabStartTime(BrokerOrder.Tab.DELEGATE_REPORT)
        // Orders change state on the exchange, so each return to the tab reloads them.
        viewModel.getDelegateReport()
    }

    override fun onPause() {
        UserLogger.logMainTabEndTime(BrokerOrder.Tab.DELEGATE_REPORT)
        super.onPause()
    }

    private fun observeViewModel() {
        mainViewModel.currentAccount.observe(viewLifecycleOwner, Observer {
            viewModel.setAccount(it)
            // currentAccount delivers its value once the view starts, which is before onResume;
            // the isResumed check keeps that first delivery from loading a second time, since
            // onResume loads anyway. A later account change while resumed reloads at once.
            if (isResumed) viewModel.getDelegateReport()
        })
        viewModel.windowsLock.observe(viewLifecycleOwner, Observer {
            when (it) {
                // Lock and Unlock come from the view model around its requests; any other value is
                // ignored.
                WindowsLock.Lock -> lockWindows()
                WindowsLock.Unlock -> unlockWindows()
                else -> {
                }
            }
        })
        viewModel.networkError.observe(viewLifecycleOwner, Observer {
            // The text of the event is not shown; every network error shows the same fixed
            // message.
            Toast.makeText(requireActivity(), R.string.order_network_error, Toast.LENGTH_SHORT).show()
        })
        viewModel.delegateReportList.observe(viewLifecycleOwner, Observer {
            // Only the time row: nothing matched.
            if (it.size == 1) {
                Toast.makeText(requireActivity(), R.string.order_no_find_data, Toast.LENGTH_SHORT).show()
            }
            delegateReportAdapter.submitList(it)
        })
        viewModel.delegateReportListError.observe(viewLifecycleOwner, Observer {
            Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show()
        })
        viewModel.deleteOrder.observe(viewLifecycleOwner, Observer {
            when (it) {
                is DeleteOrderEvent.Success ->
                    Toast.makeText(requireActivity(), R.string.order_delete_order_success, Toast.LENGTH_SHORT).show()
                is DeleteOrderEvent.Error ->
                    Toast.makeText(requireActivity(), it.message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun showInformationDialog(item: DelegateReportAdapter.Item) {
        // A second tap while the dialog shows is ignored.
        val old = childFragmentManager.findFragmentByTag(DelegateReportInformationDialog.TAG)
        // A dialog that is being removed, or whose window is no longer showing, does not block a
        // new one.
        if (old is DelegateReportInformationDialog && old.dialog?.isShowing == true && !old.isRemoving) return
        // showNow commits at once, so the tag lookup above finds this dialog even on a very quick
        // second tap.
        DelegateReportInformationDialog().apply {
            arguments = DelegateReportInformationDialog.createBundle(
                item.brokerId, item.accountNo, item.delegateBookId, item.originalElectronicSerialNumber,
                item.delegateState, item.delegateDate, item.delegateTime, item.dealBelongDate,
                item.delegateValidDate, item.stockId, item.stockName, item.bs, item.plateType,
                item.domesticDelegateCondition, item.delegateCondition, item.priceType, item.delegatePrice,
                item.originalDelegatePrice, item.validDelegateQuantity, item.originalDelegateQuantity,
                item.source, item.reservePriceMark, item.dealQuantity, item.remainderQuantity
            )
            // Delete does not go straight to the view model; it first opens a confirmation dialog.
            onDeleteClick = { showConfirmDeleteDialog(it) }
        }.showNow(childFragmentManager, DelegateReportInformationDialog.TAG)
    }

    /**
     * Copies every field of the order into the confirmation dialog's arguments, so that dialog is
     * built from its bundle alone.
     */
    private fun showConfirmDeleteDialog(information: DelegateReportInformationDialog.Information) {
        DelegateReportConfirmDeleteDialog().apply {
            arguments = with(information) {
                DelegateReportConfirmDeleteDialog.createBundle(
                    brokerId, accountNo, delegateBookId, originalElectronicSerialNumber, delegateState,
                    delegateDate, delegateTime, dealBelongDate, delegateValidDate, stockId, stockName, bs,
                    plateType, domesticDelegateCondition, delegateCondition, priceType, delegatePrice,
                    originalDelegatePrice, validDelegateQuantity, originalDelegateQuantity, source,
                    reservePriceMark, dealQuantity, remainderQuantity
                )
            }
            // Only a confirmed delete reaches the view model; the result comes back through the
            // deleteOrder observer in observeViewModel.
            onDeleteClick = { viewModel.deleteOrder(it) }
        }.show(childFragmentManager, DelegateReportConfirmDeleteDialog.TAG)
    }
}
