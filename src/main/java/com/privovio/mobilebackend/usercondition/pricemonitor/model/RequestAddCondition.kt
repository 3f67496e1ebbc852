/*
 * Body for adding a price monitor condition. SerializedName maps the Kotlin names to the server's
 * field names; for example, stockId is sent as CommKey.
 */
package com.privovio.mobilebackend.usercondition.pricemonitor.model

import com.google.gson.annotations.SerializedName

data class RequestAddCondition(
    @SerializedName(value = "AppId")
    val appId: Int,
    @SerializedName(value = "Guid")
    val guid: String,
    @SerializedName(value = "CommKey")
    val stockId: String,
    @SerializedName(value = "StrategyId")
    val strategyId: Int,
    @SerializedName(value = "Condition")
    val addConditionParam: AddConditionParam,
) {
    /**
     * Nested under Condition, so the price is sent as Condition.TargetPrice.
     */
    data class AddConditionParam(
        @SerializedName(value = "TargetPrice")
        val monitorPrice: Double
    )
}
