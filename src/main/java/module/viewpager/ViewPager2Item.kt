/*
 * Defines a page description that supplies a fragment factory, a stable id and a title. Because it
 * extends ViewPagerItem, one item type can feed both the ViewPager2 adapter and the classic pager
 * adapters. The extension functions submit a list to a new CommonFragmentStateAdapter, attach it
 * to a ViewPager2 and, optionally, link a TabLayout whose tab texts come from the same list.
 */
package module.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.privovio.chipk.extension.setupWithViewPager2
import com.google.android.material.tabs.TabLayout

interface ViewPager2Item : ViewPagerItem {

    fun createFragment(): Fragment

    val id: Long

    /**
     * 實作[ViewPagerItem]
     */
    override val item: Fragment
        get() = createFragment()

    val title: String

    /**
     * 實作[ViewPagerItem]
     */
    override val pageTitle: String
        get() = title

}

/**
 * bind viewPager2 to list of [ViewPager2Item]
 */
private fun List<ViewPager2Item>.bindViewPager2(
    viewPager2: ViewPager2,
    adapter: CommonFragmentStateAdapter
) {
    // A fresh adapter's differ has no list yet, so this first list is applied at once, and the
    // pager sees every item as soon as it attaches.
    adapter.submitList(this)
    viewPager2.adapter = adapter
}

/**
 * bind viewPager2 to [androidx.fragment.app.Fragment]
 */
fun List<ViewPager2Item>.bindViewPager2(fragment: Fragment, viewPager2: ViewPager2) {
    bindViewPager2(viewPager2, CommonFragmentStateAdapter(fragment))
}

/**
 * bind viewPager2 to [androidx.fragment.app.FragmentActivity]
 */
fun List<ViewPager2Item>.bindViewPager2(
    fragmentActivity: FragmentActivity,
    viewPager2: ViewPager2
) {
    bindViewPager2(viewPager2, CommonFragmentStateAdapter(fragmentActivity))
}

/**
 * setup tabLayout with viewPager2
 */
private fun TabLayout.setupWithViewPager2Item(
    viewPager2: ViewPager2,
    viewPager2Items: List<ViewPager2Item>
) {
    // Tab texts are looked up by index in the same list that was submitted, so its order must
    // match the pages.
    this.setupWithViewPager2(viewPager2) { tab, index ->
        tab.text = viewPager2Items[index].title
    }
}

/**
 * Bind viewPager2 to [androidx.fragment.app.Fragment] and [com.google.android.material.tabs.TabLayout]
 */
fun List<ViewPager2Item>.bindViewPager2AndTabLayout(
    fragment: Fragment,
    viewPager2: ViewPager2,
    tabLayout: TabLayout
) {
    // Binding runs first, so viewPager2 already has its adapter when the TabLayout is linked to
    // it.
    bindViewPager2(fragment, viewPager2)
    tabLayout.setupWithViewPager2Item(viewPager2, this)
}

/**
 * Bind viewPager2 to [androidx.fragment.app.FragmentActivity] and [com.google.android.material.tabs.TabLayout]
 */
fun List<ViewPager2Item>.bindViewPager2AndTabLayout(
    fragmentActivity: FragmentActivity,
    viewPager2: ViewPager2,
    tabLayout: TabLayout
) {
    // The same order applies as in the Fragment overload: the adapter is attached before the tabs
    // are linked.
    bindViewPager2(fragmentActivity, viewPager2)
    tabLayout.setupWithViewPager2Item(viewPager2, this)
}
