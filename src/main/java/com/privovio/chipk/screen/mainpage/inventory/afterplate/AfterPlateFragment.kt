package com.privovio.chipk.screen.mainpage.inventory.afterplate

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.privovio.chipk.R
import com.privovio.chipk.databinding.OrderFragmentInventoryAfterPlateBinding
import com.privovio.chipk.screen.mainpage.inventory.afterplate.averagescan.AverageScanFragment
import com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.AfterPlateInventoryFragment
import com.privovio.chipk.screen.mainpage.inventory.afterplate.klinescan.KLineScanFragment

/**
 * The after-hours page of the inventory tab: the held stocks with their main force, the average
 * price scan and the K-line scan, one tab each.
 */
class AfterPlateFragment : Fragment(R.layout.order_fragment_inventory_after_plate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = OrderFragmentInventoryAfterPlateBinding.bind(view)
        // The pages and their titles share one order.
        val pages = listOf<Pair<String, () -> Fragment>>(
            "庫存股" to { AfterPlateInventoryFragment() },
            "均線掃描" to { AverageScanFragment() },
            "K線掃描" to { KLineScanFragment() }
        )
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = pages.size
            override fun createFragment(position: Int): Fragment = pages[position].second()
        }
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = pages[position].first
        }.attach()
    }
}
