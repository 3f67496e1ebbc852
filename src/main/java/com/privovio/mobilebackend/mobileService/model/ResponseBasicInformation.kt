/*
 * Holds a stock's basic information as Gson maps it from JSON keys written as Chinese labels,
 * keeping every value, even prices and ratios, as a string. Each property has a default, so the
 * no-argument call used below builds a complete record.
 */
package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * 基本資訊
 */
data class ResponseBasicInformation(
    @SerializedName("股票代號")
    val stockId: String = "",
    @SerializedName("股票名稱")
    val stockName: String = "",
    @SerializedName("產業分類")
    val industryDescription: String = "",
    @SerializedName("經營項目")
    val businessDescription: String = "",
    @SerializedName("股本(億)")
    val capitalStockFor100Million: String = "",
    @SerializedName("市值(億)")
    val marketValueFor100Million: String = "",
    @SerializedName("掛牌年數")
    val subsistingYear: String = "",
    @SerializedName("近一年最高價")
    val highestPriceIn1Year: String = "",
    @SerializedName("近三年最高價")
    val highestPriceIn3Years: String = "",
    @SerializedName("近一年最低價")
    val lowestPriceIn1Year: String = "",
    @SerializedName("近三年最低價")
    val lowestPriceIn3Years: String = "",
    @SerializedName("均線狀態")
    val maStatus: String = "",
    @SerializedName("本益比")
    val peRate: String = "",
    @SerializedName("預估本益比")
    val estimatePeRate: String = "",
    @SerializedName("股價淨值比")
    val priceNetRate: String = "",
    @SerializedName("ROE(近四季)")
    val roeIn4Quarters: String = "",
    @SerializedName("殖利率(%)")
    val yieldRate: String = ""
) {
    /**
     * Gives callers one shared fallback record instead of building a new one each time.
     */
    companion object {
        /**
         * Built once with every property at its default; since all properties are read-only,
         * sharing it is fine, and copy() derives variants without changing it.
         */
        val DEFAULT = ResponseBasicInformation()
    }
}
