/*
 * Body for the update call, with the same fields as the add request plus ConditionId, which names
 * the condition to change.
 */
package com.privovio.mobilebackend.usercondition.pricemonitor.model

import com.google.gson.annotations.SerializedName

data class RequestUpdateCondition(
    @SerializedName(value = "AppId")
    val appId: Int,
    @SerializedName(value = "Guid")
    val guid: String,
    @SerializedName(value = "ConditionId")
    val conditionId: Long,
    @SerializedName(value = "StrategyId")
    val strategyId: Int,
    @SerializedName(value = "Condition")
    val updateConditionParam: UpdateConditionParam,
) {
    /**
     * Same shape as AddConditionParam, also sent as Condition.TargetPrice.
     */
    data class UpdateConditionParam(
        @SerializedName(value = "TargetPrice")
        val monitorPrice: Double
    )
}
