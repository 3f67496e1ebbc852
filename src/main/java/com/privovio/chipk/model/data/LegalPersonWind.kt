/*
 * Holds one stock's target-price entry, mapped from JSON by Gson through the @SerializedName keys.
 */
package com.privovio.chipk.model.data

import com.google.gson.annotations.SerializedName

data class LegalPersonWind(
    @SerializedName("股票代號")
    val id: String?,
    @SerializedName("股票名稱")
    val name: String?,
    @SerializedName("目標價")
    val targetPrice: String?,
    @SerializedName("目標價筆數")
    val targetNum: String?,

    )
