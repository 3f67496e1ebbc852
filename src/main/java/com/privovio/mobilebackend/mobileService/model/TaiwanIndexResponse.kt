package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * 台灣指數
 */
data class TaiwanIndexResponse(

    /**
     * 股票代號
     */
    @SerializedName("股票代號")
    val stockId: String = "",

    /**
     * 股票名稱
     */
    @SerializedName("股票名稱")
    val stockName: String = "",

    /**
     * 收盤價
     */
    @SerializedName("收盤價")
    val closePrice: String = "",

    /**
     * 漲跌
     */
    @SerializedName("漲跌")
    val priceChanged: String = "",

    /**
     * 漲幅(%)
     */
    @SerializedName("漲幅(%)")
    val priceChangedPercentage: String = "",

    /**
     * 日期
     */
    @SerializedName("日期")
    val date: String = ""

)
