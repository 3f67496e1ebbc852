/*
 * Describes the broker trade pages: one for bought trades and one for sold trades, each with a
 * title and a BrokerTradeType. getTabs builds both pages and then sets brokerId and brokerName on
 * each one. createFragment reads those fields when it builds a BrokerTradeFragment.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.rootbrokertrade

import com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.rootbrokertrade.brokertrade.BrokerTradeFragment
import com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.rootbrokertrade.brokertrade.BrokerTradeType
import module.viewpager.ViewPager2Item

data class RootBrokerTradeTab(
    private val tabTitle: String,
    private val brokerTradeType: BrokerTradeType
) : ViewPager2Item {
    /**
     * As a data class, hashCode uses only tabTitle and brokerTradeType, so brokerId and brokerName
     * never change the id.
     */
    override val id: Long
        get() = this.hashCode().toLong()

    override val title: String
        get() = tabTitle

    /**
     * Set only by getTabs; calling createFragment on a tab built any other way throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var brokerId: String
    private lateinit var brokerName: String

    override fun createFragment(): BrokerTradeFragment {
        return BrokerTradeFragment.newInstance(brokerTradeType, brokerId, brokerName)
    }

    companion object {
        fun getTabs(brokerId: String, brokerName: String) = listOf(
            RootBrokerTradeTab(
                tabTitle = "買方Top15",
                brokerTradeType = BrokerTradeType.BOUGHT
            ),
            RootBrokerTradeTab(
                tabTitle = "賣方Top15",
                brokerTradeType = BrokerTradeType.SOLD
            )
        ).onEach {
            it.brokerId = brokerId
            it.brokerName = brokerName
        }
    }
}
