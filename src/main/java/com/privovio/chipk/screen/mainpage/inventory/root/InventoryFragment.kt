/*
 * Shows the inventory screen as a tab strip in the top view above a child content area. Selecting
 * a tab asks InventoryViewModel to switch page. The ViewModel's page LiveData, observed from
 * onActivityCreated, drives which child fragment fills the content area. The ViewModel may answer
 * any request with Page.Error, so a tab choice can end on NoLoginFragment instead of the chosen
 * page.
 */
package com.privovio.chipk.screen.mainpage.inventory.root

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.privovio.chipk.R
import com.privovio.chipk.screen.mainpage.base.MainPageBaseFragment
import com.privovio.chipk.screen.mainpage.inventory.afterplate.AfterPlateFragment
import com.privovio.chipk.screen.mainpage.inventory.realtime.RealtimeFragment
import com.google.android.material.tabs.TabLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

class InventoryFragment :
    MainPageBaseFragment(R.layout.order_fragment_analyze_inventory)
{

    private val viewModel by viewModel<InventoryViewModel>()

    /**
     * Maps tab positions to Page values by their index: position 0 goes to RealTime and 1 goes to
     * AfterPlate. A null tab or any other position is ignored.
     */
    private val tabSelectedListener: TabLayout.OnTabSelectedListener =
        object : TabLayout.OnTabSelectedListener
        {
            override fun onTabReselected(tab: TabLayout.Tab?)
            {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?)
            {

            }

            override fun onTabSelected(tab: TabLayout.Tab?)
            {
                when (tab?.position)
                {
                    Page.RealTime.index ->
                    {
                        viewModel.switchPage(Page.RealTime)
                    }
                    Page.AfterPlate.index ->
                    {
                        viewModel.switchPage(Page.AfterPlate)
                    }
                }
            }
        }

    companion object
    {
        @JvmStatic
        fun newInstance(): InventoryFragment
        {
            return InventoryFragment()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?)
    {
        super.onActivityCreated(savedInstanceState)
        observerPageChange()
    }

    /**
     * Inflates the tab header and hooks up tabSelectedListener on each fresh inflation. When
     * viewGroup or its context is null, it falls back to the base class's top view, which has no
     * tabs.
     */
    override fun getTopView(viewGroup: ViewGroup?): View
    {
        val context = viewGroup?.context
        if (context != null)
        {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.layout_top_view_inventory, viewGroup, false)
            val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
            tabLayout.addOnTabSelectedListener(tabSelectedListener)
            return view
        }
        return super.getTopView(viewGroup)
    }

    private fun observerPageChange()
    {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and resume with a
        // new view; this needs the view to exist, which holds by onActivityCreated.
        viewModel.page.observe(viewLifecycleOwner, object : Observer<Page>
        {
            override fun onChanged(page: Page?)
            {
                // A null page or any other value leaves the current child unchanged.
                if (page == Page.Error)
                {
                    switchFragmentInChild<NoLoginFragment>()
                }
                else if (page == Page.RealTime)
                {
                    switchFragmentInChild<RealtimeFragment>()
                }
                else if (page == Page.AfterPlate)
                {
                    switchFragmentInChild<AfterPlateFragment>()
                }
            }
        })
    }

    // Replaces the child content area with a fresh instance of T.
    private inline fun <reified T : Fragment> switchFragmentInChild(bundle: Bundle? = null)
    {
        // Each call builds a new instance by reflection, so T needs a public no-argument
        // constructor; replace drops the previous child, and without addToBackStack, back does not
        // restore it.
        val transaction = childFragmentManager.beginTransaction()
        val fragment = T::class.java.newInstance().apply { arguments = bundle }
        transaction.replace(R.id.content_frameLayout, fragment)
        transaction.commit()
    }
}
