package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * 指數內含股票
 */
data class StocksInIndexResponse(

    @SerializedName("Stocks")
    val stocks: List<Stock> = emptyList()

)
