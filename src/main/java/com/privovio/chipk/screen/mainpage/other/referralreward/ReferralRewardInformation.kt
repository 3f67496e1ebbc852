/*
 * Gson target for the referral hint JSON, holding display text and link.
 */
package com.privovio.chipk.screen.mainpage.other.referralreward

import com.google.gson.annotations.SerializedName

data class ReferralRewardInformation(
    @SerializedName("text") val content: String,
    @SerializedName("url") val url: String
)
