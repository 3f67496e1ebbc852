/*
 * Holds one dated row of institutional ownership figures that Gson parses, with each Kotlin
 * property bound to a Chinese JSON key by @SerializedName. Every value is kept as a String,
 * including lot counts, percentages and net buy/sell, so code that does arithmetic or formatting
 * must parse it first.
 */
package com.privovio.mobilebackend.mobileService.model.kchart.subchart

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor and Gson
 * leaves a field at "" when its key is missing. Each key, including its (張) or (%) suffix, must
 * match the incoming JSON exactly, or the field stays empty.
 */
data class ResponseFoundation(
    /**
     * 日期
     */
    @SerializedName("日期") val date: String = "",

    /**
     * 外資持股(張)
     */
    @SerializedName("外資持股(張)") val foreignShare: String = "",

    /**
     * 外資持股比率(%)
     */
    @SerializedName("外資持股比率(%)") val foreignSharePercentage: String = "",

    /**
     * 外資買賣超
     */
    @SerializedName("外資買賣超") val foreignInvestorsVolume: String = "",

    /**
     * 投信持股(張)
     */
    @SerializedName("投信持股(張)") val investmentTrustShare: String = "",

    /**
     * 投信持股比率(%)
     */
    @SerializedName("投信持股比率(%)") val investmentTrustSharePercentage: String = "",

    /**
     * 投信買賣超
     */
    @SerializedName("投信買賣超") val investmentTrustVolume: String = "",

    /**
     * 自營商持股(張)
     */
    @SerializedName("自營商持股(張)") val brokerShare: String = "",

    /**
     * 自營商持股比率(%)
     */
    @SerializedName("自營商持股比率(%)") val brokerSharePercentage: String = "",

    /**
     * 自營商買賣超
     */
    @SerializedName("自營商買賣超") val brokerVolume: String = "",

    /**
     * 三大法人持股合計
     */
    @SerializedName("三大法人持股合計") val institutionalInvestorsShare: String = "",

    /**
     * 三大法人持股比率(%)
     */
    @SerializedName("三大法人持股比率(%)") val institutionalInvestorsSharePercentage: String = "",

    /**
     * 三大法人買賣超
     */
    @SerializedName("三大法人買賣超") val institutionalInvestorsVolume: String = ""

)
