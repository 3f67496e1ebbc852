/*
 * Feeds a ViewPager2 with one LoginRewardListFragment per page, where each page is a list of
 * reward items. Each fragment receives its page index, and submitList swaps in new pages and
 * refreshes the whole pager.
 */
package com.privovio.chipk.screen.loginreward.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.privovio.chipk.screen.loginreward.main.LoginRewardListFragment
import com.privovio.chipk.screen.loginreward.main.data.RewardItem

class RewardViewPager2Adapter(val activity: FragmentActivity, private var items: List<List<RewardItem>>) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun createFragment(position: Int): Fragment {
        // indexOf returns the first page equal to this one, so the index equals position unless an
        // earlier page holds an equal list, in which case the earlier index is passed.
        return LoginRewardListFragment.newInstance(items.indexOf(items[position]))
    }

    fun submitList(newPages: List<List<RewardItem>>) {
        this.items = newPages
        // Every page is reported as changed, since no diff is made between the old pages and the
        // new ones.
        notifyDataSetChanged()
    }
}
