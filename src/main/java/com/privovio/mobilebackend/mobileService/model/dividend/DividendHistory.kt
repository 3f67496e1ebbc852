/*
 * Holds one dividend record whose Gson names are the source's column titles. Every parameter has a
 * default, so the class has a no-arg constructor and Gson leaves absent keys at these defaults.
 */
package com.privovio.mobilebackend.mobileService.model.dividend

import com.google.gson.annotations.SerializedName

data class DividendHistory(
    @SerializedName("年季")
    val quarter: String = "",
    @SerializedName("現金股利合計(元)")
    val cashDividend: Double = 0.0,
    @SerializedName("股票股利合計(元)")
    val shareDividend: Double = 0.0,
    @SerializedName("現金股利殖利率(%)")
    val dividendYield: Double = 0.0,
    @SerializedName("除息日")
    val cashExDividendDate: String = "",
    @SerializedName("領息日期")
    val cashPaymentDate: String = "",
    @SerializedName("收盤價")
    val closePrice: Double = 0.0,
    @SerializedName("平均五年殖利率")
    val averageDividendYield: Double = 0.0,
    @SerializedName("五年填息天數平均")
    val averageRecoverDividendDate: Double = Double.NaN, // 填息天數平均
    @SerializedName("填息天數")
    val recoverDividendDate: Int = -1,
    @SerializedName("除權日")
    val shareExDividendDate: String = "",
    @SerializedName("領股日期")
    val sharePaymentDate: String = "",
)
