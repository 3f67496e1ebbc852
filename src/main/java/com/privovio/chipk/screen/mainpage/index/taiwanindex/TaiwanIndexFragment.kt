/*
 * Builds the Taiwan index page from a view model that its chart pages share, and feeds one state
 * to three adapters: the pinned index strip, the listed index list and a pager with one chart page
 * per pinned index. A tap on a pinned index moves the pager to the same position. That works
 * because the strip and the pager get the same pinnedTaiwanIndex list in the same order. Three tab
 * pagers and a quote distribution child fragment fill the rest of the page. Link views open the
 * monitor settings and fuller pages. The view model is told when the page resumes and pauses.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovio.chipk.R
import com.privovio.chipk.databinding.TaiwanIndexFragmentBinding
import com.privovio.chipk.screen.indexbargainingchip.IndexBargainingChipActivity
import com.privovio.chipk.screen.leaderboard.LeaderboardTab
import com.privovio.chipk.screen.leaderboard.StockLeaderboardActivity
import com.privovio.chipk.screen.mainpage.index.taiwanindex.chart.TaiwanIndexChartFragment
import com.privovio.chipk.screen.mainpage.index.taiwanindex.detailmarketsperformance.DetailMarketsPerformanceActivity
import com.privovio.chipk.screen.mainpage.index.taiwanindex.detailmarketsperformance.DetailMarketsPerformanceTab
import com.privovio.chipk.screen.mainpage.index.taiwanindex.listed.ListedTaiwanIndexAdapter
import com.privovio.chipk.screen.mainpage.index.taiwanindex.market.DetailMarketTab
import com.privovio.chipk.screen.mainpage.index.taiwanindex.market.MarketTab
import com.privovio.chipk.screen.mainpage.index.taiwanindex.pinned.PinnedTaiwanIndexAdapter
import com.privovio.chipk.screen.mainpage.index.taiwanindex.quotestatistic.QuoteStatisticFragment
import com.privovio.chipk.screen.mainpage.index.taiwanindex.rank.StockRankingTab
import com.privovio.chipk.screen.marketsperformance.MarketsPerformanceActivity
import module.viewpager.CommonFragmentStateAdapter
import module.viewpager.ViewPager2Item
import module.viewpager.bindViewPager2AndTabLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The Taiwan index subpage of the index tab: the pinned indices with their charts, the listed
 * indices, the market and industry trends, the quote distribution and the stock leaderboards.
 */
class TaiwanIndexFragment : Fragment(R.layout.taiwan_index_fragment) {

    companion object {
        fun newInstance() = TaiwanIndexFragment()
    }

    /** The chart pages read this same view model through requireParentFragment(). */
    internal val viewModel: TaiwanIndexViewModel by viewModel()

    /**
     * Created in onViewCreated before the state observer that submits the chart pages to it.
     */
    private lateinit var chartAdapter: CommonFragmentStateAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = TaiwanIndexFragmentBinding.bind(view)

        // One chart page per pinned index; a click on a pinned index turns to its chart.
        chartAdapter = CommonFragmentStateAdapter(this)
        binding.taiwanIndexChartViewPager2.adapter = chartAdapter
        // The clicked position is used directly as the chart page index. This only lines up
        // because both lists come from state.pinnedTaiwanIndex.
        val pinnedAdapter = PinnedTaiwanIndexAdapter { position ->
            binding.taiwanIndexChartViewPager2.currentItem = position
        }
        binding.pinnedTaiwanIndexRecyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.pinnedTaiwanIndexRecyclerView.adapter = pinnedAdapter

        // A listed index opens its chip page with its own id and name.
        val listedAdapter = ListedTaiwanIndexAdapter { product ->
            startActivity(IndexBargainingChipActivity.createIntent(requireContext(), product.id, product.name))
        }
        binding.listedTaiwanIndexRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.listedTaiwanIndexRecyclerView.adapter = listedAdapter

        // Each state replaces all three lists. Observing with viewLifecycleOwner stops updates
        // once the view is destroyed, even while the fragment itself lives on.
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            pinnedAdapter.submitList(state.pinnedTaiwanIndex)
            listedAdapter.submitList(state.listedTaiwanIndex)
            // Each pinned index becomes a ChartPage, whose id lets the pager keep the same page
            // when the index is still present in a new list.
            chartAdapter.submitList(state.pinnedTaiwanIndex.map { ChartPage(it.id, it.name) })
        })

        // Each enum's values become the pages and tabs of its own pager, in declaration order.
        MarketTab.values().toList()
            .bindViewPager2AndTabLayout(this, binding.marketViewPager2, binding.marketTabLayout)
        DetailMarketTab.values().toList()
            .bindViewPager2AndTabLayout(this, binding.detailMarketViewPager2, binding.detailMarketTabLayout)
        StockRankingTab.values().toList()
            .bindViewPager2AndTabLayout(this, binding.stockLeaderboardViewPager2, binding.stockLeaderboardTabLayout)
        // The quote distribution fragment is added only on first creation. After a recreation the
        // child fragment manager restores it, so the restored one is not replaced by a fresh
        // instance.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.quote_distribution_container_frameLayout, QuoteStatisticFragment.newInstance())
                .commit()
        }

        binding.monitorTaiwanIndexTextView.setOnClickListener {
            // Opens IndexMonitorActivity, whose switches turn the index wave monitors on and off.
            startActivity(IndexMonitorActivity.createIntent(requireContext()))
        }
        binding.moreMarketLinearLayout.setOnClickListener {
            startActivity(MarketsPerformanceActivity.createIntent(requireContext()))
        }
        binding.moreDetailMarketLinearLayout.setOnClickListener {
            // The detail markets page opens on its TCS tab.
            startActivity(
                DetailMarketsPerformanceActivity.createIntent(requireContext(), DetailMarketsPerformanceTab.TCS)
            )
        }
        binding.moreStockLeaderboardLinearLayout.setOnClickListener {
            // The leaderboard opens on its GrowingLeader tab.
            startActivity(StockLeaderboardActivity.createIntent(requireContext(), LeaderboardTab.GrowingLeader))
        }
    }

    override fun onResume() {
        super.onResume()
        // Lets the view model start its live updates only while the page is showing; onPause below
        // stops them before the fragment pauses.
        viewModel.onResume()
    }

    override fun onPause() {
        viewModel.onPause()
        super.onPause()
    }

    /** The chart page of one pinned index, known by the index id. */
    private data class ChartPage(val stockId: String, val stockName: String) : ViewPager2Item {
        /**
         * The page id is derived from the stock id, so the same index keeps the same id across
         * list submissions.
         */
        override val id: Long
            get() = stockId.hashCode().toLong()
        override val title: String
            get() = stockName

        /**
         * Each chart page gets the index id and name it needs to load its own chart.
         */
        override fun createFragment(): Fragment = TaiwanIndexChartFragment.newInstance(stockId, stockName)
    }
}
