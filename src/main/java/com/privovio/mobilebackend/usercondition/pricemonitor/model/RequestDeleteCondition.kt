/*
 * Body for the delete call: ConditionId picks the condition, and AppId with Guid name its owner.
 */
package com.privovio.mobilebackend.usercondition.pricemonitor.model

import com.google.gson.annotations.SerializedName

data class RequestDeleteCondition(
    @SerializedName(value = "AppId")
    val appId: Int,
    @SerializedName(value = "Guid")
    val guid: String,
    @SerializedName(value = "ConditionId")
    val conditionId: Long,
)
