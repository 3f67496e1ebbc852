/*
 * Lists the fixed set of important-broker tabs. Each tab pairs a two-line title, an analytics
 * event name and the broker type its page requests. createFragment builds the tab's page from the
 * broker type and the event name, and logEvent reports a tab change with that same event name.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker

import androidx.fragment.app.Fragment
import com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.importantbroker.ImportantBrokerPickStockFragment
import module.chipk.FirebaseEvent
import module.usecase.importantbroker.UseCaseImportantBrokerType

/**
 * Pager ids are hashes of tabTitle, so two constants with the same title would share an id in the
 * pager.
 */
enum class ImportantBrokerPickStockTab(
    override val tabTitle: String,
    private val tabEventName: String,
    private val requestBrokerType: UseCaseImportantBrokerType
) : BrokerPickStockDetailTab {

    OFFICIAL_BROKER(
        tabTitle = "官股\n券商",
        tabEventName = "official",
        requestBrokerType = UseCaseImportantBrokerType.OFFICIAL_BROKER
    ),
    FOREIGN_BROKER(
        tabTitle = "外資\n券商",
        tabEventName = "foreigninvestors",
        requestBrokerType = UseCaseImportantBrokerType.FOREIGN_BROKER
    ),
    LARGE_BROKER(
        tabTitle = "大型\n券商",
        tabEventName = "large",
        requestBrokerType = UseCaseImportantBrokerType.LARGE_BROKER
    ),
    MEDIUM_BROKER(
        tabTitle = "中型\n券商",
        tabEventName = "medium",
        requestBrokerType = UseCaseImportantBrokerType.MEDIUM_BROKER
    ),
    SMALL_BROKER(
        tabTitle = "小型\n券商",
        tabEventName = "small",
        requestBrokerType = UseCaseImportantBrokerType.SMALL_BROKER
    );

    override fun createFragment(): Fragment {
        return ImportantBrokerPickStockFragment.newInstance(requestBrokerType, tabEventName)
    }

    override fun logEvent() {
        FirebaseEvent.BrokerPickStock.ImportantTabChanged(tabEventName).logEvent()
    }
}
