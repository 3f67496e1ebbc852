package com.privovio.community.source.remote.service.talk

import com.privovio.community.source.remote.service.talk.api.checkroomauth.CheckRoomAuthResponseBody
import com.privovio.community.source.remote.service.talk.api.getStickers.GetStickersResponseBody
import com.privovio.community.source.remote.service.talk.api.getliveviewerquantity.GetLiveViewerQuantityResponseBody
import com.privovio.community.source.remote.service.talk.api.getroombeginningmessage.GetRoomBeginningMessageResponseBody
import com.privovio.community.source.remote.service.talk.api.getroomlatestmessages.GetRoomLatestMessagesResponseBody
import com.privovio.community.source.remote.service.talk.api.getroomoldmessages.GetRoomOldMessagesResponseBody
import com.privovio.community.source.remote.service.talk.api.joinroom.JoinRoomResponseBody
import com.privovio.community.source.remote.service.talk.api.uploadimage.UploadImageResponseBody
import com.privovio.community.source.remote.service.talk.api.uploadmessage.UploadMessageResponseBody
import com.privovio.community.source.remote.service.talk.api.uploadsticker.UploadStickerResponseBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Retrofit API for the chat handlers; action defaults pick the operation, so callers should
 * normally leave them unchanged.
 */
interface TalkService {

    /**
     * 取得 talk sticker list
     *
     * @param action GetAllStickers
     * @param type 取得 icon 顏色, 1 -> red & gray, 2 -> green & gray
     */
    @GET("CMTalk/Ashx/ChatRoom.ashx")
    suspend fun getStickers(
        @Query("Action")
        action: String = "GetAllStickers",
        @Query("IconColorType")
        type: Int = 1
    ): Response<GetStickersResponseBody>

    /**
     * sending message
     *
     * @param action PostMessage
     * @param roomId Room identity
     * @param guid User identity
     * @param messageType 要傳送的 message type
     * <pre>
     * 1: Text
     * 2: Image
     * 3: Emotion
     * </pre>
     * @param message message
     */
    @FormUrlEncoded
    @POST("CMTalk/Ashx/ChatRoom.ashx")
    suspend fun uploadMessage(
        @Field("action") action: String = "PostMessage",
        @Field("roomId") roomId: Int,
        @Field("guid") guid: String,
        @Field("messageType") messageType: Int = 1,
        @Field("message") message: String
    ): Response<UploadMessageResponseBody>

    /**
     * sending sticker
     *
     * @param action PostMessage
     * @param roomId Room identity
     * @param guid User identity
     * @param messageType Message type
     * @param stickerUrl sticker url
     */
    @FormUrlEncoded
    @POST("CMTalk/Ashx/ChatRoom.ashx")
    suspend fun uploadSticker(
        @Field("action") action: String = "PostMessage",
        @Field("roomId") roomId: Int,
        @Field("guid") guid: String,
        @Field("messageType") messageType: Int = 4,
        @Field("stickerUrl") stickerUrl: String
    ): Response<UploadStickerResponseBody>

    /**
     * sending image
     *
     * @param action PostMessage
     * @param roomId Room identity
     * @param guid User identity
     * @param messageType Message type
     * @param image image file
     * @param thumbnail thumbnail file
     */
    @Multipart
    @POST("CMTalk/Ashx/ChatRoom.ashx")
    suspend fun uploadImage(
        @Part("action") action: RequestBody = "PostMessage".toRequestBody("text/plain".toMediaType()),
        @Part("roomId") roomId: RequestBody,
        @Part("guid") guid: RequestBody,
        @Part("messageType") messageType: RequestBody = "2".toRequestBody(),
        @Part image: MultipartBody.Part,
        @Part thumbnail: MultipartBody.Part
    ): Response<UploadImageResponseBody>

    /**
     * Join room
     *
     * @param action JoinRoom
     * @param roomId Room identity
     * @param guid User identity
     * @param join user join or not
     */
    @GET("CMTalk/Ashx/ChatRoom.ashx")
    suspend fun joinRoom(
        @Query("action") action: String = "JoinRoom",
        @Query("roomId") roomId: Int,
        @Query("guid") guid: String,
        @Query("join") join: Boolean? = null
    ): Response<JoinRoomResponseBody>

    /**
     * 取得房間最新的訊息內容
     *
     * @param action 預設 GetRoomNewMsgInfo。
     * @param roomIds 訊息聊天室 id，"Id | Id | Id"。
     * @param guid 用戶 id。
     * @param statusCodes 聊天室的狀態，可以空白，"Status | Status | Status"。
     */
    @GET("CMTalk/Ashx/polling.ashx")
    suspend fun getRoomLatestMessages(
        @Query("action") action: String = "GetRoomNewMsgInfo",
        @Query("roomIds") roomIds: String,
        @Query("guid") guid: String,
        @Query("statusCodes") statusCodes: String
    ): Response<GetRoomLatestMessagesResponseBody>

    /**
     * 取得房間以前的訊息紀錄
     *
     * @param action 預設 GetOldMessage。
     * @param roomId 訊息聊天室 id。
     * @param guid 用戶 id。
     * @param firstMessageId 訊息 id，會從此 id 開始向舊的訊息搜尋。
     */
    @GET("CMTalk/Ashx/ChatRoom.ashx")
    suspend fun getRoomOldMessages(
        @Query("action") action: String = "GetOldMessage",
        @Query("roomId") roomId: Int,
        @Query("guid") guid: String,
        @Query("firstMessageId") firstMessageId: Long
    ): Response<GetRoomOldMessagesResponseBody>

    /**
     * 取得房間開始訊息
     *
     * @param action 預設 GetRoomBeginningMessagesV2。
     * @param roomId 訊息聊天室 id。
     * @param guid 用戶 id。
     */
    @GET("CMTalk/Ashx/ChatRoom.ashx")
    suspend fun getRoomBeginningMessages(
        @Query("action") action: String = "GetRoomBeginningMessagesV2",
        @Query("roomId") roomId: Int,
        @Query("guid") guid: String
    ): Response<GetRoomBeginningMessageResponseBody>

    /**
     * 檢查登入的用戶是否被禁言
     *
     * @param action 預設 CheckRoomAuth。
     * @param roomId 訊息聊天室 id。
     * @param guid 用戶 id
     */
    @GET("CMTalk/Ashx/ChatRoom.ashx")
    suspend fun checkRoomAuth(
        @Query("action") action: String = "CheckRoomAuth",
        @Query("roomId") roomId: Int,
        @Query("guid") guid: String
    ): Response<CheckRoomAuthResponseBody>

    /**
     * 取得 liveForums viewerCount
     *
     * @param action 預設 viewerCount。
     * @param videoUrl VideoUrl
     * @param guid 用戶 id
     */
    @FormUrlEncoded
    @POST("CMTalk/Ashx/ChatRoom.ashx")
    suspend fun getLiveViewerQuantity(
        @Field("action") action: String = "viewerCount",
        @Field("videoUrl") videoUrl: String,
        @Field("guid") guid: String
    ): Response<GetLiveViewerQuantityResponseBody>
}
