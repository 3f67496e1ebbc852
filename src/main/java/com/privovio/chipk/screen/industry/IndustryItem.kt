/*
 * Turns one industry into a pager page: a dashboard fragment, its display name as the title, and
 * an id taken from its code.
 */
package com.privovio.chipk.screen.industry

import com.privovio.chipk.model.Industry
import module.viewpager.ViewPager2Item

/**
 * [ViewPager2Item]的實作。
 *
 */
class IndustryItem(
    private val industry: Industry
) : ViewPager2Item {

    override fun createFragment(): DashboardFragment {
        return DashboardFragment.newInstance().apply {
            setIndustry(industry)
        }
    }

    override val title: String
        get() = industry.displayName

    /**
     * Industries with equal commKey values get equal ids.
     */
    override val id: Long
        get() = industry.commKey.hashCode().toLong()
}
