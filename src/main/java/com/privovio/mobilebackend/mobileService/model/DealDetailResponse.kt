/*
 * Holds deal details as a list of DealInfoSet entries, plus a time code, success flag, response
 * code and message, mapped by Gson from JSON keys.
 */
package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * Non-nullable fields default to zero, false, an empty list or an empty string.
 */
data class DealDetailResponse(

    @SerializedName("TimeCode")
    val timeCode: Int = 0,
    @SerializedName("DealInfoSet")
    val dealInfoSet: List<DealInfoSet> = listOf(),
    @SerializedName("IsSuccess")
    val isSuccess: Boolean = false,
    @SerializedName("ResponseCode")
    val responseCode: Int = 0,
    @SerializedName("ResponseMsg")
    val responseMsg: String = ""
)
