package com.privovio.community.source.remote.service.talk.api.getroomlatestmessages

import com.privovio.community.source.remote.service.talk.api.Message
import com.google.gson.annotations.SerializedName

/**
 * 拿取各群最新訊息回傳結構
 *
 * @property isStopPolling 是否停止Polling訊息
 * @property [roomInfos] 各群資訊
 * @constructor
 */
data class GetRoomLatestMessages(
    @SerializedName("IsStopPolling")
    val isStopPolling: Boolean?,
    @SerializedName("RoomInfos")
    val roomInfos: List<RoomInfo>?,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
){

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
}
