/*
 * Gson model for one dated row holding two K/D pairs under separate JSON keys; all fields are
 * text, empty when the key is missing.
 */
package com.privovio.mobilebackend.chipkservice.model

import com.google.gson.annotations.SerializedName

data class ResponseDayKd(
    @SerializedName("日期")
    val date: String = "",
    @SerializedName("日K(9)(非還原)")
    val kValue: String = "",
    @SerializedName("日D(9)(非還原)")
    val dValue: String = "",
    @SerializedName("K(9)")
    val originalKValue: String = "",
    @SerializedName("D(9)")
    val originalDValue: String = ""
)
