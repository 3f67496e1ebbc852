/*
 * Carries one dated row of monthly K(9) and D(9) values parsed by Gson, in both the 非還原 and 還原
 * variants, as unparsed Strings.
 */
package com.privovio.mobilebackend.chipkservice.model

import com.google.gson.annotations.SerializedName

/**
 * The original-prefixed properties bind to the 還原 keys and the others to the 非還原 keys; missing
 * keys default to "".
 */
data class ResponseMonthKd(
    /**
     * 日期
     */
    @SerializedName("日期")
    val date: String = "",

    /**
     * 月K(9)(非還原)
     */
    @SerializedName("月K(9)(非還原)")
    val kValue: String = "",

    /**
     * 月D(9)(非還原)
     */
    @SerializedName("月D(9)(非還原)")
    val dValue: String = "",

    /**
     * 月K(9)(還原)
     */
    @SerializedName("月K(9)(還原)")
    val originalKValue: String = "",

    /**
     * 月D(9)(還原)
     */
    @SerializedName("月D(9)(還原)")
    val originalDValue: String = "",
)
