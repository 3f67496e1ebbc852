/*
 * Shows a ranked list of industry performances for one product scope and opens a dashboard when a
 * row is tapped. The scope is kept in the fragment's arguments. It reaches the view model in
 * onViewCreated, or through setScope once the fragment is added. The view model's state then fills
 * the list and shows or hides the error layout. Taps come back through the adapter to onItemEvent,
 * which logs the tap with its rank and picks the dashboard by scope.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.market

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.privovio.chipk.R
import com.privovio.chipk.internal.ProductScope
import com.privovio.chipk.internal.isDetailMarketTrending
import com.privovio.chipk.internal.isMarketTrending
import com.privovio.chipk.screen.industry.IndustryDashboardActivity
import com.privovio.chipk.screen.mainpage.index.taiwanindex.detailindustrydashboard.DetailIndustryDashboardActivity

import module.WorkingState
import module.chipk.FirebaseEvent
import module.chipk.FlurryModule

import org.koin.androidx.viewmodel.ext.android.viewModel

class MarketTrendingFragment : Fragment(R.layout.fragment_market_trending) {

    private val viewModel by viewModel<MarketTrendingViewModel>()
    /**
     * This must be assigned in onViewCreated before state is observed, because every state update
     * submits its list to it.
     */
    private lateinit var contentAdapter: IndustryPerformanceAdapter

    /**
     * Returns null when no scope was stored or when the stored value is not a ProductScope.
     */
    private fun getScope() = arguments?.getSerializable(ARG_SCOPE) as? ProductScope

    companion object {
        private const val ARG_SCOPE = "argScope"

        @JvmStatic
        fun newInstance() = MarketTrendingFragment().apply {
            // The empty bundle is created so that setScope has arguments to write into before the
            // fragment is added.
            arguments = Bundle()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        contentAdapter = IndustryPerformanceAdapter(
            onItemEventListener = ::onItemEvent
        )

        requireView().findViewById<RecyclerView>(R.id.market_trending_recyclerView).apply {
            adapter = contentAdapter
        }

        requireView().findViewById<TextView>(R.id.refresh_button_textView).setOnClickListener {
            viewModel.refresh()
        }

        // If no scope is stored, the view model is not given one here.
        getScope()?.let {
            viewModel.setScope(it)
        }

        viewModel.state.observe(viewLifecycleOwner) {
            onViewStateChanged(it)
        }
    }

    private fun onItemEvent(itemEvent: ItemEvent, industryPerformance: IndustryPerformance) {
        context?.let { safeContext ->
            when (itemEvent) {
                ItemEvent.ViewIndustry -> {
                    val industries =
                        contentAdapter.currentList
                            .map { it.industry }
                    // The rank is the 1-based position in the list currently shown, so the third
                    // row has index 2 and rank 3. An industry that is not in the list gives index
                    // -1 and rank 0.
                    val index = industries.indexOf(industryPerformance.industry)
                    val rank = index + 1
                    if (industryPerformance.industry.isOTC) {
                        FlurryModule.logClickOtcMarketTrending(industryPerformance.industry.displayName, rank)
                    } else {
                        FlurryModule.logClickMarketTrending(industryPerformance.industry.displayName, rank)
                    }
                    // A scope that matches neither check still logs the tap above but opens no
                    // screen.
                    if (getScope()?.isMarketTrending() == true) {
                        startActivity(
                            IndustryDashboardActivity.createIntent(
                                context = safeContext,
                                industries = industries,
                                initialPosition = index
                            )
                        )
                    } else if (getScope()?.isDetailMarketTrending() == true) {
                        FirebaseEvent.DetailIndustryDistribution.Preview.ClickBarChart.logEvent()
                        startActivity(
                            DetailIndustryDashboardActivity.createIntent(
                                context = safeContext,
                                industries = industries,
                                initialPosition = index
                            )
                        )
                    }
                }
            }
        }
    }

    private fun onViewStateChanged(viewState: MarketTrendingViewState) {
        handleWorkingState(workingState = viewState.workingState)
        contentAdapter.submitList(viewState.industryPerformances)
    }

    private fun handleWorkingState(workingState: WorkingState) {
        // The error layout is visible only while the state is Error; any other state hides it.
        requireView().findViewById<View>(R.id.error_layout).isVisible = workingState is WorkingState.Error
    }

    fun setScope(scope: ProductScope) {
        arguments?.putSerializable(ARG_SCOPE, scope)
        // Before the fragment is added, only the arguments change, and onViewCreated passes the
        // scope on later.
        if (isAdded) {
            viewModel.setScope(scope = scope)
        }
    }
}
