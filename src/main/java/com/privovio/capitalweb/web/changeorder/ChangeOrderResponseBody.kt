/*
 * Gson model of the change-order reply, with every field nullable so absent JSON keys read as
 * null.
 */
package com.privovio.capitalweb.web.changeorder

import com.google.gson.annotations.SerializedName

data class ChangeOrderResponseBody (
    @SerializedName("Code")
    val code: String?,
    @SerializedName("datas")
    val datas: Datas?,
    @SerializedName("Message")
    val message: String?
) {
    /**
     * Nested under the "datas" key, and both values default to null.
     */
    data class Datas(
        @SerializedName("KeyNo")
        val keyNo: String? = null,
        @SerializedName("OrderNo")
        val orderNo: String? = null
    )
}
