/*
 * Gson-mapped record of one stock row; every parameter has a default, so Kotlin generates a no-arg
 * constructor and a key missing from the JSON keeps its empty string, NaN or zero.
 */
package com.privovio.mobilebackend.dataservice.model

import com.google.gson.annotations.SerializedName

/**
 * The limit flag stays private and is read only as a boolean, where any non-zero value counts, so
 * 1 and -1 both give true.
 */
data class FundId180Response(
        @SerializedName("股票代號") val stockId: String = "",
        @SerializedName("股票名稱") val stockName: String = "",
        @SerializedName("收盤價") val closePrice: Double = Double.NaN,
        @SerializedName("漲跌") val priceChanged: Double = Double.NaN,
        @SerializedName("漲跌幅") val priceChangedPercentage: Double = Double.NaN,
        @SerializedName("成交量") val volume: Long = 0,
        @SerializedName("漲跌停") private val limitUpOrLimitDown: Int = 0,
        @SerializedName("主力動向1日") val oneDayMainForce: Int = 0,
        @SerializedName("主力動向5日") val fiveDayMainForce: Int = 0,
        @SerializedName("主力動向20日") val twentyDayMainForce: Int = 0
) {

    /**
     * 判斷是否為有效的資料
     */
    fun isValid(): Boolean =
            stockId.isNotEmpty() && stockName.isNotEmpty()

    /**
     * 判斷該股票是否已經漲停或是跌停
     *
     * @return true 為有漲停或跌停 以及 false 為非漲停或跌停
     */
    fun isLimitUpOrLimitDown(): Boolean =
            limitUpOrLimitDown != 0
}
