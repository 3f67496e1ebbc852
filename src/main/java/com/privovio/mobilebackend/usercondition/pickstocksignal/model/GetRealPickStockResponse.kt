/*
 * Reply of the pick-stock GET, with one condition for bull and one for bear; an absent side
 * becomes NOT_SET.
 */
package com.privovio.mobilebackend.usercondition.pickstocksignal.model

import com.google.gson.annotations.SerializedName

data class GetRealPickStockResponse(
    @SerializedName("bull") val bull: SignalCondition = SignalCondition.NOT_SET,
    @SerializedName("bear") val bear: SignalCondition = SignalCondition.NOT_SET
)
