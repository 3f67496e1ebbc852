/*
 * Hosts a tabbed pager with one page per DetailMarketsPerformanceTab entry. createIntent puts the
 * requested tab into the launch intent. onCreate then wires the back button and title, fills the
 * pager with every entry, labels the tabs, attaches selection logging and finally opens the
 * requested page. The pager list, the tab labels and the starting index all rely on the same
 * values() order.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.detailmarketsperformance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.privovio.chipk.R
import com.privovio.chipk.extension.setupWithViewPager2
import com.google.android.material.tabs.TabLayout
import module.viewpager.CommonFragmentStateAdapter

class DetailMarketsPerformanceActivity :
    AppCompatActivity(R.layout.activity_markets_performance) {

    companion object {
        /**
         * Extra key shared by createIntent and onCreate, so the requested tab survives the launch
         * only if both use it.
         */
        private const val ARG_TAB = "argTab"

        /**
         * 建立[DetailMarketsPerformanceActivity] intent
         * @param detailMarketsPerformanceTab 頁面類型
         */
        fun createIntent(
            context: Context,
            detailMarketsPerformanceTab: DetailMarketsPerformanceTab
        ): Intent {
            return Intent(
                context,
                DetailMarketsPerformanceActivity::class.java
            ).apply {
                // The enum is stored as a Serializable, which is why onCreate reads it back with
                // getSerializableExtra.
                putExtra(ARG_TAB, detailMarketsPerformanceTab)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 返回
        findViewById<ImageView>(R.id.back_imageView)
            .setOnClickListener {
                finish()
            }
        findViewById<TextView>(R.id.title_textView).apply {
            text = "細產業類股漲跌分佈"
        }


        // Taken once and reused by the pager and the tab labeler, so position i maps to the same
        // entry in both.
        val tabs = DetailMarketsPerformanceTab.values().toList()
        val adapter = CommonFragmentStateAdapter(this).apply {
            submitList(tabs)
        }

        findViewById<ViewPager2>(R.id.markets_performance_viewPager2)
            .adapter = adapter

        findViewById<TabLayout>(R.id.markets_performance_tabLayout)
            .setupWithViewPager2(findViewById(R.id.markets_performance_viewPager2)) { tab, position ->
                tab.text = tabs[position].title
                // The tag keeps the enum entry on the tab. The selection listener below reads it
                // back to log, and a tab without this tag logs nothing.
                tab.tag = tabs[position]
            }

        // Log Tab Event
        findViewById<TabLayout>(R.id.markets_performance_tabLayout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    (tab.tag as? DetailMarketsPerformanceTab)?.logEvent()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })


        // 選擇頁面
        val tab = (intent.getSerializableExtra(ARG_TAB) as? DetailMarketsPerformanceTab)
            ?: DetailMarketsPerformanceTab.TLICS
        // A missing or wrong-typed extra falls back to TLICS. The index comes from values(), which
        // has the same order as tabs, so it is the page position of that entry. setCurrentItem
        // with false switches pages without a scroll animation.
        val index = DetailMarketsPerformanceTab.values().indexOf(tab)
        findViewById<ViewPager2>(R.id.markets_performance_viewPager2)
            .setCurrentItem(index, false)

    }
}
