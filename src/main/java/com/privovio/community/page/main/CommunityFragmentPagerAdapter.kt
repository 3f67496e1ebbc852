package com.privovio.community.page.main

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Builds one page for each entry of pageList, in list order.
 */
class CommunityFragmentPagerAdapter(
    fragment: Fragment,
    private val pageList: List<Page>
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = pageList.size

    /**
     * Hands out the Page's fragment, which its getter builds anew on each read, so a recreated
     * position gets a new instance.
     */
    override fun createFragment(position: Int): Fragment = pageList[position].fragment
}
