/*
 * Maps one dated row of holding rates from Chinese-keyed JSON through Gson.
 */
package com.privovio.mobilebackend.mobileService.model.kchart.subchart

import com.google.gson.annotations.SerializedName

/**
 * The rate fields are var and can be rewritten after parsing, and any missing key stays empty.
 */
data class ResponseHoldingRate(
    @SerializedName("日期") val date: String = "",

    @SerializedName("內部人持股") var employeeHoldingRate: String = "",

    @SerializedName("大戶持股") var majorHoldingRate: String = "",

    @SerializedName("散戶持股") var retailHoldingRate: String = "",
)
