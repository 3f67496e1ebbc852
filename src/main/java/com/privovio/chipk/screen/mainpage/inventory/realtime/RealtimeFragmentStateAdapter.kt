/*
 * Supplies the five realtime inventory pages to a ViewPager2. FragmentStateAdapter creates a new
 * fragment per position on demand and then manages its saved state.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.privovio.chipk.screen.mainpage.inventory.realtime.industry.IndustryDistributionFragment
import com.privovio.chipk.screen.mainpage.inventory.realtime.inventory.RealtimeInventoryFragment
import com.privovio.chipk.screen.mainpage.inventory.realtime.legal.LegalPersonWindFragment
import com.privovio.chipk.screen.mainpage.inventory.realtime.marketvalue.MarketValueFragment
import com.privovio.chipk.screen.mainpage.inventory.realtime.profit.ProfitFragment

/**
 * Must equal the number of branches in createFragment and the number of tab labels in
 * RealtimeFragment. A larger value would make the pager ask for a position that throws.
 */
private const val TAB_COUNT = 5

/**
 * CREATE FRAGMENT ACCORDING TO POSITION
 */
class RealtimeFragmentStateAdapter : FragmentStateAdapter {
    /**
     * The three constructors mirror FragmentStateAdapter's, so the adapter can be owned by an
     * activity, by a fragment as RealtimeFragment does, or by an explicit manager and lifecycle.
     */
    constructor(fragmentActivity: FragmentActivity) : super(fragmentActivity)
    constructor(fragment: Fragment) : super(fragment)
    constructor(
            fragmentManager: FragmentManager,
            lifecycle: Lifecycle
    ) : super(
            fragmentManager,
            lifecycle
    )

    override fun getItemCount(): Int = TAB_COUNT

    /**
     * Positions 0 to 4 map, in order, to the inventory, profit, market value, industry
     * distribution and legal person wind pages. Any other position throws
     * IllegalArgumentException, which can only happen if getItemCount and this mapping diverge.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> RealtimeInventoryFragment()
            1 -> ProfitFragment()
            2 -> MarketValueFragment()
            3 -> IndustryDistributionFragment()
            4 -> LegalPersonWindFragment()
            else -> throw IllegalArgumentException("尚未指定Fragment")
        }.also {
            // Every page is created with its arguments set to null, so no page receives a Bundle
            // from here.
            it.arguments = null
        }
    }

}
