/*
 * Lists twelve master-broker tabs, one for each pairing of the DAY, TOMORROW, SHORT and BAND trade
 * groups with REWARD_KING, WINNER and FREAK. Each tab holds a two-line title, an event number and
 * the broker type its page requests. createFragment builds the page from the broker type and the
 * event number, and logEvent reports the tab click with that same number.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker

import com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.masterbroker.MasterBrokerPickStockFragment
import module.chipk.FirebaseEvent
import module.usecase.masterbroker.UseCaseMasterBrokerType

/**
 * Event numbers run from 282 to 293 in declaration order, so adding or reordering constants does
 * not renumber them. Pager ids come from title hashes, so each title must stay unique.
 */
enum class MasterBrokerPickStockTab(
    override val tabTitle: String,
    private val tabEventName: String,
    private val requestBrokerType: UseCaseMasterBrokerType
) : BrokerPickStockDetailTab {

    DAY_TRADE_REWARD_KING(
        tabTitle = "當沖\n報酬王",
        tabEventName = "282",
        requestBrokerType = UseCaseMasterBrokerType.DAY_TRADE_REWARD_KING
    ),
    DAY_TRADE_WINNER(
        tabTitle = "當沖\n常勝軍",
        tabEventName = "283",
        requestBrokerType = UseCaseMasterBrokerType.DAY_TRADE_WINNER
    ),
    DAY_TRADE_FREAK(
        tabTitle = "當沖\n交易狂",
        tabEventName = "284",
        requestBrokerType = UseCaseMasterBrokerType.DAY_TRADE_FREAK
    ),
    TOMORROW_TRADE_REWARD_KING(
        tabTitle = "隔日沖\n報酬王",
        tabEventName = "285",
        requestBrokerType = UseCaseMasterBrokerType.TOMORROW_TRADE_REWARD_KING
    ),
    TOMORROW_TRADE_WINNER(
        tabTitle = "隔日沖\n常勝軍",
        tabEventName = "286",
        requestBrokerType = UseCaseMasterBrokerType.TOMORROW_TRADE_WINNER
    ),
    TOMORROW_TRADE_FREAK(
        tabTitle = "隔日沖\n交易狂",
        tabEventName = "287",
        requestBrokerType = UseCaseMasterBrokerType.TOMORROW_TRADE_FREAK
    ),
    SHORT_TRADE_REWARD_KING(
        tabTitle = "短線\n報酬王",
        tabEventName = "288",
        requestBrokerType = UseCaseMasterBrokerType.SHORT_TRADE_REWARD_KING
    ),
    SHORT_TRADE_WINNER(
        tabTitle = "短線\n常勝軍",
        tabEventName = "289",
        requestBrokerType = UseCaseMasterBrokerType.SHORT_TRADE_WINNER
    ),
    SHORT_TRADE_FREAK(
        tabTitle = "短線\n交易狂",
        tabEventName = "290",
        requestBrokerType = UseCaseMasterBrokerType.SHORT_TRADE_FREAK
    ),
    BAND_TRADE_REWARD_KING(
        tabTitle = "波段\n報酬王",
        tabEventName = "291",
        requestBrokerType = UseCaseMasterBrokerType.BAND_TRADE_REWARD_KING
    ),
    BAND_TRADE_WINNER(
        tabTitle = "波段\n常勝軍",
        tabEventName = "292",
        requestBrokerType = UseCaseMasterBrokerType.BAND_TRADE_WINNER
    ),
    BAND_TRADE_FREAK(
        tabTitle = "波段\n交易狂",
        tabEventName = "293",
        requestBrokerType = UseCaseMasterBrokerType.BAND_TRADE_FREAK
    );

    /**
     * This override returns MasterBrokerPickStockFragment rather than the plain Fragment that the
     * important-broker tabs return, so callers get the concrete type without a cast.
     */
    override fun createFragment(): MasterBrokerPickStockFragment {
        return MasterBrokerPickStockFragment.newInstance(requestBrokerType, tabEventName)
    }

    override fun logEvent() {
        // Unlike the important tabs, every master tab logs under one fixed event name. Tabs are
        // told apart only by their tabEventName number.
        FirebaseEvent.BrokerPickStock.MasterTab("PCK_BrokerageSale_clicked",tabEventName).logEvent()
    }
}
