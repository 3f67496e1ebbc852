/*
 * Shows a sortable stock list for the account picked in the shared root view model, using
 * LegalPersonWindViewModel for data and sorting. Each account change sets the view model's account
 * and reloads the list, and swipe-to-refresh reloads it again. Header taps ask the view model for
 * the next sorter; the emitted sorter method then sets each header's trailing icon. Cell content
 * goes to the adapter and can scroll back to the top, while errors become toasts and the loading
 * state drives the refresh spinner.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.legal

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.privovio.chipk.R
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.model.NetworkState
import com.privovio.chipk.model.rx.ShortThrottleFirst
import com.privovio.chipk.model.userlog.UserLogger
import com.privovio.chipk.model.userlog.event.StockNOSImmediate
import com.privovio.chipk.screen.mainpage.inventory.common.BaseInventoryFragment
import com.privovio.chipk.screen.mainpage.inventory.common.ExplainDialog
import com.privovio.chipk.screen.mainpage.inventory.realtime.legal.sort.LegalPersonWindSortCompose
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jakewharton.rxbinding3.view.clicks
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 法人風向
 */
class LegalPersonWindFragment :
    BaseInventoryFragment(R.layout.order_fragment_inventory_realtime_legal_person_wind) {

    companion object {
        val TAG = LegalPersonWindFragment::class.java.simpleName
    }

    private val viewModel: LegalPersonWindViewModel by viewModel()

    /**
     * Lazy because requireContext only works once the fragment is attached; it is first read in
     * onViewCreated.
     */
    private val adapter by lazy {
        LegalPersonWindAdapter(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment as owner, not the view lifecycle, so it survives view
        // recreation; the account is set before refreshInventoryList is called.
        rootViewModel.currentAccount.observe(this, Observer {
            viewModel.account = it
            viewModel.refreshInventoryList()
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initHeader()
        // Opens single-stock detail with a one-element list holding the tapped item's id and name
        // pair.
        adapter.onItemClick = { _, item ->
            goToSingleStockDetail(listOf(item.id to item.name))
        }
        requireView().findViewById<RecyclerView>(R.id.content_recyclerView).apply {
            adapter = this@LegalPersonWindFragment.adapter
            addDividerItemDecoration(R.drawable.order_shape_inventory_divider)
            // Clearing the animator turns off item change animations when the list updates.
            itemAnimator = null
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.content_swipeRefreshLayout).apply {
            setColorSchemeResources(R.color.order_purplish_red)
            setOnRefreshListener {
                viewModel.refreshInventoryList()
            }
        }

        // Info icon taps pass through ShortThrottleFirst before the explain dialog for target
        // price opens.
        requireView().findViewById<ImageView>(R.id.price_imageView)
            .clicks()
            .compose(ShortThrottleFirst())
            .subscribe {
                showExplainDialog(ExplainDialog.Type.TargetPrice)
            }

        requireView().findViewById<ImageView>(R.id.potential_reward_imageView)
            .clicks()
            .compose(ShortThrottleFirst())
            .subscribe {
                showExplainDialog(ExplainDialog.Type.PotentialReward)
            }
    }

    /**
     * All four header areas share one listener, which picks the sorter from the clicked view's id.
     */
    private fun initHeader() {
        requireView().findViewById<FrameLayout>(R.id.inventory_stock_frameLayout)
            .setOnClickListener(headerClickListener)
        requireView().findViewById<ConstraintLayout>(R.id.price_constraintLayout)
            .setOnClickListener(headerClickListener)
        requireView().findViewById<ConstraintLayout>(R.id.potential_reward_constrainLayout)
            .setOnClickListener(headerClickListener)
        requireView().findViewById<FrameLayout>(R.id.number_of_recommend_frameLayout)
            .setOnClickListener(headerClickListener)
    }

    /**
     * Logs the legal person wind realtime tab each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        UserLogger.logRealtimeTab(StockNOSImmediate.Tab.LEGAL_PERSON_WIND)
    }

    /**
     * A property initializer, so it is already set at construction even though it is declared
     * after initHeader uses it. An id not in the when block does nothing.
     */
    private val headerClickListener: View.OnClickListener = View.OnClickListener {
        when (it.id) {
            R.id.inventory_stock_frameLayout -> viewModel.nextSorter(LegalPersonWindSortCompose.Sorter.Id)
            R.id.number_of_recommend_frameLayout -> viewModel.nextSorter(LegalPersonWindSortCompose.Sorter.NumberOfRecommend)
            R.id.potential_reward_constrainLayout -> viewModel.nextSorter(LegalPersonWindSortCompose.Sorter.PotentialReward)
            R.id.price_constraintLayout -> viewModel.nextSorter(LegalPersonWindSortCompose.Sorter.TargetPrice)
        }
    }

    /**
     * Used by BaseInventoryFragment to find this layout's change account button and menu views.
     */
    override fun getChangeAccountButton(): View {
        return requireView().findViewById<FloatingActionButton>(R.id.change_account_floatingActionButton)
    }

    override fun getMenu(): List<View> {
        return listOf(
            requireView().findViewById<FloatingActionButton>(R.id.menu_floatingActionButton),
            requireView().findViewById<LinearLayout>(R.id.change_account_linearLayout)
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.networkError.observe(viewLifecycleOwner, Observer {
            Toast.makeText(requireActivity(), R.string.order_network_error, Toast.LENGTH_SHORT)
                .apply { show() }
                .show()
        })
        viewModel.inventoryListError.observe(viewLifecycleOwner, Observer {
            Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT)
                .show()
        })
        // The spinner shows only while the state is NetworkState.Loading; any other state hides
        // it.
        viewModel.inventoryListTaskState.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<SwipeRefreshLayout>(R.id.content_swipeRefreshLayout)
                .isRefreshing = it == NetworkState.Loading
        })
        viewModel.cellContent.observe(viewLifecycleOwner, Observer {
            // The callback runs once the new list is committed. It scrolls to position 0 only if
            // the list is not empty and isScrollToTop is set: with 20 items and the flag true it
            // jumps to the top, and with 0 items it does nothing. The view is read as nullable
            // because the callback can run after the view is gone.
            adapter.submitList(it.legalPersonWindItems.toList()) {
                val scrollToTop = (view?.findViewById<RecyclerView>(R.id.content_recyclerView)?.layoutManager?.itemCount ?: 0) > 0 && it.isScrollToTop
                if (scrollToTop) {
                    view?.findViewById<RecyclerView>(R.id.content_recyclerView)?.layoutManager?.scrollToPosition(0)
                }
            }
        })

        // Each header field is a drawable resource id placed at the end of its TextView; passing 0
        // there leaves that side without a drawable.
        viewModel.sorterMethod.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.inventory_stock_textView)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, it.header.id, 0)

            requireView().findViewById<TextView>(R.id.price_textView)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, it.header.targetPrice, 0)

            requireView().findViewById<TextView>(R.id.potential_reward_textView)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, it.header.potentialReward, 0)

            requireView().findViewById<TextView>(R.id.number_of_recommend_textView)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, it.header.numberOfRecommend, 0)
        })
    }
}
