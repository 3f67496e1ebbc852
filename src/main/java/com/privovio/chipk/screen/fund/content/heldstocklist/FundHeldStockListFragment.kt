/*
 * Shows a fund's held-stock list. The fund id comes from the activity-scoped FundViewModel and is
 * passed to this fragment's own FundHeldStockListViewModel, whose state fills a total-asset label,
 * an update-date label and a RecyclerView list. Views and adapters are set up in onViewCreated,
 * and observation starts in onActivityCreated, after stockListAdapter exists. Tapping a row logs
 * an event and opens the stock chip screen on its fund-held tab.
 */
package com.privovio.chipk.screen.fund.content.heldstocklist

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.screen.fund.FundViewModel
import com.privovio.chipk.screen.fund.FundViewState
import com.privovio.chipk.screen.stockbargainingchip.StockBargainingChipActivity
import com.privovio.chipk.screen.stockbargainingchip.SubPageTab
import module.INTEGER_FORMATTER_THOUSAND_GROUPING
import module.MONTH_FORMATTER_SLASH
import module.chipk.FirebaseEvent
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 持股個股列表
 *
 */
class FundHeldStockListFragment : Fragment(R.layout.fragment_fund_held_stock_list) {

    private val viewModel: FundHeldStockListViewModel by viewModel()
    /**
     * Scoped to the hosting activity, so a fund chosen there reaches this fragment.
     */
    private val sharedViewModel by sharedViewModel<FundViewModel>()
    private lateinit var stockListAdapter: StockListAdapter

    init {
        // Gives the fragment an empty arguments bundle from the moment it is constructed.
        arguments = Bundle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.info_textView).setOnClickListener {
            showExplanationDialog()
        }
        val headerAdapter = HeaderAdapter()
        view.findViewById<RecyclerView>(R.id.header_recyclerView).setAdapter(headerAdapter)
        // Assigned here because the stocks observer in subscribeViewState uses it, and
        // onViewCreated runs before onActivityCreated.
        stockListAdapter = StockListAdapter(::onItemClicked)
        view.findViewById<RecyclerView>(R.id.stock_list_recyclerView)
            .setAdapter(stockListAdapter)
        view.findViewById<RecyclerView>(R.id.stock_list_recyclerView)
            .addDividerItemDecoration(R.drawable.fund_held_stock_list_divider)

    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // distinctUntilChanged makes setFund run only when the fund id changes, not on every
        // emission of the shared state.
        sharedViewModel.state.map(FundViewState::fundId).distinctUntilChanged()
            .observe(viewLifecycleOwner, Observer {
                viewModel.setFund(it)
            })
        subscribeViewState()
    }

    private fun subscribeViewState() {
        // Each field is mapped and de-duplicated separately, so a change in one field redraws only
        // its own view.
        viewModel.state.map(FundHeldStockListViewState::fundTotalAssetInMillion)
            .distinctUntilChanged().observe(viewLifecycleOwner, Observer {
                requireView().findViewById<TextView>(R.id.total_asset_textView).text =
                    INTEGER_FORMATTER_THOUSAND_GROUPING.format(it)
            })
        viewModel.state.map(FundHeldStockListViewState::stocks).distinctUntilChanged()
            .observe(viewLifecycleOwner, Observer {
                stockListAdapter.submitList(it)
            })

        viewModel.state.map(FundHeldStockListViewState::updateDate).distinctUntilChanged()
            .observe(viewLifecycleOwner, Observer {
                requireView().findViewById<TextView>(R.id.update_date_textView).text =
                    it?.let { calendar -> MONTH_FORMATTER_SLASH.format(calendar.time) } ?: "-"
            })
    }

    private fun showExplanationDialog() {
        // When the fragment has no context, nothing is shown.
        context?.also {
            AlertDialog.Builder(it).setMessage("1.投資比率：股票佔基金淨資產價值之比例\n2.持股增減：較上月持股增減\n3.當持股增減欄出現「新上榜」：基金報告公布的持股，為股票佔基金淨資產價值之比例的前十大，如過3、6、9、12月，只要佔淨資產達1%以上即會公布；新上榜表示當月比例排行前十，或有達到比例1%，前一個月有無持有該檔股票則不一定\n")
                .setPositiveButton(R.string.i_know, null)
                .show()
        }
    }

    private fun onItemClicked(viewFundHeldStock: ViewFundHeldStock) {
        // With no context, the click is ignored, and neither the event nor the navigation happens.
        context?.also {
            FirebaseEvent.Fund.List.ClickStock().logEvent()
            startActivity(
                StockBargainingChipActivity.createCheckTrialLimitIntent(
                    it,
                    viewFundHeldStock.stockId,
                    viewFundHeldStock.stockName,
                    SubPageTab.FundHeld
                )
            )
        }
    }

    companion object {
        fun newInstance() = FundHeldStockListFragment()
    }
}
