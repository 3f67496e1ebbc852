/*
 * Holds one quarter's profit figures, with Gson mapping the Chinese JSON column labels onto these
 * English-named properties.
 */
package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so an absent key leaves amounts at 0 but ratios and price at NaN,
 * keeping a missing value apart from a real zero.
 */
data class ResponseProfit(
    @SerializedName("年季")
    val yearQuarter: String = "",
    @SerializedName("營業毛利(千)")
    val grossProfitInThousand: Long = 0,
    @SerializedName("毛利(%)")
    val grossMargin: Double = Double.NaN,
    @SerializedName("稅後淨利(千)")
    val netProfitInThousand: Long = 0,
    @SerializedName("稅後純益率(%)")
    val netMargin: Double = Double.NaN,
    @SerializedName("收盤價")
    val closePrice: Double = Double.NaN
)
