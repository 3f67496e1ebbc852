package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * 台灣期貨
 */
data class TaiwanFuturesResponse(

    /**
     * 代號
     */
    @SerializedName("代號")
    val stockId: String = "",

    /**
     * 名稱
     */
    @SerializedName("名稱")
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
     * 漲幅
     */
    @SerializedName("漲幅(%)")
    val priceChangedPercentage: String = "",

    /**
     * 日期
     */
    @SerializedName("日期")
    val date: String = "",

    /**
     * 收盤價pm
     */
    @SerializedName("收盤價pm")
    val pmClosePrice: String = "",

    /**
     * 漲跌pm
     */
    @SerializedName("漲跌pm")
    val pmPriceChanged: String = "",

    /**
     * 漲幅pm
     */
    @SerializedName("漲幅(%)pm")
    val pmPriceChangedPercentage: String = "",

    /**
     * 日期pm
     */
    @SerializedName("日期pm")
    val pmDate: String = ""

)
