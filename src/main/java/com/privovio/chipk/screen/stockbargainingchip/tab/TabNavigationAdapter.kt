/*
 * Lists tabs for reordering and choosing, and reports the final order and the chosen tab through
 * NavigationFinishListener. Clicking a row logs a Select event with the tab title and finishes
 * with that tab. Calling finish with no argument keeps the current selection.
 */
package com.privovio.chipk.screen.stockbargainingchip.tab

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.screen.stockbargainingchip.SubPageTab
import module.chipk.FirebaseEvent

class TabNavigationAdapter(
    private val tabNavigationListener: NavigationFinishListener
) : ListAdapter<TabNavigationItem, TabNavigationViewHolder>(TabNavigationItemCallback()) {

    /**
     * Positions outside the list, such as -1 from a holder that is no longer bound, are ignored.
     */
    private val onPositionClickListener = { position: Int ->
        if (position >= 0 && itemCount > position) {
            val item = getItem(position)
            FirebaseEvent.StockTabNavigator.Select(item.tab.title).logEvent()
            finish(item.tab)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabNavigationViewHolder {
        return TabNavigationViewHolder(parent)
    }

    override fun onBindViewHolder(holder: TabNavigationViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, onPositionClickListener)
    }

    override fun onViewRecycled(holder: TabNavigationViewHolder) {
        super.onViewRecycled(holder)
        holder.recycle()
    }

    @JvmOverloads
    fun finish(selectedTab: SubPageTab = currentList.find { it.selected }?.tab ?: SubPageTab.Realtime) {
        val tabOrder = currentList.map { it.tab }
        tabNavigationListener.onFinish(tabOrder, selectedTab)
    }

    fun itemMoved(from: Int, to: Int) {
        val newList = currentList.toMutableList().apply {
            // Moves one item: [A, B, C] with from 0 and to 2 becomes [B, C, A]. A new list is
            // submitted so ListAdapter diffs it.
            add(to, removeAt(from))
        }
        submitList(newList.toList())
    }

    fun setTabsAndSelectedTab(tabs: List<SubPageTab>, currentTab: SubPageTab) {
        val items = tabs.map { TabNavigationItem(tab = it, selected = it == currentTab) }
        submitList(items)
    }

    private class TabNavigationItemCallback : DiffUtil.ItemCallback<TabNavigationItem>() {
        /**
         * Rows match by tab, and full equality means a selection change rebinds the row.
         */
        override fun areItemsTheSame(oldItem: TabNavigationItem, newItem: TabNavigationItem): Boolean {
            return oldItem.tab == newItem.tab
        }

        override fun areContentsTheSame(oldItem: TabNavigationItem, newItem: TabNavigationItem): Boolean {
            return oldItem == newItem
        }
    }

    interface NavigationFinishListener {

        /**
         * @param tabOrder final tab display order
         * @param targetTab final selected tab
         */
        fun onFinish(tabOrder: List<SubPageTab>, targetTab: SubPageTab)
    }

}
