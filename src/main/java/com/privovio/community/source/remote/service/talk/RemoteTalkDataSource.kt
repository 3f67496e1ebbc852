/*
 * Wraps each talk-room endpoint of TalkService in a suspend call that moves to the injected
 * dispatcher, sends the request, and returns a Result instead of throwing. Most calls read the
 * member guid from setting.identityToken at the moment of the call; getStickers sends no guid.
 * Each method checks the same things in the same order: a non-2xx status becomes HttpException, a
 * missing body becomes EmptyBodyException, and an unexpected responseCode becomes TalkException.
 * runCatching turns any of these into Result.failure. A successful body is mapped through
 * toRealResponse or reduced to Unit.
 */
package com.privovio.community.source.remote.service.talk

import com.privovio.backend2.base.model.exception.EmptyBodyException
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.community.source.remote.service.talk.api.Message
import com.privovio.community.source.remote.service.talk.api.checkroomauth.CheckRoomAuth
import com.privovio.community.source.remote.service.talk.api.getStickers.GetStickers
import com.privovio.community.source.remote.service.talk.api.getliveviewerquantity.GetLiveViewerQuantity
import com.privovio.community.source.remote.service.talk.api.getroombeginningmessage.GetRoomBeginningMessage
import com.privovio.community.source.remote.service.talk.api.getroomlatestmessages.GetRoomLatestMessages
import com.privovio.community.source.remote.service.talk.exception.TalkException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import java.io.File

/**
 * Every call runs in withContext(dispatcher), so callers can stay on the main thread. The default
 * Dispatchers.IO keeps the blocking network work and the file reads in uploadImage off the
 * caller's thread.
 */
