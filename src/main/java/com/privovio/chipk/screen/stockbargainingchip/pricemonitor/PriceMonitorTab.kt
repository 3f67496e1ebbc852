/*
 * Defines the two pager tabs of the price monitor screen. Each tab supplies its own fragment, a
 * display title and an event name that is passed to the tab-selection log.
 */
package com.privovio.chipk.screen.stockbargainingchip.pricemonitor

import com.privovio.chipk.screen.stockbargainingchip.pricemonitor.pricemonitors.PriceMonitorsFragment
import com.privovio.chipk.screen.stockbargainingchip.pricemonitor.pricemonitorsetting.PriceMonitorSettingFragment
import module.chipk.FlurryModule
import module.viewpager.ViewPager2Item

enum class PriceMonitorTab(val selectedTabPosition: Int, private val tabTitle: String, private val eventName:String) : ViewPager2Item {
    PriceMonitorSetting(0, "個股設定", "Stock") {
        override fun createFragment(): PriceMonitorSettingFragment {
            return PriceMonitorSettingFragment.newInstance()
        }
    },
    PriceMonitors(1, "全部監控", "List") {
        override fun createFragment(): PriceMonitorsFragment {
            return PriceMonitorsFragment.newInstance()
        }
    };


    /**
     * The pager item id comes from the fixed position, so ids 0 and 1 stay unique and stable.
     */
    override val id: Long
        get() = selectedTabPosition.toLong()

    override val title: String
        get() = tabTitle

    /**
     * Logs this tab's event name, for example "Stock" for the setting tab.
     */
    fun logOnEvent(){
        FlurryModule.logSelectPriceMonitorTab(eventName)
    }

}
