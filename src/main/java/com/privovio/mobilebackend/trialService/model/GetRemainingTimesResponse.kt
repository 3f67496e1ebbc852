/*
 * Gson model of the GetRemainingTimes reply; an absent field stays 0.
 */
package com.privovio.mobilebackend.trialService.model

import com.google.gson.annotations.SerializedName

data class GetRemainingTimesResponse(
    @SerializedName("remainingTimes") val remainingTimes: Int = 0
)
