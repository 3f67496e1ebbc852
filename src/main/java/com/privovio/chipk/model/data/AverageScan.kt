/*
 * Gson-mapped row of one stock's moving averages and prior close; each SerializedName holds the
 * Chinese JSON key, and every field is a nullable string, null when absent.
 */
package com.privovio.chipk.model.data

import com.google.gson.annotations.SerializedName

data class AverageScan(
    //股票代號
    @SerializedName("股票代號")
    val id: String?,
    //股票名稱
    @SerializedName("股票名稱")
    val name: String?,
    //5MA
    @SerializedName("5MA")
    val ma5: String?,
    //20MA
    @SerializedName("20MA")
    val ma20: String?,
    //60MA
    @SerializedName("60MA")
    val ma60: String?,
    //240MA
    @SerializedName("240MA")
    val ma240: String?,
    //昨日收盤價
    @SerializedName("昨日收盤價")
    val closePrice: String?
)
