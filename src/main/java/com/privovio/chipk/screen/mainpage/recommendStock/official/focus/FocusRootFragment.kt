/*
 * Shows a two-page pager for the buy and sell focus tabs, linked to a tab strip. Each page comes
 * from its tab's pager item. Each strip tab gets a centred 15sp text view coloured by its tab's
 * colour list. Selecting a tab sets the indicator to that label's selected-state colour. Resume
 * and pause start and stop a stay-time log, so each visible period is timed once.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.focus

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.privovio.chipk.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import module.chipk.FlurryModule
import module.experiment.Group
import module.viewpager.CommonFragmentStateAdapter

class FocusRootFragment : Fragment(R.layout.fragment_focus_root) {

    companion object {
        @JvmStatic
        fun newInstance(): FocusRootFragment {
            return FocusRootFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val commonFragmentStateAdapter = CommonFragmentStateAdapter(this)
        val focusTypes = listOf(
            FocusType.Buy.Tab,
            FocusType.Sell.Tab
        )
        // Each entry must implement ITab, or this cast throws ClassCastException. The same cast is
        // made again in the mediator callback below.
        val viewPager2Items = focusTypes.map { focusTab ->
            (focusTab as ITab).viewPager2Item
        }
        // Pages are submitted in focusTypes order, so a pager position in the mediator callback
        // indexes the same tab in focusTypes.
        commonFragmentStateAdapter.submitList(viewPager2Items)

        requireView().findViewById<ViewPager2>(R.id.focus_root_viewPager2).apply {
            adapter = commonFragmentStateAdapter
        }
        requireView().findViewById<TabLayout>(R.id.focus_root_tabLayout).run {
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    (tab.customView as? TextView)?.let { textView ->
                        val colorStateList = textView.textColors
                        // If the label's colour list has no selected state, the list's default
                        // colour is used. The listener only acts on tabs whose customView is a
                        // TextView, and the mediator below sets one.
                        val seletcedColor = colorStateList.getColorForState(
                            intArrayOf(android.R.attr.state_selected),
                            colorStateList.defaultColor
                        )
                        requireView().findViewById<TabLayout>(R.id.focus_root_tabLayout)
                            .setSelectedTabIndicatorColor(
                                seletcedColor
                            )
                    }
                }
            })
        }
        // The mediator calls this block once per pager position when it fills the strip. The
        // position maps straight into focusTypes because the adapter list was built from it in the
        // same order.
        TabLayoutMediator(
            requireView().findViewById<TabLayout>(R.id.focus_root_tabLayout),
            requireView().findViewById<ViewPager2>(R.id.focus_root_viewPager2)
        ) { tab, position ->
            context?.let { currentContext ->
                val focusTab = focusTypes[position]
                tab.customView = AppCompatTextView(currentContext).apply {
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    (focusTab as ITab).getColorStateList(currentContext)?.let { colorStateList ->
                        setTextColor(colorStateList)
                    }
                    text = focusTab.title
                }
                // The tag keeps the tab object with its strip entry, so it can be read back from
                // the TabLayout.Tab.
                tab.tag = focusTab
            }
        }.attach()
    }

    override fun onResume() {
        super.onResume()
        FlurryModule.startLogFocusStayTime(Group.GROUP_A.identifier)
    }

    override fun onPause() {
        // Stopping before super.onPause ends the timing while the fragment is still counted as
        // resumed.
        FlurryModule.stopLogFocusStayTime(Group.GROUP_A.identifier)
        super.onPause()
    }

}
