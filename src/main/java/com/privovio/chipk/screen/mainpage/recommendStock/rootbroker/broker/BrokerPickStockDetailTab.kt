package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker

import module.viewpager.ViewPager2Item

interface BrokerPickStockDetailTab : ViewPager2Item {

    val tabTitle: String

    override fun getTitle(): String {
        return tabTitle
    }

    override fun getId(): Long {
        // The id is derived only from the title, so two tabs with the same title share an id; keep
        // titles unique within one list.
        return tabTitle.hashCode().toLong()
    }

    fun logEvent()
}
