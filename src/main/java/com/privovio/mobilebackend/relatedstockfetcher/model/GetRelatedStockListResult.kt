/*
 * Wraps the related stock list; an absent relatedStocks key gives an empty list.
 */
package com.privovio.mobilebackend.relatedstockfetcher.model

import com.google.gson.annotations.SerializedName

data class GetRelatedStockListResult(
    @SerializedName("relatedStocks")
    val relatedStocks:List<RelatedStock> = emptyList()
)
