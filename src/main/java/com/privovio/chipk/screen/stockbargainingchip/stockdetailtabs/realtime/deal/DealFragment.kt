/*
 * Shows the trade-by-trade deal list for the current stock and forwards stock, instant-data and
 * odd-lot changes from its hosts into DealViewModel. The odd-lot flag comes from the
 * RealtimeViewModel two fragment levels up. The deals list from this fragment's own view model is
 * passed to the adapter. Both streams go through distinctUntilChanged, so an unchanged value never
 * reaches the view model or the adapter again. Resume and pause switch the view model's active
 * flag. Swipe-to-refresh calls refresh, and scrolling near the end calls loadMore. The view
 * binding is valid only between onViewCreated and onDestroyView.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.deal

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.databinding.FragmentDealBinding
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.RealtimeViewModel
import com.privovio.chipk.screen.stockbargainingchip.tab.StockStateChangedListener
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData
import module.recyclerview.EndlessRecyclerViewScrollListener
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 成交頁
 */
class DealFragment : Fragment(R.layout.fragment_deal), StockStateChangedListener {

    /**
     * Taken from the grandparent fragment, so this fragment must sit as a child of a child
     * fragment, and requireParentFragment throws if that chain is missing at first access. NONE
     * skips locking, so use it on the main thread only.
     */
    private val parentViewModel: RealtimeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        requireParentFragment().requireParentFragment().getViewModel()
    }

    internal val viewModel: DealViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel()
    }

    private var _binding: FragmentDealBinding? = null
    /**
     * Throws after onDestroyView has cleared _binding. Deferred callbacks therefore go through
     * _binding? instead.
     */
    private val binding get() = _binding!!

    private lateinit var dealAdapter: DealAdapter
    /**
     * Kept nullable and cleared in onDestroyView, so the fragment does not keep a reference into a
     * destroyed view hierarchy.
     */
    private var layoutManager: LinearLayoutManager? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentDealBinding.bind(view)
        initView()
        observeState()
    }

    override fun onResume() {
        super.onResume()
        viewModel.setViewActivate(true)
    }

    override fun onPause() {
        // The flag is cleared before super.onPause, mirroring onResume, which sets it after
        // super.onResume.
        viewModel.setViewActivate(false)
        super.onPause()
    }

    override fun onDestroyView() {
        _binding = null
        layoutManager = null
        super.onDestroyView()
    }

    override fun onStockChanged(stockId: String, stockName: String) {
        viewModel.setStock(stockId)
    }

    override fun onInstantDataChanged(instantData: StockInstantData) {
        viewModel.setInstantData(instantData)
    }

    private fun observeState() {
        // Only a real change of enableOddLot reaches the view model. A parent state update that
        // leaves the flag the same is dropped.
        parentViewModel.state.map { it.enableOddLot }.distinctUntilChanged().observe(
            viewLifecycleOwner,
            Observer { enableOddLot ->
                viewModel.setEnableOddLot(enableOddLot)
            }
        )
        viewModel.state.map { it.deals }.distinctUntilChanged().observe(
            viewLifecycleOwner
        ) { deals ->
            dealAdapter.submitList(deals) {
                // Runs after the adapter has applied the new list. If the first fully visible row
                // is 0, the list is pinned to the top and the refresh spinner stops. When no row
                // is fully visible, position is -1, and a user who has scrolled down keeps their
                // place.
                layoutManager?.let {
                    val position = it.findFirstCompletelyVisibleItemPosition()
                    if (position == 0) {
                        _binding?.dealRecyclerView?.scrollToPosition(
                            0
                        )
                        _binding?.dealSwipeRefreshLayout?.isRefreshing = false
                    }
                }
            }
        }
    }

    private fun initView() {
        binding.dealSwipeRefreshLayout.setOnRefreshListener {
            // The spinner is hidden at once rather than waiting for data. The observer above also
            // clears it when the list is at the top.
            binding.dealSwipeRefreshLayout.isRefreshing = false
            viewModel.refresh()
        }
        dealAdapter = DealAdapter()
        binding.dealRecyclerView.apply {
            // Inside apply, the bare layoutManager is the RecyclerView's own property, so the
            // fragment field needs the explicit this@DealFragment. The cast throws if the
            // RecyclerView's manager is not a LinearLayoutManager.
            this@DealFragment.layoutManager = layoutManager as LinearLayoutManager
            setHasFixedSize(true)
            addDividerItemDecoration(R.drawable.deal_divider)
            addOnScrollListener(object :
                EndlessRecyclerViewScrollListener(layoutManager as LinearLayoutManager) {
                // The page and count are ignored, and the view model decides what the next page
                // is.
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                    viewModel.loadMore()
                }
            })
            adapter = dealAdapter
        }
    }

    companion object {
        fun newInstance() = DealFragment()
    }
}
