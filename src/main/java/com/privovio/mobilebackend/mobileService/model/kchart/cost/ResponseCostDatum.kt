/*
 * Gson model for one dated row of cost figures: main-force, foreign-investor, investment-trust and
 * financing costs, plus the 20-period Bollinger band top, average and bottom. Every value, numbers
 * included, is kept as a nullable String.
 */
package com.privovio.mobilebackend.mobileService.model.kchart.cost

import com.google.gson.annotations.SerializedName

/**
 * Each alternate lets Gson read either key variant into the same property, while writing always
 * uses value. Since every parameter has a default, keys missing from the input stay null.
 */
data class ResponseCostDatum(

    @field:SerializedName("日期")
    val date: String? = null,

    @field:SerializedName("主力成本")
    val mainForce: String? = null,

    @field:SerializedName(
        value = "外資成本",
        alternate = ["外資持股成本"]
    )
    val foreignInvestors: String? = null,

    @field:SerializedName(
        value = "投信成本",
        alternate = ["投信持股成本"]
    )
    val investmentTrust: String? = null,

    @field:SerializedName(
        value = "融資成本",
        alternate = ["融資成本(推估)"]
    )
    val financing: String? = null,

    @field:SerializedName(
        value = "保力加通道–頂部(20)",
        alternate = ["週保利加通道–頂部值(20)"]
    )
    val bollingerBandTop: String? = null,

    @field:SerializedName(
        value = "保力加通道–均線(20)",
        alternate = ["週20MA"]
    )
    val bollingerBandAverage: String? = null,

    @field:SerializedName(
        value = "保力加通道–底部(20)",
        alternate = ["週保利加通道–底部值(20)"]
    )
    val bollingerBandBottom: String? = null
)
