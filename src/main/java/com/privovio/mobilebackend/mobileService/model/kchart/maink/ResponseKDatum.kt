/*
 * Holds one candlestick row that Gson reads from Chinese-keyed JSON. Each value stays a nullable
 * string, so absent keys leave fields null.
 */
package com.privovio.mobilebackend.mobileService.model.kchart.maink

import com.google.gson.annotations.SerializedName

data class ResponseKDatum(
    @SerializedName(value = "日期", alternate = ["年月"]) val date: String? = null,
    @SerializedName("開盤價") val openPrice: String? = null,
    @SerializedName("最高價") val highestPrice: String? = null,
    @SerializedName("最低價") val lowestPrice: String? = null,
    @SerializedName("收盤價") val closingPrice: String? = null,
    @SerializedName("漲跌") val priceChange: String? = null,
    @SerializedName("漲幅(%)") val quoteChange: String? = null,
    @SerializedName("成交量") val totalVolume: String? = null
)
