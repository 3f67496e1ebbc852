/*
 * Shows the market-performance tabs as pages of a ViewPager2 with a TabLayout strip, opening on
 * the tab passed in the launch Intent. The pager adapter and the tab titles both index the same
 * displayTabs array, so a page position maps to the same Tab in both. Tab selections after the
 * first one delivered to the page callback are reported to FlurryModule by title.
 */
package com.privovio.chipk.screen.marketsperformance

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
import module.chipk.FlurryModule
import module.viewpager.CommonFragmentStateAdapter

class MarketsPerformanceActivity : AppCompatActivity(R.layout.activity_markets_performance) {

    companion object {
        private const val ARG_TAB = "argTab"

        /**
         * Tab is an enum, so it travels as a Serializable extra. The default is TWSE, the first
         * declared tab.
         */
        fun createIntent(context: Context, tab: Tab = Tab.displayTabs.first()): Intent {
            return Intent(context, MarketsPerformanceActivity::class.java).apply {
                putExtra(ARG_TAB, tab)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageView>(R.id.back_imageView).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.title_textView).text = "類股漲跌分佈"

        // displayTabs builds a new array on every read. Holding one copy keeps the adapter, the
        // logging and the tab titles on one ordering.
        val displayTabs = Tab.displayTabs

        findViewById<ViewPager2>(R.id.markets_performance_viewPager2).run {
            adapter = CommonFragmentStateAdapter(this@MarketsPerformanceActivity).apply {
                submitList(displayTabs.toList())
            }

            // A missing or non-Tab extra gives null and falls back to TWSE. An index of -1 leaves
            // the pager on page 0.
            val tab = intent.getSerializableExtra(ARG_TAB) as? Tab
            val index = displayTabs.indexOf(tab ?: Tab.TWSE)
            if (index != -1) {
                setCurrentItem(index, false)
            }

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

                // Skips the first onPageSelected after registration, so the initial page is not
                // logged as a user choice.
                private var skip = true

                override fun onPageSelected(position: Int) {
                    if (skip) {
                        skip = false
                    } else {
                        FlurryModule.logSelectedMarketPerformanceTab(displayTabs[position].title)
                    }
                }

            })
        }

        findViewById<TabLayout>(R.id.markets_performance_tabLayout).run {
            // The position passed here indexes the same array that was submitted to the adapter,
            // so each label matches its page.
            setupWithViewPager2(this@MarketsPerformanceActivity.findViewById(R.id.markets_performance_viewPager2)) { tab, position ->
                tab.text = displayTabs[position].title
            }
        }
    }

}
