package module.viewpager

import androidx.fragment.app.Fragment

interface ViewPager2Item : ViewPagerItem {

    fun createFragment(): Fragment

    val id: Long

    /**
     * 實作[ViewPagerItem]
     */
    override val item: Fragment
        get() = createFragment()

    /**
     * Also used as the page title.
     */
    val title: String

    /**
     * 實作[ViewPagerItem]
     */
    override val pageTitle: String
        get() = title

}
