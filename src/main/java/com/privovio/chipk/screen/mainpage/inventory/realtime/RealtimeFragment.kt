/*
 * Hosts five realtime inventory pages in tabs. onViewCreated first gives the ViewPager2 a
 * RealtimeFragmentStateAdapter, then a TabLayoutMediator links the tab layout to the pager and
 * labels each tab from string resources.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.privovio.chipk.R
import com.google.android.material.tabs.TabLayoutMediator

class RealtimeFragment : Fragment(R.layout.order_fragment_inventory_realtime) {

    /**
     * Created lazily on first use in onViewCreated and kept for the fragment's life, so a
     * recreated view reuses the same adapter instance.
     */
    private val adapter by lazy {
        RealtimeFragmentStateAdapter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ViewPager2>(R.id.viewPager).adapter = adapter
        // The mediator is attached only after the adapter is set, because attach needs the pager
        // to already have an adapter. The labels by position must match the page order in
        // RealtimeFragmentStateAdapter.createFragment, and any position beyond 4 gets an empty
        // label.
        TabLayoutMediator(
                requireView().findViewById(R.id.tabLayout),
                requireView().findViewById(R.id.viewPager)
        ) { tab, position ->
            tab.text = when (position) {
                0 -> getString(R.string.inventory_stock)
                1 -> getString(R.string.inventory_profit)
                2 -> getString(R.string.inventory_market_value)
                3 -> getString(R.string.industry_distribution)
                4 -> getString(R.string.legal_person_wind)
                else -> ""
            }
        }.attach()
    }
}
