/*
 * Event with the fixed name BrokerSignOut, created by UserLogger.logSignOut.
 */
package com.privovio.capitalorder.model.userlog.event

import com.privovio.analytics.flurry.Event

/**
 * 登出證券戶/銀行戶
 */
class BrokerSignOut : Event(){
    override val name: String = "BrokerSignOut"
}
