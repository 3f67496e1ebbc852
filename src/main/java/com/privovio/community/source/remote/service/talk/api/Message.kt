/*
 * Describes one talk message as Gson reads it from JSON, with each property bound to its
 * capitalized JSON key by @SerializedName.
 */
package com.privovio.community.source.remote.service.talk.api

import com.google.gson.annotations.SerializedName

data class Message(
    @SerializedName("MessageId")
    val messageId: Long?,
    @SerializedName("MessageType")
    val messageType: Int?,
    @SerializedName("MemberPK")
    val memberPK: Int?,
    @SerializedName("NickName")
    val nickName: String?,
    @SerializedName("MemberImage")
    val memberImage: String?,
    @SerializedName("SpeakerType")
    val speakerType: Int?,
    @SerializedName("ImageName")
    val imageName: String?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("ThumbnialHeight")
    val thumbnialHeight: Int?,
    @SerializedName("ThumbnialName")
    val thumbnialName: String?,
    @SerializedName("ThumbnialWidth")
    val thumbnialWidth: Int?,
    @SerializedName("CreateTime")
    val createTime: Long?,
    @SerializedName("ShareRoomId")
    val shareRoomId: Int?,
    @SerializedName("ShareRoomName")
    val shareRoomName: String?,
    @SerializedName("TargetMemberPK")
    val targetMemberPK: Int?,
    @SerializedName("TargetNickName")
    val targetNickName: String?,
    @SerializedName("IsPrivate")
    val isPrivate: Boolean?,
    @SerializedName("LikeCount")
    val likeCount: Int?,
    @SerializedName("IsLiked")
    val isLiked: Boolean?,
    @SerializedName("BrokerageId")
    val brokerageId: String?,
    @SerializedName("CommKey")
    val commKey: String?,
    @SerializedName("Url")
    val url: String?
)
