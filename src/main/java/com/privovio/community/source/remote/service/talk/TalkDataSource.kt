package com.privovio.community.source.remote.service.talk

import com.privovio.community.source.remote.service.talk.api.Message
import com.privovio.community.source.remote.service.talk.api.checkroomauth.CheckRoomAuth
import com.privovio.community.source.remote.service.talk.api.getStickers.GetStickers
import com.privovio.community.source.remote.service.talk.api.getliveviewerquantity.GetLiveViewerQuantity
import com.privovio.community.source.remote.service.talk.api.getroombeginningmessage.GetRoomBeginningMessage
import com.privovio.community.source.remote.service.talk.api.getroomlatestmessages.GetRoomLatestMessages
import java.io.File

/**
 * Chat room operations; every call reports success or failure through Result.
 */
interface TalkDataSource {

    /**
     * 取得 talk sticker list
     */
    suspend fun getStickers(): Result<GetStickers>

    /**
     * Posts plain text; stickers and images have their own calls.
     */
    suspend fun uploadMessage(
        roomId: Int,
        message: String
    ): Result<Unit>

    suspend fun uploadSticker(
        roomId: Int,
        url: String
    ): Result<Unit>

    suspend fun uploadImage(
        roomId: Int,
        image: File,
        thumbnail: File
    ): Result<Unit>

    /**
     * canInvite may be null to leave that choice out of the request.
     */
    suspend fun joinRoom(
        roomId: Int,
        canInvite: Boolean?
    ): Result<Unit>

    /**
     * 檢查用戶在聊天室的權限
     */
    suspend fun checkRoomAuth(roomId: Int): Result<CheckRoomAuth>

    /**
     * 撈取房間內最新的訊息
     *
     * @param roomIds 聊天室 id 列表。
     * @param status 狀態
     * <pre>
     * 0: Undefined
     * 1: General
     * 2：歡迎新成員
     * 3：159
     * 4：為你而言
     * 5：大神房
     * 6：收藏
     * </pre>
     */
    suspend fun getRoomLatestMessages(
        roomIds: List<Int>,
        status: List<Int>
    ): Result<GetRoomLatestMessages>

    /**
     * 撈取房間內歷史訊息
     *
     * @param roomId 訊息聊天室 id
     * @param messageId 聊天訊息 id，會從此 id 開始向舊的訊息搜尋。
     */
    suspend fun getRoomOldMessages(
        roomId: Int,
        messageId: Long
    ): Result<List<Message>>

    /**
     * 取得房間的最後閱讀資訊
     *
     * @param roomId 訊息聊天室 id
     */
    suspend fun getRoomBeginningMessages(roomId: Int): Result<GetRoomBeginningMessage>

    //取得 liveForums viewer count
    suspend fun getLiveViewerQuantity(
        videoUrl: String
    ): Result<GetLiveViewerQuantity>
}
