/*
 * Shows a vertical tab list beside a ViewPager2 whose pages come from the tabs passed to
 * newInstance. The tabs travel in the arguments bundle inside a serializable wrapper and are read
 * back in onViewCreated. They then go to a fragment state adapter, which builds each page. The tab
 * style follows the pager's scroll position, and tapping a title logs that tab's event and moves
 * the pager to it.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.privovio.chipk.R
import com.privovio.chipk.databinding.FragmentBrokerPickStockBinding
import module.verticaltablayout.VerticalSlidingTabLayout2
import module.viewpager.CommonFragmentStateAdapter

class BrokerPickStockFragment : Fragment(R.layout.fragment_broker_pick_stock) {

    private var _binding: FragmentBrokerPickStockBinding? = null
    private val binding get() = _binding!!

    /**
     * Arguments are set at construction so that newInstance can fill them through
     * requireArguments, which throws when no arguments exist.
     */
    init {
        arguments = Bundle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentBrokerPickStockBinding.bind(view)

        // A missing argument, or one of another type, gives an empty tab list instead of a crash.
        val tabs = (arguments?.getSerializable(ARG_TABS) as? BrokerPickStockDetailTabsWrapper)?.tabs
            ?: emptyList()

        val adapter: CommonFragmentStateAdapter = CommonFragmentStateAdapter(this)
        binding.brokerPickStockViewPager2.adapter = adapter
        adapter.submitList(tabs)

        binding.brokerPickStockViewPager2.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                binding.brokerPickStockTabLayout.setTabsStyle(position)
            }
        })

        // Titles are mapped in tab order, so the tapped position indexes the same tab whose event
        // is logged.
        binding.brokerPickStockTabLayout.setTitles(tabs.map { it.tabTitle }) { position ->
            tabs[position].logEvent()
            binding.brokerPickStockViewPager2.currentItem = position
        }
    }

    override fun onDestroyView() {
        // After this the binding getter throws, so nothing may reach the views once the view is
        // destroyed.
        _binding = null
        super.onDestroyView()
    }

    companion object {

        private const val ARG_TABS = "argTabs"

        fun newInstance(tabs: BrokerPickStockDetailTabsWrapper): BrokerPickStockFragment {
            val fragment = BrokerPickStockFragment()
            fragment.requireArguments().putSerializable(ARG_TABS, tabs)
            return fragment
        }
    }
}
