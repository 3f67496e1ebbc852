package com.privovio.backend2.common.service.api.getmemberprofile

import com.google.gson.annotations.SerializedName

/**
 * The member's profile as the mobile service keeps it; absent fields stay null.
 */
data class MemberProfile(
    @SerializedName("ResponseCode")
    val responseCode: Int?,
    @SerializedName("ChannelId")
    val channelId: Long?,
    @SerializedName("NickName")
    val nickName: String?,
    @SerializedName("Email")
    val email: String?,
    @SerializedName("ImagePath")
    val imagePath: String?,
    @SerializedName("HasBindedFb")
    val hasBindedFb: Boolean?,
    @SerializedName("IsUseFbImage")
    val isUseFbImage: Boolean?,
    @SerializedName("FBImage")
    val fBImage: String?,
    @SerializedName("ChannelImage")
    val channelImage: String?
)
