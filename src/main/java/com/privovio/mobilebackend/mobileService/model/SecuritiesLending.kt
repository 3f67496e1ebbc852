/*
 * Maps one dated JSON row of margin, short-selling and day-trading figures through Gson.
 */
package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON keep it; closePrice uses NaN,
 * unlike zero.
 */
data class SecuritiesLending(
    @SerializedName("日期") val date: String = "",
    @SerializedName("當沖成交量") val dayTradingVolume: Int = 0,
    @SerializedName("融資增減") val marginTradingDifference: Int = 0,
    @SerializedName("融資餘額") val marginTradingBalance: Int = 0,
    @SerializedName("融券增減") val shortSellingDifference: Int = 0,
    @SerializedName("融券餘額") val shortSellingBalance: Int = 0,
    @SerializedName("券資比") val shortSellingMarginTradingRatio: Double = 0.0,
    @SerializedName("借券賣出餘額") val shortSellingCreditBalance: Int = 0,
    @SerializedName("收盤價") val closePrice: Double = Double.NaN,
)
