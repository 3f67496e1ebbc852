/*
 * Feeds a ViewPager2 one page per SubPageTab, in list order. The page count is the list size, and
 * each page's fragment comes from that tab's createFragment.
 */
package com.privovio.chipk.screen.stockbargainingchip

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ContentFragmentStateAdapter(
    fragmentActivity: FragmentActivity,
    private val contentTabs: List<SubPageTab>
) : FragmentStateAdapter(fragmentActivity) {

    override fun createFragment(position: Int): Fragment = contentTabs[position].createFragment()

    override fun getItemCount(): Int = contentTabs.count()
}
