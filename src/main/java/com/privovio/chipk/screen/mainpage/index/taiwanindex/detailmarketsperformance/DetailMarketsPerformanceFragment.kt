/*
 * Shows the industry rows of one product scope. The scope is set on the view model each time the
 * view is created, and the view model re-sorts the rows when a price or quote header is tapped.
 * The scope is kept in the arguments, while the sort strategy lives only in this fragment
 * instance. The view model is resumed and paused together with the page.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.detailmarketsperformance

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovio.chipk.R
import com.privovio.chipk.databinding.FragmentDetailMarketPerformanceBinding
import com.privovio.chipk.internal.ProductScope
import com.privovio.chipk.screen.mainpage.index.taiwanindex.detailindustrydashboard.DetailIndustryDashboardActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The industries of one scope with their real-time quotes, sorted by the price or quote header the
 * user taps; a row opens the industry's dashboard.
 */
class DetailMarketsPerformanceFragment : Fragment(R.layout.fragment_detail_market_performance) {

    companion object {
        private const val ARG_PRODUCT_SCOPE = "argProductScope"

        /**
         * An empty Bundle is set here because the productScope setter writes through arguments?.,
         * which would drop the value if arguments were null.
         */
        fun newInstance() = DetailMarketsPerformanceFragment().apply { arguments = Bundle() }
    }

    /** Kept in the arguments, so the scope survives a recreation of the page. */
    var productScope: ProductScope
        get() = arguments?.getSerializable(ARG_PRODUCT_SCOPE) as? ProductScope ?: ProductScope.Unknown
        set(value) {
            arguments?.putSerializable(ARG_PRODUCT_SCOPE, value)
        }

    private val viewModel: DetailMarketsPerformanceViewModel by viewModel()

    /**
     * Starts at quote change, descending, for every new fragment instance, because it is not saved
     * in the arguments.
     */
    private var sortStrategy: DetailMarketsPerformanceSortStrategy =
        DetailMarketsPerformanceSortStrategy.QuoteChanged.Descend

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentDetailMarketPerformanceBinding.bind(view)
        // A scope that was never stored, or has the wrong type, reaches the view model as
        // ProductScope.Unknown.
        viewModel.setProductScope(productScope)
        val adapter = DetailMarketsPerformanceAdapter { item ->
            val industries = viewModel.performanceItem.value.orEmpty().map { it.industry }
            startActivity(
                DetailIndustryDashboardActivity.createIntent(
                    requireContext(),
                    industries,
                    industries.indexOf(item.industry)
                )
            )
        }
        binding.industriesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.industriesRecyclerView.adapter = adapter
        viewModel.performanceItem.observe(viewLifecycleOwner, Observer { adapter.submitList(it) })
        binding.headerPriceTextView.setOnClickListener { onHeaderClick(DetailMarketsPerformanceSortHeader.PRICE) }
        binding.headerQuoteTextView.setOnClickListener { onHeaderClick(DetailMarketsPerformanceSortHeader.QUOTE_CHANGED) }
    }

    private fun onHeaderClick(header: DetailMarketsPerformanceSortHeader) {
        // The next strategy is worked out from the tapped header and the current strategy, and
        // then sent to the view model.
        sortStrategy = header.getNextStrategy(sortStrategy)
        viewModel.updateDetailMarketsPerformanceItems(sortStrategy = sortStrategy)
    }

    override fun onResume() {
        super.onResume()
        // Paired with pause() in onPause, so the view model is active only while the page is
        // showing.
        viewModel.resume()
    }

    override fun onPause() {
        viewModel.pause()
        super.onPause()
    }
}
