/*
 * Serves a fixed list of ViewPagerItem to a classic ViewPager, taking each page's fragment and
 * title from the item at the same position. Only the current page's fragment is resumed.
 */
package module.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CommonFragmentPagerAdapter(
    fm: FragmentManager,
    private val items: List<ViewPagerItem>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = items[position].item

    override fun getCount(): Int = items.size

    override fun getPageTitle(position: Int): CharSequence = items[position].pageTitle
}
