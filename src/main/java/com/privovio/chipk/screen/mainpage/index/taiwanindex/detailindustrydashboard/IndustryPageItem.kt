/*
 * Adapts one industry into a pager page: a dashboard fragment for it, its display name as the
 * title, and an id taken from the hash of its commKey.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.detailindustrydashboard

import androidx.fragment.app.Fragment

import com.privovio.chipk.model.Industry

import module.viewpager.ViewPager2Item

class IndustryPageItem(private val industry: Industry): ViewPager2Item {
    override fun createFragment(): Fragment {
        return DetailIndustryDashboardFragment.newInstance(industry)
    }

    override val title: String
        get() = industry.displayName

    override val id: Long
        get() = industry.commKey.hashCode().toLong()
}
