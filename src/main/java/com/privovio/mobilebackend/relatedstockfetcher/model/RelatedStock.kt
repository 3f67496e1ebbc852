/*
 * One related stock entry; absent keys default to empty id and name and a 0.0 score.
 */
package com.privovio.mobilebackend.relatedstockfetcher.model

import com.google.gson.annotations.SerializedName

data class RelatedStock(
    @SerializedName("stockId")
    val stockId:String = "",

    @SerializedName("stockName")
    val stockName:String = "",

    @SerializedName("score")
    val score:Double = 0.0
)
