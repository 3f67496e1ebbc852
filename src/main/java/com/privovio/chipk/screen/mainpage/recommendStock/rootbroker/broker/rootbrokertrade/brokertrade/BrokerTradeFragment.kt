/*
 * Shows the stocks that one broker bought or sold. The broker id, broker name and trade type come
 * from the arguments bundle that newInstance fills. A view model built from the type and broker id
 * supplies state. Each change of workState or items switches the loading, empty and error views
 * and submits the items to the adapter. Clicking a row logs an event and opens the brokerage chart
 * for that broker and stock. The binding is only valid between onViewCreated and onDestroyView.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.rootbrokertrade.brokertrade

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.privovio.chipk.R
import com.privovio.chipk.databinding.FragmentBrokerTradeBinding
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.extension.getColorCompat
import com.privovio.chipk.screen.kchart.BrokerageChartActivity
import module.WorkState
import module.chipk.FlurryModule
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class BrokerTradeFragment: Fragment(R.layout.fragment_broker_trade) {

    private var _binding: FragmentBrokerTradeBinding? = null
    private val binding: FragmentBrokerTradeBinding
        get() = _binding!!

    /**
     * This is null when the argument is missing, and it is passed on unchanged to the view model
     * and the chart intent.
     */
    internal val brokerId by lazy { requireArguments().getString(ARG_BROKER_ID) }

    internal val brokerName by lazy { requireArguments().getString(ARG_BROKER_NAME) }

    /**
     * If the argument is missing or is not a BrokerTradeType, this falls back to BOUGHT.
     */
    internal val brokerTradeType by lazy {
        val serializable = requireArguments().getSerializable(ARG_BROKER_TRADE_TYPE)
        serializable as? BrokerTradeType ?: BrokerTradeType.BOUGHT
    }

    private val brokerTradeAdapter by lazy {
        // The when covers both enum values. BOUGHT uses color_ea272d and SOLD uses color_39b54a,
        // and that colour is handed to every view holder.
        val dataColor = when(brokerTradeType) {
            BrokerTradeType.BOUGHT -> requireContext().getColorCompat(R.color.color_ea272d)
            BrokerTradeType.SOLD -> requireContext().getColorCompat(R.color.color_39b54a)
        }
        BrokerTradeAdapter(dataColor) { brokerTradeItem ->
            FlurryModule.logBrokerTradeItemClicked()
            val intent = BrokerageChartActivity.createIntent(
                requireContext(),
                brokerId,
                brokerName,
                brokerTradeItem.stockId,
                brokerTradeItem.stockName,
                true
            )
            startActivity(intent)
        }
    }

    /**
     * Created on first access with brokerTradeType.type and brokerId, so the arguments must
     * already be in place.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<BrokerTradeViewModel> { parametersOf(brokerTradeType.type, brokerId) }
    }

    /**
     * Without this bundle, requireArguments() in newInstance would throw.
     */
    init {
        // newInstance writes its arguments into this bundle
        arguments = Bundle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentBrokerTradeBinding.bind(view)

        // Reads the type again with the same BOUGHT fallback, into a local that shadows the lazy
        // property.
        val serializable = requireArguments().getSerializable(ARG_BROKER_TRADE_TYPE)
        val brokerTradeType = serializable as? BrokerTradeType ?: BrokerTradeType.BOUGHT

        with(binding) {
            tradeVolumeHeaderTextView.text = brokerTradeType.tradeVolumeHeaderHint
            tradePriceHeaderTextView.text = brokerTradeType.tradePriceHeaderHint
            importantBrokerPickStockRecyclerView.let { recyclerView ->
                recyclerView.addDividerItemDecoration(drawableRes = R.drawable.grid_divider)
                // This first use builds the lazy adapter, which needs requireContext().
                recyclerView.adapter = brokerTradeAdapter
            }
            emptyDataInclude.noDataTextView.text = "無符合條件的股票"
            errorInclude.eventHintTextView.text = "資料載入錯誤"
            errorInclude.eventButtonTextView.text = "重新嘗試"
            errorInclude.eventButtonTextView.setOnClickListener {
                // The retry button on the error view asks the view model to load again.
                viewModel.refreshData()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Only the pair of workState and items is compared, so the observer runs only when one of
        // them changes, not when other parts of state do.
        viewModel.state
            .map { state -> state.workState to state.items }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { (status, items) ->

                with(binding) {
                    // The three views are switched on their own. For example, Finished with 0
                    // items hides loading, shows empty and hides error, while Finished with items
                    // hides all three.
                    loadingInclude.root.visibility = when (status) {
                        is WorkState.Loading -> View.VISIBLE
                        else -> View.GONE
                    }
                    emptyDataInclude.root.visibility = when {
                        status is WorkState.Finished && items.isEmpty() -> View.VISIBLE
                        else -> View.GONE
                    }
                    errorInclude.root.visibility = when (status) {
                        is WorkState.Error -> View.VISIBLE
                        else -> View.GONE
                    }
                }

                // Items are submitted on every emission, whatever the status, so the rows stay in
                // step with state.
                brokerTradeAdapter.submitList(items)
            }
    }

    override fun onDestroyView() {
        // Cleared before super so the binding is not kept past the view; any binding access after
        // this throws.
        _binding = null
        super.onDestroyView()
    }

    companion object {

        /**
         * 分點 id
         */
        private const val ARG_BROKER_ID = "argBrokerId"

        /**
         * 分點名稱
         */
        private const val ARG_BROKER_NAME = "argBrokerName"

        /**
         * 主力分點買賣超
         */
        private const val ARG_BROKER_TRADE_TYPE = "argBrokerTradeType"

        /**
         * 創建主力分點買賣超 fragment
         *
         * @param brokerTradeType 主力分點買賣超
         * @param brokerId 分點 id
         * @param brokerName 分點名稱
         */
        fun newInstance(
            brokerTradeType: BrokerTradeType,
            brokerId: String,
            brokerName: String
        ): BrokerTradeFragment {
            val fragment = BrokerTradeFragment()
            // This is the bundle created in init; the lazy properties read these keys back.
            fragment.requireArguments().let { bundle ->
                bundle.putString(ARG_BROKER_ID, brokerId)
                bundle.putString(ARG_BROKER_NAME, brokerName)
                bundle.putSerializable(ARG_BROKER_TRADE_TYPE, brokerTradeType)
            }
            return fragment
        }
    }
}
