/*
 * Gson fills this body from the capitalized JSON keys of the latest-messages reply for each room,
 * along with a top-level ResponseCode and ResponseMsg. toRealResponse then copies it into the
 * GetRoomLatestMessages model, which has the same fields without that code and message. The nested
 * RoomInfo matches GetRoomLatestMessages.RoomInfo field for field, so a field added to one also
 * has to be added to the other and to the mapping in toRealResponse.
 */
package com.privovio.community.source.remote.service.talk.api.getroomlatestmessages

import com.privovio.backend2.base.model.response.error.IWithError
import com.privovio.community.source.remote.service.talk.api.Message
import com.google.gson.annotations.SerializedName

/**
 * 拿取各群最新訊息回傳結構
 *
 * @property isStopPolling 是否停止Polling訊息
 * @property [roomInfos] 各群資訊
 * @constructor
 */
data class GetRoomLatestMessagesResponseBody(
    @SerializedName("IsStopPolling")
    val isStopPolling: Boolean?,
    @SerializedName("RoomInfos")
    val roomInfos: List<RoomInfo>?,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?,
    @SerializedName("ResponseCode")
    val responseCode: Int?,
    @SerializedName("ResponseMsg")
    val responseMsg: String?
):IWithError<GetRoomLatestMessages>{

    /**
     * 各群資訊
     *
     * @property roomId 聊天室id
     * @property statusCode 狀態碼
     * @property notificationType 系統貼文類型
     * @property responseCode 返回代碼
     * @property onlineMemberCount 聊天室線上人數
     * @property unReadMessages 未讀過的聊天訊息
     * @constructor
     */
    data class RoomInfo(
        @SerializedName("RoomId")
        val roomId: Int?,
        @SerializedName("StatusCode")
        val statusCode: Int?,
        @SerializedName("NotificationType")
        val notificationType: Int?,
        @SerializedName("ResponseCode")
        val responseCode: Int?,
        @SerializedName("OnlineMemberCount")
        val onlineMemberCount: Int?,
        @SerializedName("UnReadMessages")
        val unReadMessages: List<Message>?
    )

    /**
     * isStopPolling and isSuccess are copied as they are, so a missing key stays null.
     */
    override fun toRealResponse(): GetRoomLatestMessages {
        return GetRoomLatestMessages(
            isStopPolling = isStopPolling,
            roomInfos = roomInfos?.map {
                GetRoomLatestMessages.RoomInfo(
                    roomId = it?.roomId,
                    statusCode = it?.statusCode,
                    notificationType = it?.notificationType,
                    responseCode = it?.responseCode,
                    onlineMemberCount = it?.onlineMemberCount,
                    unReadMessages = it?.unReadMessages
                )
            },
            isSuccess = isSuccess
        )
    }
}
