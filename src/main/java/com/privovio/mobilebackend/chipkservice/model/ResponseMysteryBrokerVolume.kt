package com.privovio.mobilebackend.chipkservice.model

import com.google.gson.annotations.SerializedName

/**
 * 籌碼 k service - 神祕券商買賣超
 */
data class ResponseMysteryBrokerVolume(
    /**
     * 日期
     */
    @SerializedName("日期")
    val date: String = "",

    /**
     * 買進張數
     */
    @SerializedName("買進張數")
    val buyVolume: String = "",

    /**
     * 賣出張數
     */
    @SerializedName("賣出張數")
    val sellVolume: String = ""
)
