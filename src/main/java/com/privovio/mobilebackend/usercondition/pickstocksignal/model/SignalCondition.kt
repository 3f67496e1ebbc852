/*
 * Gson model of one side's settings: two Long signal values and a push flag.
 */
package com.privovio.mobilebackend.usercondition.pickstocksignal.model

import com.google.gson.annotations.SerializedName

data class SignalCondition(
    @SerializedName("inTradeSignal") val inTradeSignal: Long = 0,
    @SerializedName("afterTradeSignal") val afterTradeSignal: Long = 0,
    @SerializedName("isNeedPush") val isNeedPush: Boolean = false
) {
    companion object {
        /**
         * All-zero value with no push, the default for absent sides.
         */
        val NOT_SET = SignalCondition(0, 0, false)
    }
}
