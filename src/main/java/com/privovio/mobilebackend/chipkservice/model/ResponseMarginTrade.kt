/*
 * Gson reads one dated row with the 當沖張數, 現股當沖 and 借券賣出 keys; the property names differ from the
 * keys, so only the @SerializedName values decide which JSON field fills each property.
 */
package com.privovio.mobilebackend.chipkservice.model

import com.google.gson.annotations.SerializedName

data class ResponseMarginTrade(
    /**
     * 日期
     */
    @SerializedName("日期")
    val date: String = "",

    /**
     * 當沖張數
     */
    @SerializedName("當沖張數")
    val trustVolume: String = "",

    /**
     * 現股當沖
     */
    @SerializedName("現股當沖")
    val dayVolume: String = "",

    /**
     * 借券賣出
     */
    @SerializedName("借券賣出")
    val lendingSell: String = "",
)
