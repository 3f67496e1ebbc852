package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * Gson reads fields by the Chinese JSON keys; prices default to NaN so a missing value stays
 * distinguishable from a real zero, while volume and amount default to 0.
 */
data class KLineData(
        //日期
        @SerializedName("日期") val date: String = "",
        //開盤價
        @SerializedName("開盤價") val openPrice: Double = Double.NaN,
        //最高價
        @SerializedName("最高價") val highestPrice: Double = Double.NaN,
        //最低價
        @SerializedName("最低價") val lowestPrice: Double = Double.NaN,
        //收盤價
        @SerializedName("收盤價") val closePrice: Double = Double.NaN,
        //成交量
        @SerializedName("成交量") val volume: Long = 0,
        //成交總金額(單位:千)
        @SerializedName("成交金額(千)") val totalPriceInThousand: Long = 0,
        //漲跌價
        @SerializedName("漲跌") val priceChanged: Double = Double.NaN,
        //漲跌幅
        @SerializedName("漲幅(%)") val priceChangedPercentage: Double = Double.NaN
) {
    /**
     * Scaled from thousands with Long arithmetic, e.g. 2500 gives 2500000; computed on each read,
     * so it follows fields Gson sets after construction, not serialized, and never overflows below
     * about 9.2e15 thousands.
     */
    val totalPrice get() = totalPriceInThousand * 1000
}
