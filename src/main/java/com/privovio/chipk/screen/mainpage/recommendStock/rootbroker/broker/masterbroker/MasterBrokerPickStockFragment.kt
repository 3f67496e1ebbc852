/*
 * Shows the master-broker stock picks for one broker type, with two sortable column headers and
 * loading, empty and error panels. The broker type and a tab event name come from the arguments
 * set by newInstance; the type is passed to a Koin view model. Two observers on the view model's
 * state drive the screen: one sets the panels and the adapter list, the other sets the header sort
 * icons. Tapping a locked row logs an event and offers a VIP upgrade dialog, and the billing
 * screen's result triggers a lock-state refresh; tapping an unlocked row opens that broker's trade
 * screen.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.masterbroker

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.privovio.chipk.R
import com.privovio.chipk.databinding.FragmentMasterBrokerPickStockBinding
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.screen.purchase.BaseInAppBillingActivity
import com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.rootbrokertrade.RootBrokerTradeActivity
import module.WorkState
import module.chipk.FirebaseEvent
import module.usecase.masterbroker.UseCaseMasterBrokerType
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MasterBrokerPickStockFragment :
    Fragment(R.layout.fragment_master_broker_pick_stock) {

    private var _binding: FragmentMasterBrokerPickStockBinding? = null
    /**
     * Non-null view access, valid only between onViewCreated and onDestroyView; outside that
     * window _binding is null and the !! throws.
     */
    private val binding: FragmentMasterBrokerPickStockBinding get() = _binding!!

    //是否在更新資料後，重置scroll to top
    private var isNeedScrollToTop = false

    /**
     * Built lazily on first use in onViewCreated and kept as a fragment field, so the same adapter
     * is reused if the view is recreated; the row callback branches on the item's isLock.
     */
    private val masterBrokerPickStockAdapter: MasterBrokerPickStockAdapter by lazy {
        MasterBrokerPickStockAdapter {
            if (it.isLock) {
                // newInstance stores this value with putSerializable, but getString still reads it
                // because the stored object is a String; it tags the lock-click event with its
                // tab.
                val tabEventName = arguments?.getString(ARG_TAB_EVENT_NAME) ?: ""
                FirebaseEvent.BrokerPickStock.MasterTab(
                    eventName = "PCK_BrokerageLock_clicked",
                    pickStockTab = tabEventName
                ).logEvent()

                // The positive button opens billing with request code 0, and its result comes back
                // through onActivityResult.
                val alertDialog = AlertDialog.Builder(requireContext())
                    .setTitle("VIP專屬功能")
                    .setMessage(
                        "立即前往升級VIP會員，\n" +
                            "即可查詢更多選股清單\n" +
                            "且每日可不限次數查看個股"
                    )
                    .setPositiveButton("前往升級VIP") { _, _ ->
                        startActivityForResult(
                            BaseInAppBillingActivity.createIntent(
                                requireContext(),
                                "選股高手券商",
                                false
                            ),
                            0
                        )
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .create()
                alertDialog.show()
            } else {
                // An unlocked row opens the trade screen for that row's broker id and name.
                val intent = RootBrokerTradeActivity.createIntent(requireContext(), it.brokerId, it.brokerName)
                startActivity(intent)
            }
        }
    }
    /**
     * Uses DAY_TRADE_REWARD_KING when the argument is missing or is not a UseCaseMasterBrokerType.
     */
    private val viewModel: MasterBrokerPickStockViewModel by viewModel {
        val brokerType = arguments?.getSerializable(ARG_PICK_STOCK_TYPE) as? UseCaseMasterBrokerType
        parametersOf(brokerType ?: UseCaseMasterBrokerType.DAY_TRADE_REWARD_KING)
    }

    init {
        // Gives every instance an arguments Bundle, so requireArguments() in newInstance does not
        // throw.
        arguments = Bundle()
    }

    companion object {
        private const val ARG_PICK_STOCK_TYPE = "argPickStockType"
        private const val ARG_TAB_EVENT_NAME = "argTabEventName"
        fun newInstance(
            requestBrokerType: UseCaseMasterBrokerType,
            tabEventName: String
        ): MasterBrokerPickStockFragment {
            return MasterBrokerPickStockFragment().apply {
                requireArguments().apply {
                    putSerializable(ARG_PICK_STOCK_TYPE, requestBrokerType)
                    putSerializable(ARG_TAB_EVENT_NAME, tabEventName)
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentMasterBrokerPickStockBinding.bind(view)
        // The flag is set before sort so that the submitList callback for the re-sorted list
        // scrolls back to the top.
        binding.avgProfitRateHeaderTextView.setOnClickListener {
            isNeedScrollToTop = true
            viewModel.sort(MasterBrokerPickStockSortOpinion.AvgProfitRate)
        }
        binding.winRateHeaderTextView.setOnClickListener {
            isNeedScrollToTop = true
            viewModel.sort(MasterBrokerPickStockSortOpinion.WinRate)
        }
        binding.masterBrokerPickStockRecyclerView.apply {
            addDividerItemDecoration(R.drawable.grid_divider)
            adapter = masterBrokerPickStockAdapter
        }
        binding.emptyDataInclude.noDataTextView.text = "無符合條件的股票"
        binding.errorInclude.eventHintTextView.text = "資料載入錯誤"
        binding.errorInclude.eventButtonTextView.text = "重新嘗試"
        // Retry asks the view model to reload; the state observer then switches the panels.
        binding.errorInclude.eventButtonTextView.setOnClickListener {
            viewModel.refreshData()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.state
            .map {
                Pair(it.workState, it.items)
            }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner, { pair ->
                val workState = pair.first
                val list = pair.second
                // Only one panel shows for a given workState. For example, Finished with an empty
                // list shows the empty panel, while Finished with three items shows no panel and
                // only the rows.
                binding.loadingInclude.root.isVisible = (workState is WorkState.Loading)
                binding.emptyDataInclude.root.isVisible = (workState is WorkState.Finished && list.isEmpty())
                binding.errorInclude.root.isVisible = (workState is WorkState.Error)
                // The commit callback runs after diffing, when the view may already be gone, so it
                // checks _binding before scrolling; the flag is cleared only once a scroll
                // actually happens.
                masterBrokerPickStockAdapter.submitList(list) {
                    if (isNeedScrollToTop && _binding != null) {
                        binding.masterBrokerPickStockRecyclerView.scrollToPosition(0)
                        isNeedScrollToTop = false
                    }
                }
            })

        // Fires only when sortStrategy itself changes.
        viewModel.state
            .map { it.sortStrategy }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner, { sortStrategy ->
                binding.avgProfitRateHeaderTextView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.btn_sort_normal,
                    0
                )
                // Both headers are reset to the neutral icon first, so only the active strategy's
                // header keeps a direction icon.
                binding.winRateHeaderTextView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.btn_sort_normal,
                    0
                )
                when (sortStrategy) {
                    is MasterBrokerPickStockSortStrategy.AvgProfitRate -> {
                        binding.avgProfitRateHeaderTextView.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            sortStrategy.sortDrawable,
                            0
                        )
                    }
                    is MasterBrokerPickStockSortStrategy.WinRate -> {
                        binding.winRateHeaderTextView.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            sortStrategy.sortDrawable,
                            0
                        )
                    }
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for any request or result code, so lock state is re-read after every return from
        // another screen started for a result.
        viewModel.refreshLockState()
    }

    override fun onDestroyView() {
        // Cleared before super so the binding does not keep the destroyed view alive.
        _binding = null
        super.onDestroyView()
    }
}
