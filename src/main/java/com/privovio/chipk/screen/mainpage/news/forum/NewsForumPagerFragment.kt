/*
 * Shows a tab strip and a swipeable pager of forum lists, built from a fetched list of popular
 * stocks. When the view is created, the popular-stocks use case runs on the IO scheduler and
 * delivers its result on the main thread. There, the stock ids and names become the tab list, the
 * pager adapter and the tab titles. A page-change callback logs each selection to analytics and
 * reads the switchFromSwipe flag, which tab taps set, to tell taps from swipes. The Rx
 * subscription is tied to the view's lifetime through the composite disposable.
 */
package com.privovio.chipk.screen.mainpage.news.forum

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.privovio.chipk.R
import com.privovio.chipk.databinding.FragmentNewsForumPagerBinding
import com.privovio.chipk.extension.setupWithViewPager2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.chipk.FirebaseEvent
import module.chipk.FlurryModule
import module.usecase.popularstocks.PopularStocksUseCase
import module.viewpager.CommonFragmentStateAdapter
import org.koin.android.ext.android.inject

class NewsForumPagerFragment : Fragment(R.layout.fragment_news_forum_pager) {

    private var _binding: FragmentNewsForumPagerBinding? = null
    /**
     * The binding is non-null only between onViewCreated and onDestroyView, and reading it outside
     * that window throws.
     */
    private val binding get() = _binding!!
    private val disposables = CompositeDisposable()
    private val popularStocksUseCase: PopularStocksUseCase by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding = FragmentNewsForumPagerBinding.bind(view)

        getPopularStocks()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Clearing cancels a fetch still in flight, so its success callback can't reach the nulled
        // binding; the composite stays usable for the next view.
        disposables.clear()
    }

    override fun onDestroy() {
        // Unlike clear, dispose also makes the composite dispose anything added to it later.
        disposables.dispose()
        super.onDestroy()
    }

    private fun getPopularStocks() {
        // Each new view fetches the list again; on error no adapter is set and the pager stays
        // empty.
        popularStocksUseCase.invoke(
            fetchCount = POPULAR_STOCK_FETCH_COUNT
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Log.e(TAG, "onError: ", it)
                },
                onSuccess = { popularStockList ->
                    val stockIds = popularStockList.map { it.stockId }
                    val stockNames = popularStockList.map { it.stockName }

                    val newsForumTabLayout = binding.newsForumTabLayout
                    val newsForumViewPager = binding.newsForumViewPager

                    val tabs = NewsForumTab.values(stockIds, stockNames)
                    val adapter = CommonFragmentStateAdapter(this)
                    adapter.submitList(tabs)
                    newsForumViewPager.adapter = adapter

                    for (i in 0 until newsForumTabLayout.tabCount) {
                        newsForumTabLayout.getTabAt(i)?.view?.setOnClickListener {
                            // Only a tap on a tab other than the current page marks the next
                            // selection as a click; tapping the tab already shown leaves the flag
                            // untouched.
                            if (newsForumViewPager.currentItem != i) {
                                switchFromSwipe = false
                            }
                        }
                    }

                    newsForumViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageSelected(position: Int) {
                            // Positions follow the order from NewsForumTab.values: 0 is Popular, 1
                            // is Latest and 2 is Followed.
                            val tab = tabs[position]
                            val title = tab.title
                            FlurryModule.logNewsForumPager(title)
                            val tabType = when (tab) {
                                is NewsForumTab.Popular -> "popular"
                                is NewsForumTab.Latest -> "new"
                                NewsForumTab.Followed -> "followed"
                            }
                            FirebaseEvent.NewsForumPager(tabType).logEvent()

                            // After a tap, the flag is false for exactly one selection, which is
                            // logged as a click before the flag is reset, so later selections
                            // count as swipes again.
                            if (switchFromSwipe) {
                                FlurryModule.logSwipePageFromNewsForum(title)
                            } else {
                                FlurryModule.logClickPageFromNewsForum(title)
                                switchFromSwipe = true
                            }
                        }
                    })
                    newsForumTabLayout.setupWithViewPager2(newsForumViewPager) { tab, position ->
                        val title = tabs.getOrNull(position)?.title.orEmpty()
                        // getOrNull gives an empty title for a position outside the tab list
                        // instead of throwing.
                        tab.text = title
                    }
                }
            ).addTo(disposables)
    }

    // Stays true unless the page change was started by tapping a tab.
    var switchFromSwipe = true

    companion object {
        val TAG = NewsForumPagerFragment::class.java.simpleName
        private const val POPULAR_STOCK_FETCH_COUNT = 99
    }

}
