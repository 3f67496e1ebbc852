/*
 * Gson request body for querying the referral count, with each property written under its
 * annotated key.
 */
package com.privovio.mobilebackend.activityservice.referralreward.model.referratimes

import com.google.gson.annotations.SerializedName

data class RequestReferralTimes(
    @SerializedName("appId")
    val appId: Int,
    @SerializedName("guid")
    val guid: String,
    @SerializedName("EventId")
    val eventId: Int
)
