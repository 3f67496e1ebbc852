package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * 取得購買網址回應資料
 */
data class GetMediaPurchaseUrlResponse(
    @SerializedName("Url")
    val url: String = ""
)
