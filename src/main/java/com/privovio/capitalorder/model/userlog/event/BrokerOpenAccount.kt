/*
 * Event with the fixed name BrokerOpenAccount, created by UserLogger.logOpenAccount.
 */
package com.privovio.capitalorder.model.userlog.event

import com.privovio.analytics.flurry.Event

/**
 * 進入開戶頁面
 */
class BrokerOpenAccount : Event() {

    override val name: String = "BrokerOpenAccount"
}
