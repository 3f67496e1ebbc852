package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * K線指標(月): a month's RSI values; the date may carry a day part after yyyyMM, and a blank cell
 * stays NaN.
 */
data class MonthTechnicalIndicatorResponse(
    @SerializedName("日期")
    val date: String = "",
    @SerializedName("RSI(5)")
    val rsi5: Double = Double.NaN,
    @SerializedName("RSI(10)")
    val rsi10: Double = Double.NaN
)
