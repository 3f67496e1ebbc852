/*
 * Binds one dated net buy/sell value from Chinese-keyed JSON through Gson.
 */
package com.privovio.mobilebackend.mobileService.model.kchart.subchart

import com.google.gson.annotations.SerializedName

/**
 * Both fields default to an empty string when absent.
 */
data class ResponseRichManVolume(
    @SerializedName("日期") val date: String = "",

    @SerializedName("中實戶買賣超") val richManVolume: String = ""
)
