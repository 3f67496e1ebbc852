/*
 * Gson model for one price-monitor condition, renaming wire keys such as commKey and isNeedPush;
 * the target price arrives nested inside the condition object.
 */
package com.privovio.mobilebackend.usercondition.pricemonitor.model

import com.google.gson.annotations.SerializedName

data class ResponsePriceMonitorCondition(
    @SerializedName("conditionId")
    val conditionId: Long = -1,
    @SerializedName("commKey")
    val stockId: String = "",
    @SerializedName("strategyId")
    val strategyId: Int = -1,
    @SerializedName("condition")
    val conditionDetail: ConditionDetail = ConditionDetail(),
    @SerializedName("isNeedPush")
    val isNeedNotify: Boolean? = null
) {
    /**
     * The target price defaults to NaN, which compares false with every number, so check isNaN
     * before using it.
     */
    data class ConditionDetail(
        @SerializedName("TargetPrice")
        val monitorPrice: Double = Double.NaN
    )
}
