/*
 * Gson model of one notification setting entry; each field has a default, so absent keys become
 * "", 0 or false.
 */
package com.privovio.mobilebackend.notification.model

import com.google.gson.annotations.SerializedName

data class ResponseGetNotificationUserSetting(
    @SerializedName("settingName")
    val settingName:String = "",

    @SerializedName("pushSettingId")
    val pushSettingId:Int = 0,

    @SerializedName("isNeedPush")
    val isNeedPush:Boolean = false
)
