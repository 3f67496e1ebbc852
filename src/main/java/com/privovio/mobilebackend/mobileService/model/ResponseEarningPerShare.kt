/*
 * Holds one quarter's earnings figures, with Gson mapping each Chinese JSON key onto an English
 * property.
 */
package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * Absent decimal fields default to NaN and absent Long amounts to 0, so a zero amount looks the
 * same as a missing one.
 */
data class ResponseEarningPerShare(

    /**
     * 年季
     */
    @SerializedName("年季")
    val yearQuarter: String = "",

    /**
     * 公告基本每股盈餘(元)
     */
    @SerializedName("公告基本每股盈餘(元)")
    val earningPerShare: Double = Double.NaN,

    /**
     * 業外收支
     */
    @SerializedName("業外收支")
    val nonOperatingRevenueInThousand: Long = 0,

    /**
     * 稅前純益(千)
     */
    @SerializedName("稅前純益(千)")
    val profitBeforeTaxInThousand: Long = 0,

    /**
     * 業外占淨利比
     */
    @SerializedName("業外占淨利比")
    val nonOperatingMargin: Double = Double.NaN,

    /**
     * 收盤價
     */
    @SerializedName("收盤價")
    val closePrice: Double = Double.NaN
)
