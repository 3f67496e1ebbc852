package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * 用戶取得頻道列表回應資料
 *
 * @param channels 頻道列表
 */
data class GetChannelsResponse(
    @SerializedName("Channels")
    val channels: List<Channel> = emptyList()
)
