/*
 * Event with the fixed name PrivacyPolicy_Yes, created by UserLogger.logAgreePrivatePolicy.
 */
package com.privovio.capitalorder.model.userlog.event

import com.privovio.analytics.flurry.Event

/**
 * 同意個人資料保護法
 */
class AgreePrivacyPolicy : Event() {

    override val name: String = "PrivacyPolicy_Yes"
}
