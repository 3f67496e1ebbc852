/*
 * Describes one custom group as a ViewPager2 page, titled with the group name, whose fragment is
 * built from id, name and position.
 */
package com.privovio.chipk.screen.mainpage.customGroup

import com.privovio.chipk.screen.mainpage.customGroup.content.CustomGroupFragment

import module.viewpager.ViewPager2Item

data class CustomGroupTab(
    val customGroupId: String,
    val customGroupName: String,
    val position: Int
) : ViewPager2Item {
    override fun createFragment(): CustomGroupFragment {
        return CustomGroupFragment.newInstance(customGroupId, customGroupName, position)
    }

    override val title: String
        get() = customGroupName

    /**
     * Derived from the data-class hashCode, so a tab with a different position gets a different
     * id.
     */
    override val id: Long
        get() = hashCode().toLong()
}
