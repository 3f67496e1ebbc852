/*
 * Shows a sortable list of stocks picked for one important-broker type, with loading, empty and
 * error panels. newInstance stores the broker type and a tab event name in the arguments bundle
 * that init creates, and the Koin-built view model is given that type. onViewCreated wires the two
 * header clicks to sorting and the retry button to refreshing. onActivityCreated observes the view
 * model's state to update the panels, the list and the header sort icons. isNeedScrollToTop is set
 * by the header clicks and cleared by the list-submit callback once it has scrolled to the top.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.importantbroker

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.privovio.chipk.R
import com.privovio.chipk.databinding.FragmentImportantBrokerPickStockBinding
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.rootbrokertrade.RootBrokerTradeActivity
import com.privovio.chipk.screen.purchase.BaseInAppBillingActivity
import module.WorkState
import module.chipk.FirebaseEvent
import module.usecase.importantbroker.UseCaseImportantBrokerType
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

@Suppress("ConstPropertyName")
class ImportantBrokerPickStockFragment :
    Fragment(R.layout.fragment_important_broker_pick_stock) {

    companion object {
        private const val ARG_PICK_STOCK_TYPE = "argPickStockType"
        private const val ARG_TAB_EVENT_NAME = "argTabEventName"
        /**
         * Calling requireArguments here does not throw because init has already assigned an empty
         * Bundle. The event name is stored with putSerializable but read with getString at click
         * time, and the lookup returns it because the value is a String.
         */
        fun newInstance(
            requestBrokerType: UseCaseImportantBrokerType,
            tabEventName: String
        ) = ImportantBrokerPickStockFragment()
            .apply {
                requireArguments().putSerializable(ARG_PICK_STOCK_TYPE, requestBrokerType)
                requireArguments().putSerializable(ARG_TAB_EVENT_NAME, tabEventName)
            }
    }

    private var _binding: FragmentImportantBrokerPickStockBinding? = null
    private val binding get() = _binding!!

    /**
     * The view model is resolved lazily on first use. It receives UNKNOWN when the argument is
     * missing or is not a UseCaseImportantBrokerType.
     */
    private val viewModel: ImportantBrokerPickStockViewModel by viewModel {
        val type = arguments?.getSerializable(ARG_PICK_STOCK_TYPE) as? UseCaseImportantBrokerType
        parametersOf(type ?: UseCaseImportantBrokerType.UNKNOWN)
    }

    /**
     * Tapping a row with isLock set logs an event and offers the VIP upgrade dialog. Tapping any
     * other row opens the broker trade screen with that row's brokerId and brokerName.
     */
    private val importantBrokerPickStockAdapter: ImportantBrokerPickStockAdapter by lazy {
        ImportantBrokerPickStockAdapter {
            if (it.isLock) {
                // orEmpty means the event is still logged, with an empty name, when the argument
                // is absent.
                val eventName = arguments?.getString(ARG_TAB_EVENT_NAME).orEmpty()
                FirebaseEvent.BrokerPickStock.ImportantLockClicked(eventName).logEvent()
                val alertDialog = AlertDialog.Builder(requireContext())
                    .setTitle("VIP專屬功能")
                    .setMessage("立即前往升級VIP會員，\n即可查詢更多選股清單\n且每日可不限次數查看個股")
                    .setPositiveButton("前往升級VIP") { _, _ ->
                        val intent = BaseInAppBillingActivity.createIntent(
                            requireContext(),
                            "選股重要券商",
                            false
                        )
                        // The request code is 0, but onActivityResult does not check it. Any
                        // result that comes back, including a cancelled one, triggers a refresh of
                        // the lock state.
                        startActivityForResult(intent, 0)
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .create()
                alertDialog.show()
            } else {
                val intent = RootBrokerTradeActivity.createIntent(
                    requireContext(),
                    it.brokerId,
                    it.brokerName
                )
                startActivity(intent)
            }
        }
    }

    // 是否要捲動最上面
    // e.g. sorted
    private var isNeedScrollToTop: Boolean = false

    /**
     * An empty bundle is assigned at construction so that newInstance can fill it right away.
     */
    init {
        arguments = Bundle()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout is already inflated through the constructor's layout id, so the binding only
        // attaches to the existing view.
        _binding = FragmentImportantBrokerPickStockBinding.bind(view)

        binding.profitLoss5dayHeaderTextView.setOnClickListener {
            // The flag is set before sorting so that the list submission caused by this sort
            // scrolls back to the first row.
            isNeedScrollToTop = true
            viewModel.sort(ImportantBrokerPickStockSortOpinion.ProfitAndLoss5Day)
        }
        binding.profitLoss20dayHeaderTextView.setOnClickListener {
            isNeedScrollToTop = true
            viewModel.sort(ImportantBrokerPickStockSortOpinion.ProfitAndLoss20Day)
        }

        binding.importantBrokerPickStockRecyclerView.run {
            addDividerItemDecoration(R.drawable.grid_divider)
            adapter = importantBrokerPickStockAdapter
        }

        binding.emptyDataInclude.noDataTextView.text = "無符合條件的股票"

        binding.errorInclude.eventHintTextView.text = "資料載入錯誤"
        binding.errorInclude.eventButtonTextView.text = "重新嘗試"
        // Retry reloads through the view model, whose state change then hides or shows the panels
        // again.
        binding.errorInclude.eventButtonTextView.setOnClickListener {
            viewModel.refreshData()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The state is reduced to a (workState, items) pair, so this observer skips emissions
        // where both parts are equal. A change that affects only sortStrategy is left to the
        // second observer.
        viewModel.state.map { it.workState to it.items }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) {
                val workState = it.first
                val sourceList = it.second

                // For example, Finished with an empty list shows only the empty panel, and Loading
                // shows the loader. The list is submitted in every case.
                binding.loadingInclude.root.isVisible = workState is WorkState.Loading
                binding.emptyDataInclude.root.isVisible =
                    workState is WorkState.Finished && sourceList.isEmpty()
                binding.errorInclude.root.isVisible = workState is WorkState.Error

                // The callback runs after the adapter commits the new list, which can be after the
                // view is destroyed, hence the _binding null check. The flag is cleared only once
                // the scroll actually happens.
                importantBrokerPickStockAdapter.submitList(sourceList) {
                    if (isNeedScrollToTop && _binding != null) {
                        binding.importantBrokerPickStockRecyclerView.scrollToPosition(0)
                        isNeedScrollToTop = false
                    }
                }
            }

        viewModel.state.map { it.sortStrategy }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) {
                // Both headers are reset to the normal icon first, so only the active strategy's
                // header shows a direction. Any strategy outside the two branches leaves both
                // headers normal.
                binding.profitLoss5dayHeaderTextView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.btn_sort_normal,
                    0
                )

                binding.profitLoss20dayHeaderTextView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.btn_sort_normal,
                    0
                )

                when (it) {
                    is ImportantBrokerPickStockSortStrategy.ProfitAndLoss5Day -> {
                        binding.profitLoss5dayHeaderTextView.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            it.getSortDrawable(),
                            0
                        )
                    }
                    is ImportantBrokerPickStockSortStrategy.ProfitAndLoss20Day -> {
                        binding.profitLoss20dayHeaderTextView.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            it.getSortDrawable(),
                            0
                        )
                    }
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.refreshLockState()
    }

    override fun onDestroyView() {
        // Clearing the binding releases the view. After this, the binding getter throws, so later
        // callbacks must check _binding, as the submitList callback does.
        _binding = null
        super.onDestroyView()
    }

}
