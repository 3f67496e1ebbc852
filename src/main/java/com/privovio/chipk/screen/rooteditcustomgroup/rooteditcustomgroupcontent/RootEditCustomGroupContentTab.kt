/*
 * Describes one custom group as a ViewPager2 page whose title is the group name and whose fragment
 * is built from the id and name.
 */
package com.privovio.chipk.screen.rooteditcustomgroup.rooteditcustomgroupcontent

import androidx.fragment.app.Fragment
import com.privovio.chipk.screen.rooteditcustomgroup.rooteditcustomgroupcontent.editcustomgroupcontent.EditCustomGroupContentFragment
import module.viewpager.ViewPager2Item

/**
 * 自訂分組顯示用的 Item
 *
 * @property customGroupId 自訂分組的 id
 * @property customGroupName 自訂分組的 name
 */
data class RootEditCustomGroupContentTab(val customGroupId: String, val customGroupName: String) : ViewPager2Item {

    override fun createFragment(): Fragment = EditCustomGroupContentFragment.newInstance(customGroupId, customGroupName)

    override val title: String
        get() = customGroupName
    /**
     * The id comes from the data class hash of id and name, so a renamed group gets a new item id.
     */
    override val id: Long
        get() = hashCode().toLong()
}
