/*
 * Gson parses one deal type mark record into this class; every field is nullable, so absent keys
 * stay null.
 */
package com.privovio.capitalorder.model.data.dealtypemark

import com.google.gson.annotations.SerializedName

data class DealTypeMarkResponseBody(
    @SerializedName("日期")
    val date: String? = null,
    @SerializedName("股票代號")
    val stockId: String? = null,
    @SerializedName("股票名稱")
    val stockName: String? = null,
    @SerializedName("可先買後賣現股當沖註記")
    val dealTypeMark: String? = null
)