class RemoteTalkDataSource(
    private val setting: Setting,
    private val talkService: TalkService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : TalkDataSource {

    /**
     * Success needs responseCode exactly 1. A null code is reported as TalkException(-1, msg), and
     * a null responseMsg becomes "". For example, a body with responseCode 3 and no message gives
     * Result.failure(TalkException(3, "")).
     */
    override suspend fun checkRoomAuth(roomId: Int): Result<CheckRoomAuth> =
        withContext(dispatcher) {
            runCatching {
                val response = talkService.checkRoomAuth(
                    roomId = roomId,
                    guid = setting.identityToken.memberGuid
                )
                // The status is checked before the body because Retrofit leaves body() null on
                // unsuccessful responses. Without this check, a 500 would surface as
                // EmptyBodyException and the HTTP code would be lost.
                if (!response.isSuccessful) throw HttpException(response)
                val data = response.body() ?: throw EmptyBodyException()
                when (val responseCode = data.responseCode) {
                    1 -> {}
                    else -> throw TalkException(
                        responseCode ?: -1,
                        data.responseMsg ?: ""
                    )
                }
                data.toRealResponse()
            }
        }

    /**
     * canInvite is forwarded unchanged as the join parameter and may be null. The block ends with
     * the when expression, so a success yields Result.success(Unit).
     */
    override suspend fun joinRoom(roomId: Int, canInvite: Boolean?): Result<Unit> =
        withContext(dispatcher) {
            runCatching {
                val response = talkService.joinRoom(
                    roomId = roomId,
                    guid = setting.identityToken.memberGuid,
                    join = canInvite
                )
                if (!response.isSuccessful) throw HttpException(response)
                val data = response.body() ?: throw EmptyBodyException()
                when (val responseCode = data.responseCode) {
                    1 -> {}
                    else -> throw TalkException(
                        responseCode ?: -1,
                        data.responseMsg ?: ""
                    )
                }
            }
        }

    /**
     * This uses the same flow as checkRoomAuth: code 1 is required, and the body is mapped with
     * toRealResponse.
     */
    override suspend fun getRoomBeginningMessages(roomId: Int): Result<GetRoomBeginningMessage> =
        withContext(dispatcher) {
            runCatching {
                val response = talkService.getRoomBeginningMessages(
                    roomId = roomId,
                    guid = setting.identityToken.memberGuid
                )
                if (!response.isSuccessful) throw HttpException(response)
                val data = response.body() ?: throw EmptyBodyException()
                when (val responseCode = data.responseCode) {
                    1 -> {}
                    else -> throw TalkException(
                        responseCode ?: -1,
                        data.responseMsg ?: ""
                    )
                }
                data.toRealResponse()
            }
        }

    /**
     * This is the only call whose success code is 0 rather than 1. Any other code, including null,
     * fails with TalkException.
     */
    override suspend fun getRoomLatestMessages(
        roomIds: List<Int>,
        status: List<Int>
    ): Result<GetRoomLatestMessages> =
        withContext(dispatcher) {
            runCatching {
                // Both lists are sent as comma-separated strings: roomIds [3, 7] becomes "3,7" and
                // an empty list becomes "". Order is kept as given.
                val response = talkService.getRoomLatestMessages(
                    roomIds = roomIds.joinToString(",") { it.toString() },
                    guid = setting.identityToken.memberGuid,
                    statusCodes = status.joinToString(",") { it.toString() }
                )
                if (!response.isSuccessful) throw HttpException(response)
                val data = response.body() ?: throw EmptyBodyException()
                when (val responseCode = data.responseCode) {
                    0 -> {}
                    else -> throw TalkException(
                        responseCode ?: -1,
                        data.responseMsg ?: ""
                    )
                }
                data.toRealResponse()
            }
        }

    /**
     * messageId is sent as firstMessageId, and the call returns the message list rather than the
     * whole response.
     */
    override suspend fun getRoomOldMessages(roomId: Int, messageId: Long): Result<List<Message>> =
        withContext(dispatcher) {
            runCatching {
                val response = talkService.getRoomOldMessages(
                    roomId = roomId,
                    guid = setting.identityToken.memberGuid,
                    firstMessageId = messageId
                )
                if (!response.isSuccessful) throw HttpException(response)
                val data = response.body() ?: throw EmptyBodyException()
                when (val responseCode = data.responseCode) {
                    1 -> {}
                    else -> throw TalkException(
                        responseCode ?: -1,
                        data.responseMsg ?: ""
                    )
                }
                // A null messages field yields an empty list, and null entries are dropped. For
                // example, [m1, null, m2] becomes [m1, m2], so callers never see null messages.
                data.toRealResponse().messages?.filterNotNull() ?: emptyList()
            }
        }

    /**
     * This call takes no room id or guid; the request is made with no arguments. It otherwise
     * keeps the code-1 success rule.
     */
    override suspend fun getStickers(): Result<GetStickers> = withContext(dispatcher) {
        runCatching {
            val response = talkService.getStickers()
            if (!response.isSuccessful) throw HttpException(response)
            val data = response.body() ?: throw EmptyBodyException()
            when (val responseCode = data.responseCode) {
                1 -> {}
                else -> throw TalkException(
                    responseCode ?: -1,
                    data.responseMsg ?: ""
                )
            }
            data.toRealResponse()
        }
    }

    /**
     * The text is passed as given, and the result is Unit on code 1. Failures carry the server's
     * responseCode and responseMsg in TalkException.
     */
    override suspend fun uploadMessage(roomId: Int, message: String): Result<Unit> =
        withContext(dispatcher) {
            runCatching {
                val response = talkService.uploadMessage(
                    roomId = roomId,
                    guid = setting.identityToken.memberGuid,
                    message = message
                )
                if (!response.isSuccessful) throw HttpException(response)
                val data = response.body() ?: throw EmptyBodyException()
                when (val responseCode = data.responseCode) {
                    1 -> {}
                    else -> throw TalkException(
                        responseCode ?: -1,
                        data.responseMsg ?: ""
                    )
                }
            }
        }

    /**
     * The sticker is referenced by url (sent as stickerUrl) rather than uploaded as a file. The
     * trailing Unit makes the success value explicit.
     */
    override suspend fun uploadSticker(roomId: Int, url: String): Result<Unit> =
        withContext(dispatcher) {
            runCatching {
                val response = talkService.uploadSticker(
                    roomId = roomId,
                    guid = setting.identityToken.memberGuid,
                    stickerUrl = url
                )
                if (!response.isSuccessful) throw HttpException(response)
                val data = response.body() ?: throw EmptyBodyException()
                when (val responseCode = data.responseCode) {
                    1 -> {}
                    else -> throw TalkException(
                        responseCode ?: -1,
                        data.responseMsg ?: ""
                    )
                }
                Unit
            }
        }

    /**
     * Builds a multipart request from two file parts plus roomId and guid as plain bodies.
     * OkHttp's asRequestBody reads each File when the request is written, so both files must still
     * exist when the call runs; a read failure is captured by runCatching like any other error.
     */
    override suspend fun uploadImage(
        roomId: Int,
        image: File,
        thumbnail: File,
    ): Result<Unit> = withContext(dispatcher) {
        runCatching {
            // 縮圖
            val thumbnailRequestBody = thumbnail.asRequestBody(FORM_DATA_FORM_MEDIA_TYPE)
            // The part name comes from THUMBNAIL_PARAM, and the file's own name is sent as the
            // filename.
            val thumbnailPart = MultipartBody.Part.createFormData(
                THUMBNAIL_PARAM,
                filename = thumbnail.name,
                body = thumbnailRequestBody
            )
            // 圖片
            val imageRequestBody = image.asRequestBody(FORM_DATA_FORM_MEDIA_TYPE)
            val imagePart = MultipartBody.Part.createFormData(
                RAW_IMAGE_PARAM,
                filename = image.name,
                body = imageRequestBody
            )
            // 聊天室ID
            val roomIdRequestBody = roomId.toString().toRequestBody()
            // 會員ID
            val memberGuidRequestBody = setting.identityToken.memberGuid.toRequestBody()
            // roomId and guid were built with toRequestBody() and no media type, so they go out as
            // UTF-8 text parts without a content type.
            val response = talkService.uploadImage(
                roomId = roomIdRequestBody,
                guid = memberGuidRequestBody,
                image = imagePart,
                thumbnail = thumbnailPart
            )
            if (!response.isSuccessful) throw HttpException(response)
            val data = response.body() ?: throw EmptyBodyException()
            when (val responseCode = data.responseCode) {
                1 -> {}
                else -> throw TalkException(
                    responseCode ?: -1,
                    data.responseMsg ?: ""
                )
            }
            Unit
        }
    }

    /**
     * This call is keyed by videoUrl instead of a room id, alongside the member guid. It uses the
     * code-1 success rule and maps the body with toRealResponse.
     */
    override suspend fun getLiveViewerQuantity(videoUrl: String): Result<GetLiveViewerQuantity> =
        withContext(dispatcher) {
        runCatching {
            val response = talkService.getLiveViewerQuantity(
                videoUrl = videoUrl,
                guid = setting.identityToken.memberGuid
            )
            if (!response.isSuccessful) throw HttpException(response)
            val data = response.body() ?: throw EmptyBodyException()
            when (val responseCode = data.responseCode) {
                1 -> {}
                else -> throw TalkException(
                    responseCode ?: -1,
                    data.responseMsg ?: ""
                )
            }
            data.toRealResponse()
        }
    }

    companion object {
        /**
         * This string is sent verbatim as the multipart field name of the thumbnail part, so its
         * spelling is what the request carries.
         */
        private const val THUMBNAIL_PARAM = "Thumbail"

        /**
         * Field name of the full-size image part in uploadImage.
         */
        private const val RAW_IMAGE_PARAM = "Image"

        /**
         * Built once on first access and shared by all instances through the companion. It serves
         * as the content type of both file parts.
         */
        private val FORM_DATA_FORM_MEDIA_TYPE: MediaType by lazy {
            "multipart/form-data".toMediaType()
        }
    }
}
