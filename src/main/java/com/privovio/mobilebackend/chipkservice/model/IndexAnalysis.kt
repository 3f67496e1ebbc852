/*
 * Maps one JSON record of index figures onto Kotlin properties through Gson, each @SerializedName
 * giving the exact Chinese key.
 */
package com.privovio.mobilebackend.chipkservice.model

import com.google.gson.annotations.SerializedName

/**
 * All values stay Strings, so callers must parse any numbers themselves; since every parameter has
 * a default, a key absent from the JSON leaves its field empty.
 */
data class IndexAnalysis(
    @SerializedName("外資淨未平倉")
    val foreignInvestmentNetOpen: String = "",
    @SerializedName("外資期貨未平倉增減")
    val foreignInvestmentNetOpenDifference: String = "",
    @SerializedName("散戶淨未平倉")
    val retailPlayersNetOpen: String = "",
    @SerializedName("散戶期貨未平倉增減")
    val retailPlayersNetOpenDifference: String = "",
    @SerializedName("三大法人買賣超(億)")
    val institutionalInvestorsBoughtSold: String = "",
    @SerializedName("外資買賣超(億)")
    val foreignInvestmentBoughtSold: String = "",
    @SerializedName("投信買賣超(億)")
    val investmentTrustBoughtSold: String = "",
    @SerializedName("自營商買賣超(億)")
    val dealerBoughtSold: String = "",
    @SerializedName("官股買賣超(億)")
    val governmentOwnedStockBoughtSold: String = "",
    @SerializedName("融資變動(億)")
    val financingChange: String = "",
    @SerializedName("融券變動(億)")
    val loanChange: String = "",
    @SerializedName("盤勢多空")
    val indexTendency: String = ""
)
