/*
 * Hosts a swipeable pager of industry pages, with one page for each entry in items, which
 * subclasses must supply. onCreate wires the back button and fills the pager. It keeps the title
 * text and the previous/next arrows in step with the selected page. It then jumps, without
 * animation, to the position passed in the intent.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.detailindustrydashboard

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2

import com.privovio.chipk.R
import com.privovio.chipk.model.Industry

import module.viewpager.CommonFragmentStateAdapter
import module.viewpager.ViewPager2Item

abstract class BaseIndustryDashboardActivity : AppCompatActivity(R.layout.activity_industry_dashboard) {

    companion object {
        const val ARG_INDUSTRIES = "argIndustries"
        const val ARG_POSITION = "argPosition"
    }

    /**
     * Read once on first access; a missing extra gives an empty list instead of null.
     */
    val industries: List<Industry> by lazy {
        intent.getParcelableArrayListExtra<Industry>(ARG_INDUSTRIES)?.toList().orEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageView>(R.id.back_imageView).setOnClickListener {
            finish()
        }

        val adapter = CommonFragmentStateAdapter(this)
        adapter.submitList(items)
        findViewById<ViewPager2>(R.id.industry_dashboard_viewPager2).adapter = adapter
        findViewById<ViewPager2>(R.id.industry_dashboard_viewPager2).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                findViewById<TextView>(R.id.industry_name_textView).text = items[position].title
                updateSwitchButton(position)
            }
        })
        // With a single page, swiping is turned off because there is no other page to move to.
        if (items.size == 1) {
            findViewById<ViewPager2>(R.id.industry_dashboard_viewPager2).isUserInputEnabled = false
        }

        // Defaults to page 0 when the intent has no position; an out-of-range value is dropped by
        // setViewPagerPosition, leaving the pager where it is.
        setViewPagerPosition(intent.getIntExtra(ARG_POSITION,0),smoothScroll = false)
    }

    abstract val items: List<ViewPager2Item>

    fun setViewPagerPosition(position: Int, smoothScroll: Boolean = true) {
        // Ignores negative or past-the-end positions, so callers can pass currentItem ± 1 at
        // either end without checking; with 3 items, a request for 3 does nothing.
        if (position >= 0 && items.size > position) {
            findViewById<ViewPager2>(R.id.industry_dashboard_viewPager2).setCurrentItem(position, smoothScroll)
        }
    }

    /**
     * Hides the previous arrow on the first page and the next arrow on the last; with one page,
     * both are hidden. INVISIBLE keeps their layout space.
     */
    private fun updateSwitchButton(index: Int) {
        findViewById<ImageView>(R.id.previous_industry_imageView).run {
            visibility = if (index == 0) View.INVISIBLE else View.VISIBLE
        }
        findViewById<ImageView>(R.id.next_industry_imageView).run {
            visibility = if (index == items.lastIndex) View.INVISIBLE else View.VISIBLE
        }
    }
}
