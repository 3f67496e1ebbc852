/*
 * Gson response that carries per-cluster counts with a statistic base value, a market-closed flag,
 * and the status fields StatusCode, IsSuccess, ResponseCode and ResponseMsg.
 */
package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-arg constructor, and a missing key
 * keeps false, zero or empty.
 */
data class QuoteChangeStatisticResponse(
    @SerializedName("IsMarketClosed")
    val isMarketClosed: Boolean = false,
    @SerializedName("StatisticBase")
    val statisticBase: Double = 0.0,
    @SerializedName("QuoteChangeStatisticList")
    val quoteChangeStatisticList: List<QuoteChangeStatistic> = emptyList(),
    @SerializedName("StatusCode")
    val statusCode: Int = 0,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean = false,
    @SerializedName("ResponseCode")
    val responseCode: Int = 0,
    @SerializedName("ResponseMsg")
    val responseMsg: String = ""
)
