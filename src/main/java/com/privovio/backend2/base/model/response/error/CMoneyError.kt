package com.privovio.backend2.base.model.response.error

import com.google.gson.annotations.SerializedName

/**
 * The server's error envelope, {"Error": {"Code": n, "Message": "…"}}. Responses extend it so one
 * parse reads either their data or the error; [detail] is null when the call succeeded.
 */
open class CMoneyError(
    @SerializedName(value = "Error", alternate = ["error"])
    val detail: Detail? = null
) {
    /**
     * The error's code and message.
     */
    data class Detail(
        @SerializedName(value = "Code", alternate = ["code"])
        val code: Int?,
        @SerializedName(value = "Message", alternate = ["message"])
        val message: String?
    )
}
