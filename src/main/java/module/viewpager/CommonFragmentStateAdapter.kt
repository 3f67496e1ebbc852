/*
 * Feeds ViewPager2 from a list of ViewPager2Item that AsyncListDiffer diffs off the main thread.
 * Every adapter callback reads the differ's current list, so the pages change only once a
 * submitList result is committed. Each item's id serves as its stable id: getItemId and
 * containsItem let FragmentStateAdapter keep the fragments of surviving items and drop those whose
 * ids are gone.
 */
package module.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter

class CommonFragmentStateAdapter : FragmentStateAdapter {

    /**
     * The differ is lazy because it needs this adapter, and it sends its insert, remove and move
     * updates back to it.
     */
    private val differ by lazy {
        AsyncListDiffer(this, ViewPager2ItemCallback())
    }

    val currentList: List<ViewPager2Item>
        get() = differ.currentList

    constructor(fragment: Fragment) : super(fragment)

    constructor(fragmentActivity: FragmentActivity) : super(fragmentActivity)

    constructor(fragmentManager: FragmentManager, lifeCycle: Lifecycle) : super(fragmentManager, lifeCycle)

    override fun getItemCount(): Int = differ.currentList.size

    override fun getItemId(position: Int): Long =
        differ.currentList[position].id

    /**
     * This must agree with getItemId. Any id not in the current list makes the fragment for that
     * id eligible for removal.
     */
    override fun containsItem(itemId: Long): Boolean =
        differ.currentList.any { it.id == itemId }

    override fun createFragment(position: Int): Fragment =
        differ.currentList[position].createFragment()

    @JvmOverloads
    fun submitList(newList: List<ViewPager2Item>, commitCallback: Runnable? = null) {
        // Until the diff commits, getItemCount and the other callbacks still report the old list.
        // commitCallback runs after the new list is in place.
        differ.submitList(newList, commitCallback)
    }

    private class ViewPager2ItemCallback : DiffUtil.ItemCallback<ViewPager2Item>() {

        override fun areItemsTheSame(oldItem: ViewPager2Item, newItem: ViewPager2Item): Boolean =
            oldItem.id == newItem.id

        /**
         * Contents are compared by hashCode only, so two items with equal hashes count as
         * unchanged.
         */
        override fun areContentsTheSame(oldItem: ViewPager2Item, newItem: ViewPager2Item): Boolean =
            oldItem.hashCode() == newItem.hashCode()
    }

}
