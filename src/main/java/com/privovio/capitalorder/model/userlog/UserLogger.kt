/*
 * Gives the app one entry point for recording user actions. Each function builds a new event
 * object and hands it to FlurryAdapter. Every function except logMainTabEndTime calls
 * FlurryAdapter.log; that one calls logEndTime. Only the tab and sale-type events take an
 * argument, which is passed to setParameters before the event is handed over. Nothing here keeps
 * the event from logMainTabStartTime, so the matching end call sends a separate BrokerOrder with
 * the same name and tab.
 */
package com.privovio.capitalorder.model.userlog

import com.privovio.analytics.flurry.FlurryAdapter
import com.privovio.capitalorder.model.userlog.event.AgreePrivacyPolicy
import com.privovio.capitalorder.model.userlog.event.BrokerOpenAccount
import com.privovio.capitalorder.model.userlog.event.BrokerOrder
import com.privovio.capitalorder.model.userlog.event.BrokerSignIn
import com.privovio.capitalorder.model.userlog.event.BrokerSignOut
import com.privovio.capitalorder.model.userlog.event.DisagreePrivacyPolicy
import com.privovio.capitalorder.model.userlog.event.OrderClear
import com.privovio.capitalorder.model.userlog.event.OrderDelete
import com.privovio.capitalorder.model.userlog.event.StockSaleType

object UserLogger {

    /**
     * 進入開戶頁面
     */
    fun logOpenAccount() {
        FlurryAdapter.log(BrokerOpenAccount())
    }

    /**
     * 同意隱私權
     */
    fun logAgreePrivatePolicy() {
        FlurryAdapter.log(AgreePrivacyPolicy())
    }

    /**
     * 券商/銀行登入
     */
    fun logBrokerSignIn() {
        FlurryAdapter.log(BrokerSignIn())
    }

    /**
     * 不同意隱私權
     */
    fun logDisagreePrivatePolicy() {
        FlurryAdapter.log(DisagreePrivacyPolicy())
    }

    /**
     * 主頁tab start紀錄
     */
    fun logMainTabStartTime(tab: BrokerOrder.Tab) {
        // The tab is passed to setParameters inside apply, so the event carries it before log sees
        // it. For example, ORDER contributes the pair Tab to Order.
        FlurryAdapter.log(BrokerOrder().apply { setParameters(tab) })
    }

    /**
     * 主頁tab end紀錄
     */
    fun logMainTabEndTime(tab: BrokerOrder.Tab) {
        FlurryAdapter.logEndTime(BrokerOrder().apply { setParameters(tab) })
    }

    /**
     * 庫存點按事件紀錄
     */
    fun logInventorySaleType(type: StockSaleType.Type) {
        // Same pattern as the tab event; for example, ZERO contributes the pair Tab to
        // FractionalShares.
        FlurryAdapter.log(StockSaleType().apply {
            setParameters(type)
        })
    }

    /**
     * 刪除交易設定
     */
    fun logOrderDelete() {
        FlurryAdapter.log(OrderDelete())
    }

    /**
     * 登出證券戶/銀行戶
     */
    fun logSignOut() {
        FlurryAdapter.log(BrokerSignOut())
    }

    /**
     * 清除交易設定
     */
    fun logOrderClear() {
        FlurryAdapter.log(OrderClear())
    }
}
