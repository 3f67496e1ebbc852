package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * 基金淨值
 * @param date 日期
 * @param netAssetValue 淨值
 */
data class FundNetAssetValue(
    @SerializedName("日期")
    val date: String = "",
    @SerializedName("淨值:期底")
    val netAssetValue: Double = Double.NaN
)
