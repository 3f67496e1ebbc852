/*
 * Gson request body for claiming a referral reward. Each property is written under its annotated
 * key, so lowercase and capitalized keys are mixed.
 */
package com.privovio.mobilebackend.activityservice.referralreward.model.receivereferralreward

import com.google.gson.annotations.SerializedName

data class RequestReceiveReferralReward(
    @SerializedName("appId")
    val appId: Int,
    @SerializedName("guid")
    val guid: String,
    @SerializedName("EventId")
    val eventId: Int,
    @SerializedName("ReferrerId")
    val referrerId: Int
)
