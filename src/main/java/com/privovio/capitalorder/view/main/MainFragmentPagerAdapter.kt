/*
 * Supplies the five tab fragments and their titles to the pager. getItem builds a new
 * argument-less fragment for each position. instantiateItem and destroyItem record in fragPages
 * which fragment currently occupies each slot, and getItemPosition looks fragments up there. The
 * count comes from the array size, and titles come from a string array resource indexed by
 * position, which needs at least five entries.
 */
package com.privovio.capitalorder.view.main

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.privovio.capitalorder.R
import com.privovio.capitalorder.view.delegatereport.DelegateReportFragment
import com.privovio.capitalorder.view.inoutmoney.InOutMoneyFragment
import com.privovio.capitalorder.view.inventory.InventoryFragment
import com.privovio.capitalorder.view.order.main.OrderFragment
import com.privovio.capitalorder.view.successreport.SuccessReportFragment

class MainFragmentPagerAdapter(context: Context, fragmentManager: FragmentManager)
    : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * One slot per tab, holding null until a fragment is instantiated there or after it is
     * destroyed.
     */
    private val fragPages = arrayOfNulls<Fragment>(5)
    private val titles = context.resources.getStringArray(
        R.array.order_main_menu
    )

    override fun getItem(position: Int): Fragment {
        return when(position) {
            // newInstance calls each fragment's no-argument constructor reflectively.
            0 -> OrderFragment::class.java.newInstance()
            1 -> DelegateReportFragment::class.java.newInstance()
            2 -> SuccessReportFragment::class.java.newInstance()
            3 -> InventoryFragment::class.java.newInstance()
            4 -> InOutMoneyFragment::class.java.newInstance()
            else -> throw IllegalArgumentException("尚未指定Fragment")
        }.apply {
            // Arguments are cleared, so each tab starts with no bundle.
            arguments = null
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    override fun getCount(): Int {
        return fragPages.size;
    }

    override fun getItemPosition(item: Any): Int {
        // A tracked fragment reports its slot index. An untracked one gives -1, which equals
        // PagerAdapter.POSITION_UNCHANGED.
        return fragPages.indexOf(item as Fragment)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val frag = super.instantiateItem(container, position) as Fragment
        // super returns the fragment the manager already holds or one from getItem, and storing it
        // lets getItemPosition find it.
        fragPages[position] = frag
        return frag
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // The slot is cleared before super removes the fragment.
        fragPages[position] = null
        super.destroyItem(container, position, item)
    }
}
