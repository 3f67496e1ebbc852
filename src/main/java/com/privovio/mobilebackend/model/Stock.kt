/*
 * Gson fills stockId from commKey and stockName from commName.
 */
package com.privovio.mobilebackend.model

import com.google.gson.annotations.SerializedName

data class Stock(
    @SerializedName("commKey")
    val stockId: String = "",
    @SerializedName("commName")
    val stockName: String = ""
)
