package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * 登入回應資料
 */
data class GetLoginRewardResponse(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean = false,
    @SerializedName("CumulativeDays")
    val cumulativeDays: Int = 0
)
