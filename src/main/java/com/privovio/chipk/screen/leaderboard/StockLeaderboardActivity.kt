/*
 * Hosts the tabbed leaderboard with one page per LeaderboardTab value, in enum order. The list is
 * bound to the ViewPager2 and the TabLayout, and tab selections are logged, skipping the first
 * callback. createIntent stores the starting tab as a serializable extra. That tab is applied only
 * on a fresh start, so a recreated activity keeps its restored page.
 */
package com.privovio.chipk.screen.leaderboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2

import com.privovio.chipk.R
import com.google.android.material.tabs.TabLayout

import module.chipk.FlurryModule
import module.viewpager.bindViewPager2AndTabLayout

class StockLeaderboardActivity : AppCompatActivity(R.layout.activity_stock_leaderboard) {

    /**
     * The safe cast yields null when the extra is missing or is not a LeaderboardTab.
     */
    private val initialTab: LeaderboardTab?
        get() = intent.getSerializableExtra(ARG_TAB) as? LeaderboardTab

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageView>(R.id.back_imageView).setOnClickListener {
            finish()
        }
        // The enum order fixes each page index, which both the logging lookup and the
        // initial-position lookup rely on.
        val leaderboardTabs = LeaderboardTab.values().toList()
        leaderboardTabs.bindViewPager2AndTabLayout(
            this,
            findViewById<ViewPager2>(R.id.leaderboard_viewPager2),
            findViewById<TabLayout>(R.id.leaderboard_tabLayout)
        )
        findViewById<ViewPager2>(R.id.leaderboard_viewPager2).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // The first page selection is not logged
            private var skip = true

            override fun onPageSelected(position: Int) {
                // Only the first callback is dropped, whatever page it reports; every later
                // selection is logged by the tab title.
                if (skip) {
                    skip = false
                } else {
                    val currentTab = leaderboardTabs[position]
                    FlurryModule.logSelectedStockLeaderboardTabFromLeaderboard(currentTab.title)
                }
            }
        })

        // The tab is applied only when savedInstanceState is null, so recreation does not override
        // the page the user left.
        if (savedInstanceState == null) {
            initialTab?.let { initialTab ->
                val position = leaderboardTabs.indexOf(initialTab)
                // indexOf returns -1 for a tab that is not in the list; the guard skips that case.
                if (position >= 0) {
                    // Passing false jumps straight to the page with no smooth scroll.
                    findViewById<ViewPager2>(R.id.leaderboard_viewPager2).setCurrentItem(position, false)
                }
            }
        }

    }

    companion object {

        fun createIntent(context: Context, initialTab: LeaderboardTab): Intent {
            return Intent(context, StockLeaderboardActivity::class.java).apply {
                putExtra(
                    ARG_TAB,
                    initialTab
                )
            }
        }

        /**
         * This key is shared by createIntent when writing and by initialTab when reading.
         */
        private const val ARG_TAB = "argTab"

    }

}
