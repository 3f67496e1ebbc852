/*
 * Maps one fund's JSON row of id, name and year-to-date return percentage via Gson.
 */
package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

data class ServiceFundPerformance(
    @SerializedName("代號") val fundId: String = "",
    @SerializedName("名稱") val fundName: String = "",
    @SerializedName("今年以來績效(%)") val performance: Double = Double.NaN,
)
