/*
 * Gson body that switches one push type on or off; pushTargetType is written as the enum's
 * serialized name, e.g. ChatRoom as "2", beside Guid and app ids.
 */
package com.privovio.mobilebackend.notification.model

import com.google.gson.annotations.SerializedName

data class ParamSetIsNeedPushByPushType(
    /**
     * 推播類型
     */
    @SerializedName("PushTargetType")
    val pushTargetType: PushType,

    /**
     * 是否打開
     */
    @SerializedName("IsNeedPush")
    val isNeedPush: Boolean,

    @SerializedName("Guid")
    val guid: String,

    @SerializedName("AuthToken")
    val authToken: String,

    @SerializedName("AppId")
    val appId: Int,

    @SerializedName("AppServiceId")
    val appServiceId: Int
)
