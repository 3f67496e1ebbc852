/*
 * Defines the two pages of the notification ViewPager2. Each tab supplies its title, an id derived
 * from that title, a newly created fragment and a name for analytics.
 */
package com.privovio.chipk.screen.notification

import androidx.fragment.app.Fragment

import com.privovio.chipk.screen.notification.forumnotification.ForumNotificationFragment
import com.privovio.chipk.screen.notification.pricemonitornotification.PriceMonitorNotificationFragment

import module.chipk.FlurryModule
import module.viewpager.ViewPager2Item

/**
 * 提醒頁籤
 */
enum class NotificationTab(
    private val tabTitle:String,
    private val eventName:String
) : ViewPager2Item{
    /**
     * 討論區
     */
    Forum(
        tabTitle = "討論區",
        eventName = "Forum"
    ){
        // Each call returns a new fragment instance.
        override fun createFragment(): Fragment {
            return ForumNotificationFragment.newInstance()
        }
    },

    /**
     * 個股監控
     */
    PriceMonitor(
        tabTitle = "個股監控",
        eventName = "PriceNtf"
    ){
        override fun createFragment(): Fragment {
            return PriceMonitorNotificationFragment.newInstance()
        }
    };

    /**
     * 分頁標題名稱
     */
    override val title: String get() = tabTitle

    /**
     * The id is the title's hash, so changing a title changes the id, and the tabs need distinct
     * titles.
     */
    override val id: Long get() = tabTitle.hashCode().toLong()

    /**
     * Sends the tab's eventName, not its displayed title, to Flurry.
     */
    fun logOnEvent(){
        FlurryModule.logSelectNotificationTab(eventName)
    }
}
