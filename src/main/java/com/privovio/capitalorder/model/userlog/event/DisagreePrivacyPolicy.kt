/*
 * Event with the fixed name PrivacyPolicy_No, created by UserLogger.logDisagreePrivatePolicy.
 */
package com.privovio.capitalorder.model.userlog.event

import com.privovio.analytics.flurry.Event

/**
 * 不同意個人資料保護法
 */
class DisagreePrivacyPolicy : Event() {

    override val name: String = "PrivacyPolicy_No"
}
