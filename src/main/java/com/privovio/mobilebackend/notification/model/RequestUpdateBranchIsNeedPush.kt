package com.privovio.mobilebackend.notification.model

import com.google.gson.annotations.SerializedName

/**
 * 更新至 Branch 所需要的資料
 *
 * @property pushSettingId 推播種類
 * @property isNeedPush 狀態
 */
data class RequestUpdateBranchIsNeedPush(
    @SerializedName("PushSettingId")
    val pushSettingId: Int,
    @SerializedName("IsNeedPush")
    val isNeedPush: Boolean,
    @SerializedName("Guid")
    val guid: String,
    @SerializedName("AppId")
    val appId: Int
)
