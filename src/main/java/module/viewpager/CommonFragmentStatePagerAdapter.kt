/*
 * Serves a fixed list of ViewPagerItem to a classic ViewPager, the same way
 * CommonFragmentPagerAdapter does. Because it extends FragmentStatePagerAdapter, fragments that
 * leave the pager are destroyed and only their saved state is kept.
 */
package module.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class CommonFragmentStatePagerAdapter(
    fm: FragmentManager,
    private val items: List<ViewPagerItem>
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = items[position].item

    override fun getCount(): Int = items.size

    override fun getPageTitle(position: Int): CharSequence = items[position].pageTitle
}
