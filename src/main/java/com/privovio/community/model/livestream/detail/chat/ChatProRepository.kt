/*
 * Backs a live-stream chat room by turning remote talk-service responses into ShowMessage lists
 * that pass through a shared ChatManager before being returned. initRoom checks room access, joins
 * when needed, marks the repository connected and loads the opening messages. fetchNewMessages
 * then starts a producer that polls the latest messages in an endless loop, and each response's
 * status code is written back to statusCode for the next request. fetchOldMessages loads older
 * history, and the send methods upload text, stickers or images. Network calls run on
 * ioDispatcher, while message building runs on operatorDispatcher.
 */
package com.privovio.community.model.livestream.detail.chat

import android.net.Uri
import com.privovio.community.source.remote.service.talk.TalkDataSource
import com.privovio.community.source.remote.service.talk.api.getroombeginningmessage.GetRoomBeginningMessage
import com.privovio.community.variable.livestream.ShowMessage
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce

class ChatProRepository(
    private val photoUploadHelper: PhotoUploadHelper,
    private val talkDataSource: TalkDataSource,
    override var statusCode: Int,
    override var hasConnect: Boolean = false,
    private val chatManager: ChatManager = ChatManager(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val operatorDispatcher: CoroutineDispatcher = Dispatchers.Default
) : ChatRepository {

    /**
     * One builder instance is created on first use and reused by every method that converts raw
     * room messages.
     */
    private val messageBuilder: ShowMessage.Builder by lazy { ShowMessage.Builder() }


    override suspend fun initRoom(roomId: Int): Result<List<ShowMessage>> = withContext(ioDispatcher) {
        // A failed access check ends initRoom with that failure before any join is tried.
        talkDataSource.checkRoomAuth(roomId)
            .getOrElse {
                return@withContext Result.failure(it)
            }
            .run {
                // The join is skipped only when both flags are true, so a null flag counts as
                // false and triggers joinRoom.
                if (isJoin == true && hasAuth == true) return@run
                talkDataSource.joinRoom(roomId, null)
                    .getOrElse {
                        return@withContext Result.failure(it)
                    }
            }

        // Set after the access and join steps succeed but before the opening messages are fetched,
        // so it stays true even if that fetch fails.
        hasConnect = true

        val roomBeginningMessages = talkDataSource.getRoomBeginningMessages(roomId)
        dealInitMessageResult(roomBeginningMessages)
    }

    private suspend fun dealInitMessageResult(result: Result<GetRoomBeginningMessage>): Result<List<ShowMessage>> =
        withContext(operatorDispatcher) {
            val message = result.getOrElse { return@withContext Result.failure(it) }

            val newMessages = mutableListOf<ShowMessage>()

            // Additional messages are added ahead of last messages, and entries the builder
            // returns null for are dropped.
            message.additionalMessages?.forEach { room ->
                val aMessage = messageBuilder.build(room)
                aMessage?.let { newMessages.add(it) }
            }

            message.lastMessages?.forEach { room ->
                val lastMessage = messageBuilder.build(room)
                lastMessage?.let { newMessages.add(it) }
            }

            return@withContext chatManager.mergeList(newMessages)
        }

    override fun fetchNewMessages(
        roomId: Int,
        scope: CoroutineScope,
        statusCode: Int
    ): ReceiveChannel<Result<Pair<Int, List<ShowMessage>>>> {
        // Stores the caller's code so the first poll sends it; later polls use whatever the
        // previous response stored.
        this.statusCode = statusCode
        return scope.fetchNewMessages(roomId)
    }

    override fun CoroutineScope.fetchNewMessages(roomId: Int): ReceiveChannel<Result<Pair<Int, List<ShowMessage>>>> =
        produce(ioDispatcher) {

            var newMessages = fetchLatestMessages(roomId, statusCode)
            send(newMessages)

            while (true) {
                // The loop only pauses after a host-resolution failure; otherwise the next fetch
                // starts once send resumes, which with produce's default rendezvous channel waits
                // for a receiver.
                if (newMessages.isFailure && newMessages.exceptionOrNull() is UnknownHostException) delay(
                    DEFAULT_DELAY_TIME
                )
                newMessages = fetchLatestMessages(roomId, statusCode)
                send(newMessages)
            }
        }

    private suspend fun fetchLatestMessages(roomId: Int, statusCode: Int) =
        withContext(ioDispatcher) {
            val latestMessages = talkDataSource.getRoomLatestMessages(
                listOf(roomId),
                listOf(statusCode)
            )
                .getOrElse { return@withContext Result.failure(it) }

            // Wraps response handling so a missing room list or an empty one, where first()
            // throws, becomes a failed Result instead of an exception.
            runCatching {
                val roomInfo = latestMessages.roomInfos?.first()
                    ?: throw IllegalArgumentException("No Target ChatRoom info. $roomId")
                // The response's status code becomes the value for the next poll, with null mapped
                // to 0.
                this@ChatProRepository.statusCode = roomInfo.statusCode ?: 0
                val handledMessages = roomInfo.unReadMessages ?: emptyList()
                val onlineMemberCount = roomInfo.onlineMemberCount ?: 0

                val newMessages = withContext(operatorDispatcher) {
                    handledMessages.mapNotNull { room ->
                        messageBuilder.build(room)
                    }
                }
                val mergeList = chatManager.mergeList(newMessages)
                // A failed merge yields an empty list, so the result still succeeds, for example
                // 12 to an empty list when 12 members are online.
                onlineMemberCount to mergeList.getOrDefault(emptyList())
            }
        }

    override suspend fun fetchOldMessages(roomId: Int, oldMessageId: Long): Result<List<ShowMessage>> =
        withContext(ioDispatcher) {
            val oldMessages = talkDataSource.getRoomOldMessages(roomId, oldMessageId)
                .getOrElse { return@withContext Result.failure(it) }

            val newMessages = withContext(operatorDispatcher) {
                oldMessages.mapNotNull { room -> messageBuilder.build(room) }
            }

            return@withContext chatManager.mergeList(newMessages)
        }

    override suspend fun sendText(roomId: Int, text: String): Result<Unit> =
        withContext(ioDispatcher) {
            talkDataSource.uploadMessage(roomId, text)
        }

    override suspend fun sendSticker(roomId: Int, stickerUrl: String): Result<Unit> =
        withContext(ioDispatcher) {
            talkDataSource.uploadSticker(roomId, stickerUrl)
        }

    override suspend fun sendImage(roomId: Int, imageUri: Uri): Result<Unit> =
        withContext(ioDispatcher) {
            // The helper's failure is returned as is; on success, both parts of the pair are
            // passed to uploadImage.
            val uris = photoUploadHelper.dealImageUri(imageUri)
                .getOrElse { return@withContext Result.failure(it) }

            talkDataSource.uploadImage(roomId, uris.first, uris.second)
        }

    companion object {
        /**
         * Milliseconds the polling loop waits after an UnknownHostException before retrying.
         */
        private const val DEFAULT_DELAY_TIME = 3000L
    }
}
