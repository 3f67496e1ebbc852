/*
 * Defines a pager tab for broker stock picks: the pager title is tabTitle, the page id is that
 * title's hash, and logEvent reports a tap on the tab.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker

import module.viewpager.ViewPager2Item

interface BrokerPickStockDetailTab : ViewPager2Item {

    val tabTitle: String

    override val title: String
        get() = tabTitle

    override val id: Long
        get() = tabTitle.hashCode().toLong()

    fun logEvent()
}
