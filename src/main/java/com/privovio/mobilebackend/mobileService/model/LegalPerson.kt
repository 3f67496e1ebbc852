/*
 * One date's net buy/sell counts per institutional group, plus the close, read by Gson under the
 * Chinese JSON keys.
 */
package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * Absent keys keep their defaults, so a missing count reads 0 but a missing close stays NaN.
 */
data class LegalPerson(
        //日期
        @SerializedName("日期") val date: String = "",
        //外資買賣超
        @SerializedName("外資買賣超") val foreignBoughtSold: Int = 0,
        //投信買賣超
        @SerializedName("投信買賣超") val entrustBoughtSold: Int = 0,
        //自營商買賣超
        @SerializedName("自營商買賣超") val dealerBoughtSold: Int = 0,
        //三大法人買賣超
        @SerializedName("三大法人買賣超") val institutionalInvestorsBoughtSold: Int = 0,
        //收盤價
        @SerializedName("收盤價") val closePrice: Double = Double.NaN
)
