package com.privovio.mobilebackend.chipkservice.model

import com.google.gson.annotations.SerializedName

/**
 * 籌碼 k service - 取得 week K, D
 */
data class ResponseWeekKd(
    /**
     * 日期
     */
    @SerializedName("日期")
    val date: String  = "",

    /**
     * 週K (9) (非還原)
     */
    @SerializedName("週K(9)(非還原)")
    val kValue: String  = "",

    /**
     * D值 (9) (非還原)
     */
    @SerializedName("週D(9)(非還原)")
    val dValue: String  = "",

    /**
     * 週K (9) (還原)
     */
    @SerializedName("週K(9)(還原)")
    val originalKValue: String  = "",

    /**
     * D值 (9) (還原)
     */
    @SerializedName("週D(9)(還原)")
    val originalDValue: String  = ""
)
