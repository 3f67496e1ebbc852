package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * K線指標(週): a week's RSI values; a blank cell stays NaN.
 */
data class WeekTechnicalIndicatorResponse(
    @SerializedName("日期")
    val date: String = "",
    @SerializedName("RSI(5)")
    val rsi5: Double = Double.NaN,
    @SerializedName("RSI(10)")
    val rsi10: Double = Double.NaN
)
