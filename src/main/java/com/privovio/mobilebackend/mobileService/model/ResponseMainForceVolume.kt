/*
 * Holds one trading day of main-force buy and sell data, mapped by Gson from Chinese JSON keys.
 */
package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so callers must tell a missing value from a real
 * zero.
 */
data class ResponseMainForceVolume(
    @SerializedName("日期")
    val date: String? = null,

    /**
     * 主力買賣超
     */
    @SerializedName("主力買賣超")
    val mainForceBoughtSold: Int? = null,

    /**
     * 買賣家數差
     */
    @SerializedName("買賣家數差")
    val tradingDifference: Int? = null,

    /**
     * 近5日主力買賣超(%)
     */
    @SerializedName("近5日主力買賣超(%)")
    val chipConcentrate5Day: Double? = null,

    /**
     * 近20日主力買賣超(%)
     */
    @SerializedName("近20日主力買賣超(%)")
    val chipConcentrate20Day: Double? = null,

    /**
     * 收盤價
     */
    @SerializedName("收盤價")
    val closePrice: Double? = null,
)
