/*
 * Shows the broker stock-picking screen as a tab bar over a ViewPager2, with one page per
 * RootBrokerPickStockTab constant in declaration order. The binding exists only between
 * onViewCreated and onDestroyView.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.privovio.chipk.R
import com.privovio.chipk.databinding.FragmentRootBrokerPickStockBinding
import com.privovio.chipk.extension.setupWithViewPager2
import module.viewpager.CommonFragmentStateAdapter

class RootBrokerPickStockFragment : Fragment(R.layout.fragment_root_broker_pick_stock) {

    private var _binding: FragmentRootBrokerPickStockBinding? = null
    /**
     * Throws if read before onViewCreated or after onDestroyView, because the backing field is
     * null then.
     */
    private val binding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = FragmentRootBrokerPickStockBinding.bind(view)

        // The same tabs list feeds both the adapter pages and the tab titles, so page index and
        // tab index line up.
        val tabs = RootBrokerPickStockTab.values().toList()
        CommonFragmentStateAdapter(this).also {
            binding.rootBrokerPickStockViewPager2.adapter = it
        }.apply { submitList(tabs) }

        binding.rootBrokerPickStockTabLayout.setupWithViewPager2(binding.rootBrokerPickStockViewPager2) { tab, index -> tab.text = tabs[index].tabTitle }
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not keep the destroyed view hierarchy alive while it stays
        // on the back stack.
        _binding = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = RootBrokerPickStockFragment()
    }

}
