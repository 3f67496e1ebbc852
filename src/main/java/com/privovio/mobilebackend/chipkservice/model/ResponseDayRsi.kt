/*
 * Gson binds one dated row's RSI(5) and RSI(10) JSON values to String properties, and keys the
 * JSON omits keep their "" defaults.
 */
package com.privovio.mobilebackend.chipkservice.model

import com.google.gson.annotations.SerializedName

data class ResponseDayRsi(
    /**
     * 日期
     */
    @SerializedName("日期")
    val date: String = "",

    /**
     * RSI(5)
     */
    @SerializedName("RSI(5)")
    val rsi5: String = "",

    /**
     * RSI(10)
     */
    @SerializedName("RSI(10)")
    val rsi10: String = "",
)
