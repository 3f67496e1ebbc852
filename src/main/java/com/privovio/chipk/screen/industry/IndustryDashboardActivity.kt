/*
 * Hosts a swipeable pager with one page per industry, built lazily from the industries list of the
 * base activity. The previous and next buttons each log an analytics event and move the pager one
 * page from its current position.
 */
package com.privovio.chipk.screen.industry

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.privovio.chipk.R
import com.privovio.chipk.model.Industry
import com.privovio.chipk.screen.mainpage.index.taiwanindex.detailindustrydashboard.BaseIndustryDashboardActivity
import module.chipk.FlurryModule
import module.viewpager.ViewPager2Item

/**
 * [IndustryItem]的容器。可滑動切換。
 *
 */
class IndustryDashboardActivity : BaseIndustryDashboardActivity() {

    companion object {

        fun createIntent(context: Context, industries: List<Industry>, initialPosition: Int): Intent {
            return Intent(context, IndustryDashboardActivity::class.java).apply {
                // Copies the list into an ArrayList, the type the parcelable list extra takes.
                putParcelableArrayListExtra("argIndustries", ArrayList<Industry>().apply { addAll(industries) })
                putExtra("argPosition", initialPosition)
            }
        }
    }

    override val items: List<ViewPager2Item> by lazy {
        // Each industry becomes one page, in list order.
        industries.map { IndustryItem(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageView>(R.id.previous_industry_imageView).setOnClickListener {
            FlurryModule.logViewPreviousIndustry()
            // The target is computed from the current page, so on page 0 this asks for -1; range
            // handling is left to setViewPagerPosition.
            setViewPagerPosition(findViewById<ViewPager2>(R.id.industry_dashboard_viewPager2).currentItem - 1)
        }
        findViewById<ImageView>(R.id.next_industry_imageView).setOnClickListener {
            FlurryModule.logViewNextIndustry()
            setViewPagerPosition(findViewById<ViewPager2>(R.id.industry_dashboard_viewPager2).currentItem + 1)
        }
    }
}
