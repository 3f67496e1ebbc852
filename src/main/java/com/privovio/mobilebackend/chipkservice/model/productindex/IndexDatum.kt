/*
 * Holds one row of index price data, such as daily open, high, low and close, volume and change.
 * Gson maps each property from the JSON key in its @SerializedName annotation rather than from the
 * Kotlin property name.
 */
package com.privovio.mobilebackend.chipkservice.model.productindex

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. When Gson uses
 * it, keys missing from the JSON keep these defaults, while an explicit JSON null still gives
 * null.
 */
data class IndexDatum(@SerializedName("日期") val date: String? = "",
                      @SerializedName("股票名稱") val stockName: String? = "",
                      @SerializedName("開盤價") val openPrice: Float? = 0f,
                      @SerializedName("最高價") val highestPrice: Float? = 0f,
                      @SerializedName("最低價") val lowestPrice: Float? = 0f,
                      @SerializedName("收盤價") val closingPrice: Float? = 0f,
                      @SerializedName("成交量") val totalVolume: Long? = 0L,
                      @SerializedName("成交金額(千)") val totalPrice: Long? = 0L,
                      @SerializedName("漲跌") val priceChange: Float? = 0f,
                      @SerializedName("漲幅(%)") val quoteChange: Float? = 0f)
