/*
 * Event with the fixed name BrokerSignIn, created by UserLogger.logBrokerSignIn.
 */
package com.privovio.capitalorder.model.userlog.event

import com.privovio.analytics.flurry.Event

/**
 * 登入證券戶/銀行戶
 */
class BrokerSignIn : Event() {
    override val name: String = "BrokerSignIn"
}
