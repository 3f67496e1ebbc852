package com.privovio.mobilebackend.chipkservice.model

import com.google.gson.annotations.SerializedName

/**
 * 籌碼 k service - 散戶買賣超
 */
data class ResponseRetailVolume(
    /**
     * 日期
     */
    @SerializedName("日期")
    val date: String = "",

    /**
     * 散戶買賣超
     */
    @SerializedName("散戶買賣超")
    val retailVolume: String = ""
)
