/*
 * Holds a room's opening state as parsed from a JSON reply by Gson: its description, live URL,
 * type, join and verify flags, member counts, creator, the caller's position and two lists of chat
 * messages. Every property is nullable, so a key missing from the JSON leaves its value null
 * instead of failing the parse. toRealResponse is the single step that turns this wire shape into
 * the GetRoomBeginningMessage model. In that step the integer codes become named values and each
 * nested message is copied field by field into its model counterpart. The nested AdditionalMessage
 * and LastMessage types are parsed only as elements of the two lists.
 */
package com.privovio.community.source.remote.service.talk.api.getroombeginningmessage

import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

data class GetRoomBeginningMessageResponseBody(
    @SerializedName("Description")
    val description: String?,

    @SerializedName("LiveUrl")
    val liveUrl: String?,

    @SerializedName("RoomType")
    val roomType: Int?,

    @SerializedName("IsJoin")
    val isJoin: Boolean?,

    @SerializedName("IsVerify")
    val isVerify: Boolean?,

    @SerializedName("VerifyStatus")
    val verifyStatus: Int?,

    @SerializedName("MemberCount")
    val memberCount: Int?,

    @SerializedName("OnlineMemberCount")
    val onlineMemberCount: Int?,

    @SerializedName("Creator")
    val creator: String?,

    @SerializedName("Position")
    val position: Int?,

    @SerializedName("AdditionalMessages")
    val additionalMessages: List<AdditionalMessage>?,

    @SerializedName("LastMessages")
    val lastMessages: List<LastMessage>?,

    @SerializedName("StatusCode")
    val statusCode: Int?,

    @SerializedName("ResponseCode")
    val responseCode: Int?,

    @SerializedName("ResponseMsg")
    val responseMsg: String?
) : IWithError<GetRoomBeginningMessage> {
    /**
     * Builds the model by passing nullable values straight through, mapping three integer codes to
     * named constants and copying both message lists element by element; of the status fields only
     * statusCode is carried over, while responseCode and responseMsg stay on this body.
     */
    override fun toRealResponse(): GetRoomBeginningMessage {
        // Arguments are named, so the order here need not follow the constructor, but every model
        // field must be supplied or given a default there.
        return GetRoomBeginningMessage(
            description = description,
            liveUrl = liveUrl,
            roomType = when (roomType) {
                // Codes 1 to 4 map to the four room types; null or any other number, such as 0 or
                // 5, becomes null, so a new code from the server arrives as an unknown type rather
                // than an error.
                1 -> GetRoomBeginningMessage.RoomType.Official
                2 -> GetRoomBeginningMessage.RoomType.Vip
                3 -> GetRoomBeginningMessage.RoomType.Private
                4 -> GetRoomBeginningMessage.RoomType.Live
                else -> null
            },
            isJoin = isJoin,
            isVerify = isVerify,
            verifyStatus = when (verifyStatus) {
                // Only 1, 2 and 3 are recognised; for example a verifyStatus of 4 or a missing key
                // both give a null status in the model.
                1 -> GetRoomBeginningMessage.VerifyStatus.Reviewing
                2 -> GetRoomBeginningMessage.VerifyStatus.Pass
                3 -> GetRoomBeginningMessage.VerifyStatus.NotPass
                else -> null
            },
            memberCount = memberCount,
            onlineMemberCount = onlineMemberCount,
            creator = creator,
            position = when (position) {
                // Maps the caller's standing in the room; code 4 is a value of its own, distinct
                // from null, which covers both a missing key and any unlisted number.
                1 -> GetRoomBeginningMessage.Position.Normal
                2 -> GetRoomBeginningMessage.Position.Manager
                3 -> GetRoomBeginningMessage.Position.Creator
                4 -> GetRoomBeginningMessage.Position.Leave
                else -> null
            },
            additionalMessages = additionalMessages?.map { message ->
                GetRoomBeginningMessage.AdditionalMessage(
                    messageId = message?.messageId,
                    messageType = message?.messageType,
                    memberPK = message?.memberPK,
                    nickName = message?.nickName,
                    memberImage = message?.memberImage,
                    speakerType = message?.speakerType,
                    imageName = message?.imageName,
                    message = message?.message,
                    thumbnialHeight = message?.thumbnialHeight,
                    thumbnialName = message?.thumbnialName,
                    thumbnialWidth = message?.thumbnialWidth,
                    createTime = message?.createTime,
                    shareRoomId = message?.shareRoomId,
                    shareRoomName = message?.shareRoomName,
                    targetMemberPK = message?.targetMemberPK,
                    targetNickName = message?.targetNickName,
                    isPrivate = message?.isPrivate,
                    likeCount = message?.likeCount,
                    isLiked = message?.isLiked,
                    brokerageId = message?.brokerageId,
                    commKey = message?.commKey,
                    url = message?.url
                )
            },
            lastMessages = lastMessages?.map { message ->
                GetRoomBeginningMessage.LastMessage(
                    messageId = message?.messageId,
                    messageType = message?.messageType,
                    memberPK = message?.memberPK,
                    nickName = message?.nickName,
                    memberImage = message?.memberImage,
                    speakerType = message?.speakerType,
                    imageName = message?.imageName,
                    message = message?.message,
                    thumbnialHeight = message?.thumbnialHeight,
                    thumbnialName = message?.thumbnialName,
                    thumbnialWidth = message?.thumbnialWidth,
                    createTime = message?.createTime,
                    shareRoomId = message?.shareRoomId,
                    shareRoomName = message?.shareRoomName,
                    targetMemberPK = message?.targetMemberPK,
                    targetNickName = message?.targetNickName,
                    isPrivate = message?.isPrivate,
                    likeCount = message?.likeCount,
                    isLiked = message?.isLiked,
                    brokerageId = message?.brokerageId,
                    commKey = message?.commKey,
                    url = message?.url
                )
            },
            statusCode = statusCode
        )
    }

    /**
     * Same fields and JSON keys as LastMessage, yet a separate type, so the two lists map into
     * different model classes; a field added here also needs adding to the model class and to the
     * copy in toRealResponse, or it is silently dropped. The Thumbnial spelling is part of the
     * JSON keys and must stay as written for Gson to bind those values.
     */
    data class AdditionalMessage(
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
        val url: String?,
    )

    /**
     * Mirrors AdditionalMessage field for field; toRealResponse copies it the same way, keeping
     * list order, turning a null list into null and an empty list into an empty one, so a change
     * to one message type usually needs the same change here.
     */
    data class LastMessage(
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
        val url: String?,
    )
}
