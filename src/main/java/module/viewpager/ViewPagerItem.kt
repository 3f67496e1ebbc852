package module.viewpager

import androidx.fragment.app.Fragment

/**
 * Describes a page: its fragment and its title.
 */
interface ViewPagerItem {
    /**
     * Text shown for this page, such as a tab label.
     */
    val pageTitle: CharSequence
    val item: Fragment
}
