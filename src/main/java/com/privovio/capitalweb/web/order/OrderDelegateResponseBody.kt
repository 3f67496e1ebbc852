/*
 * Gson maps the reply to an order request into this body: a code, a message and a nested Datas
 * block with the key and order numbers.
 */
package com.privovio.capitalweb.web.order

import com.google.gson.annotations.SerializedName

data class OrderDelegateResponseBody(
    @SerializedName("Code")
    val code: String?,
    @SerializedName("datas")
    val datas: Datas?,
    @SerializedName("Message")
    val message: String?
) {
    /**
     * Every field is nullable, so callers must null-check each one before use.
     */
    data class Datas(
        @SerializedName("KeyNo")
        val keyNo: String? = null,
        @SerializedName("OrderNo")
        val orderNo:String? =null
    )
}
