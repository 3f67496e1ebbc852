/*
 * Response holding the referral count, read from the JSON key referralCount.
 */
package com.privovio.mobilebackend.activityservice.referralreward.model.referratimes

import com.google.gson.annotations.SerializedName

data class ResponseReferralTimes(
    @SerializedName("referralCount")
    val referralTimes: Int = 0
)
