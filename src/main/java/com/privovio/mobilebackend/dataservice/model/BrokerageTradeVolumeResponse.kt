package com.privovio.mobilebackend.dataservice.model

import com.google.gson.annotations.SerializedName

/**
 * 證券商買賣資訊
 * @property date 日期
 * @property volumeDiff 張增減
 * @property boughtVolume 買張
 * @property soldVolume 賣張
 */
data class BrokerageTradeVolumeResponse(
    @SerializedName("日期")
    val date: String = "",
    @SerializedName("張增減")
    val volumeDiff: Long = 0,
    @SerializedName("買張")
    val boughtVolume: Long = 0,
    @SerializedName("賣張")
    val soldVolume: Long = 0
)
