/*
 * One push type's on/off flag; missing JSON fields fall back to None and false.
 */
package com.privovio.mobilebackend.notification.model

import com.google.gson.annotations.SerializedName

data class IsNeedPushListByPushType(
    @SerializedName("PushTargetType")
    val pushTargetType: PushType = PushType.None,

    @SerializedName("IsNeedPush")
    val isNeedPush: Boolean = false
)
