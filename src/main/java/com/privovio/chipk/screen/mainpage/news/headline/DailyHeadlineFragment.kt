/*
 * Shows a swipeable pager of news lists with a tab strip bound to it. The tab enum is the single
 * list that feeds three consumers: the pager adapter, the page-change callback and the tab
 * labeller, so position n means the same tab in all three. When a page is selected, its title is
 * used to build an analytics label. The binding is set in onViewCreated and cleared in
 * onDestroyView.
 */
package com.privovio.chipk.screen.mainpage.news.headline

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.privovio.chipk.R
import com.privovio.chipk.databinding.FragmentDailyHeadlineBinding
import com.privovio.chipk.extension.setupWithViewPager2
import com.privovio.chipk.screen.news.list.NewsDisplayFrom
import com.privovio.chipk.screen.news.list.NewsListFragment
import com.google.android.material.tabs.TabLayout
import module.chipk.FlurryModule
import module.viewpager.CommonFragmentStateAdapter
import module.viewpager.ViewPager2Item

class DailyHeadlineFragment : Fragment(R.layout.fragment_daily_headline) {
    /**
     * Declaration order sets tab order because values() is passed straight to the adapter. Each
     * constant builds a NewsListFragment for its matching NewsDisplayFrom value.
     */
    enum class DailyHeadlineTab(private val _title: String) : ViewPager2Item {
        BreakingNews("即時焦點") {
            override fun createFragment(): NewsListFragment {
                return NewsListFragment.newInstance(NewsDisplayFrom.BreakingNews)
            }
        },
        DailyHeadline("個股動向") {
            override fun createFragment(): NewsListFragment {
                return NewsListFragment.newInstance(NewsDisplayFrom.DailyHeadline)
            }
        };

        override val title: String
            get() = _title

        /**
         * The id comes from the title's hash code widened to Long, so it depends only on the title
         * text.
         */
        override val id: Long
            get() = run(_title::hashCode).toLong()
    }

    private var _binding: FragmentDailyHeadlineBinding? = null
    /**
     * This must be read only between onViewCreated and onDestroyView; outside that window the !!
     * throws.
     */
    private val binding: FragmentDailyHeadlineBinding
        get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding = FragmentDailyHeadlineBinding.bind(view)

        val tabLayout: TabLayout = binding.dailyHeadlineTabLayout
        val viewPager: ViewPager2 = binding.dailyHeadlineViewPager

        val items: List<DailyHeadlineTab> = DailyHeadlineTab.values().toList()
        val pagerAdapter = CommonFragmentStateAdapter(this).apply {
            submitList(items)
        }
        viewPager.adapter = pagerAdapter

        // Flurry.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // The position indexes the same items list given to the adapter, and a page with an
            // empty title logs nothing.
            override fun onPageSelected(position: Int) {
                val title: String = items[position].title

                if (title.isNotEmpty()) {
                    FlurryModule.logViewDailyHeadline("查看新聞$title")
                }
            }
        })

        // getOrNull turns a position outside the items list into an empty tab label instead of a
        // crash.
        tabLayout.setupWithViewPager2(viewPager) { tabItem, position ->
            val title: String = items.getOrNull(position)?.title.orEmpty()
            tabItem.text = title
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding reference is dropped here.
        _binding = null
    }

    companion object {
        fun newInstance(): DailyHeadlineFragment {
            return DailyHeadlineFragment()
        }
    }
}
