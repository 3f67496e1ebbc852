/*
 * Builds one dashboard page per industry from the launch intent and makes the previous/next arrows
 * step the pager by one. createIntent packs the industries and the starting index under the keys
 * that the base class reads back.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.detailindustrydashboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.viewpager2.widget.ViewPager2

import com.privovio.chipk.R
import com.privovio.chipk.model.Industry

import module.viewpager.ViewPager2Item

class DetailIndustryDashboardActivity : BaseIndustryDashboardActivity() {
    companion object {
        fun createIntent(context: Context, industries: List<Industry>,initialPosition: Int):Intent {
            val newIntent = Intent(context, DetailIndustryDashboardActivity::class.java)
            // Copied into an ArrayList because putParcelableArrayListExtra takes that type; the
            // list order becomes the page order, and initialPosition indexes into it.
            val newIndustries = arrayListOf<Industry>().apply {
                addAll(industries)
            }
            newIntent.putParcelableArrayListExtra(ARG_INDUSTRIES, newIndustries)
            newIntent.putExtra(ARG_POSITION,initialPosition)
            return newIntent
        }
    }

    /**
     * Lazy, so it is built from the intent-backed industries on first read by the base onCreate.
     */
    override val items: List<ViewPager2Item> by lazy {
        industries.map { industry ->
            IndustryPageItem(industry)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Moves one page without animation; at either end the base range check drops the move, and
        // the arrow is hidden there anyway.
        findViewById<ImageView>(R.id.previous_industry_imageView).setOnClickListener {
            setViewPagerPosition(position = findViewById<ViewPager2>(R.id.industry_dashboard_viewPager2).currentItem - 1,smoothScroll = false)
        }
        findViewById<ImageView>(R.id.next_industry_imageView).setOnClickListener {
            setViewPagerPosition(position = findViewById<ViewPager2>(R.id.industry_dashboard_viewPager2).currentItem + 1,smoothScroll = false)
        }
    }
}
