/*
 * Maps a server JSON response about a room onto Kotlin classes that Gson fills in: the outer class
 * carries room facts, member counts, the caller's standing in the room and two lists of messages,
 * and it nests every type those fields use. Gson reads each property from the key named in its
 * @SerializedName, so a Kotlin property can be renamed freely, but the annotation string must
 * match the key exactly, case included. Every property is nullable, so a key that is absent or
 * JSON null reaches callers as null and each read needs a null check. Nothing here runs logic; the
 * classes are only read after deserialization.
 */
package com.privovio.community.source.remote.service.talk.api.getroombeginningmessage

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals, hashCode and copy cover all 13 constructor properties, so two responses
 * are equal only when every field matches, with the two lists compared element by element.
 */
data class GetRoomBeginningMessage(
    @SerializedName("Description")
    val description: String?,
    @SerializedName("LiveUrl")
    val liveUrl: String?,
    @SerializedName("RoomType")
    val roomType: RoomType?,
    @SerializedName("IsJoin")
    val isJoin: Boolean?,
    @SerializedName("IsVerify")
    val isVerify: Boolean?,
    @SerializedName("VerifyStatus")
    val verifyStatus: VerifyStatus?,
    @SerializedName("MemberCount")
    val memberCount: Int?,
    @SerializedName("OnlineMemberCount")
    val onlineMemberCount: Int?,
    @SerializedName("Creator")
    val creator: String?,
    @SerializedName("Position")
    val position: Position?,
    @SerializedName("AdditionalMessages")
    val additionalMessages: List<AdditionalMessage>?,
    @SerializedName("LastMessages")
    val lastMessages: List<LastMessage>?,
    @SerializedName("StatusCode")
    val statusCode: Int?
) {
    /**
     * Sealed with four stateless objects, so a when expression over RoomType that names all four
     * needs no else branch, and adding a subtype makes such a when stop compiling until it handles
     * the new case.
     */
    sealed class RoomType {
        /**
         * Each object is a single shared instance, so an is check and an == check give the same
         * answer.
         */
        object Official : RoomType()
        object Vip : RoomType()
        object Private : RoomType()
        object Live : RoomType()
    }

    /**
     * Three states; as with RoomType, a when expression that covers them all is exhaustive without
     * else.
     */
    sealed class VerifyStatus {
        object Reviewing : VerifyStatus()
        object Pass : VerifyStatus()
        object NotPass : VerifyStatus()
    }

    /**
     * Four cases; their objects hold no data, so a value tells a position only by which instance
     * it is.
     */
    sealed class Position {
        object Normal : Position()
        object Manager : Position()
        object Creator : Position()
        object Leave : Position()
    }

    /**
     * Each of its 22 properties is read from its own key, and createTime and messageId are Long
     * while the other numbers are Int. Data class equality spans all 22.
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
        val url: String?
    )

    /**
     * Reads the same 22 keys with the same types as AdditionalMessage, but it is a separate type,
     * so neither converts to the other, and a key added to one is not picked up by the other.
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
        val url: String?
    )
}
