/*
 * Body for the isNeedPush update. isNeedNotify is sent as IsNeedPush and sets whether the one
 * condition named by ConditionId should notify.
 */
package com.privovio.mobilebackend.usercondition.pricemonitor.model

import com.google.gson.annotations.SerializedName

data class RequestUpdateIsNeedNotify(
    @SerializedName(value = "AppId")
    val appId: Int,
    @SerializedName(value = "Guid")
    val guid: String,
    @SerializedName(value = "ConditionId")
    val conditionId: Long,
    @SerializedName(value = "IsNeedPush")
    val isNeedNotify: Boolean
)
