/*
 * Gson request body for a page of reward history, sent with capitalized JSON keys.
 */
package com.privovio.mobilebackend.activityservice.loginreward.request

import com.google.gson.annotations.SerializedName

data class GetRewardHistoryRequest(
    @SerializedName("FetchCount")
    val fetchCount: Int,
    @SerializedName("RecordSn")
    val recordSn: Int
)
