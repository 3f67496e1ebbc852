/*
 * Gson maps one dated row carrying the 主力買賣超 and 買賣家數差 keys into String properties, leaving "" for
 * any key the JSON omits.
 */
package com.privovio.mobilebackend.chipkservice.model

import com.google.gson.annotations.SerializedName

data class ResponseMajorVolumeAndDiff(
    /**
     * 日期
     */
    @SerializedName("日期")
    val date: String = "",

    /**
     * 主力買賣超
     */
    @SerializedName("主力買賣超")
    val majorVolume: String = "",

    /**
     * 買賣家數差
     */
    @SerializedName("買賣家數差")
    val volumeDiff: String = "",
)
