/*
 * Defines chat-room operations: loading a room's first messages, paging older ones before a given
 * message id, streaming newer ones through a channel, and sending text, images or stickers. Every
 * call returns a Result. The channel pairs an Int with each batch of messages.
 */
package com.privovio.community.model.livestream.detail.chat

import android.net.Uri
import com.privovio.community.variable.livestream.ShowMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * 聊天室相關操作.
 */
interface ChatRepository {

    var hasConnect: Boolean

    /**
     * The plain fetchNewMessages takes this value as its default argument, reading it at the
     * moment of each call.
     */
    var statusCode: Int

    /**
     * 初始化聊天室
     * @param roomId Int
     */
    suspend fun initRoom(
        roomId: Int
    ): Result<List<ShowMessage>>

    /**
     * 取得聊天室舊訊息
     */
    suspend fun fetchOldMessages(
        roomId: Int,
        oldMessageId: Long
    ): Result<List<ShowMessage>>

    /**
     * 取得聊天室新訊息
     */
    fun fetchNewMessages(
        roomId: Int,
        scope: CoroutineScope,
        statusCode: Int = this.statusCode
    ): ReceiveChannel<Result<Pair<Int, List<ShowMessage>>>>

    /**
     * Does the same job as the overload above, but takes the coroutine scope as its receiver
     * instead of as a parameter.
     */
    fun CoroutineScope.fetchNewMessages(
        roomId: Int
    ): ReceiveChannel<Result<Pair<Int, List<ShowMessage>>>>

    /**
     * 發送文字
     */
    suspend fun sendText(
        roomId: Int,
        text: String
    ): Result<Unit>

    /**
     * 發送圖片
     */
    suspend fun sendImage(
        roomId: Int,
        imageUri: Uri
    ): Result<Unit>

    /**
     * 發送貼圖
     * @param roomId Int
     * @param stickerUrl String
     * @return Result<Unit>
     */
    suspend fun sendSticker(
        roomId: Int,
        stickerUrl: String
    ): Result<Unit>
}
