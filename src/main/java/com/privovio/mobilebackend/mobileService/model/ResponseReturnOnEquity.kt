/*
 * Holds one quarter's return-on-equity figures, with Gson binding the Chinese JSON labels to these
 * properties.
 */
package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * assetInThousand reads the total-equity column and equityInThousand the parent-company owners'
 * equity column; missing ratios and price default to NaN.
 */
data class ResponseReturnOnEquity(
    @SerializedName("年季")
    val yearQuarter: String = "",
    @SerializedName("稅後純益(千)")
    val netProfitInThousand: Long = 0,
    @SerializedName("權益總計(千)")
    val assetInThousand: Long = 0,
    @SerializedName("母公司業主權益(千)")
    val equityInThousand: Long = 0,
    @SerializedName("稅後權益報酬率(%)")
    val returnOnEquity: Double = Double.NaN,
    @SerializedName("收盤價")
    val closePrice: Double = Double.NaN
)
