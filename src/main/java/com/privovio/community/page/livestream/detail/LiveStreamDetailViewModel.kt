/*
 * Runs the chat of one live-stream room for a screen. It loads the room through the chat
 * repository, then keeps one receive channel open that feeds online member counts and message
 * lists into LiveData. Every list is published paired with the same scroll queue, and each
 * successful send adds an entry to it, so the entry reaches observers with the next list. Each
 * operation reports failure through its own one-shot event. stopFetchNewMessages clears the
 * channel so fetchNewMessages can open a new one, and clearing the view model queues deletion of
 * every stored photo path.
 */
package com.privovio.community.page.livestream.detail

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import com.privovio.community.model.livestream.detail.chat.ChatRepository
import com.privovio.community.source.local.photo.PhotoPathDao
import com.privovio.community.utils.Event
import com.privovio.community.utils.MutableEvent
import com.privovio.community.utils.camara.PhotoTempFileRemoveWorker
import com.privovio.community.variable.User
import com.privovio.community.variable.livestream.ShowMessage
import java.util.ArrayDeque
import java.util.Queue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.launch

class LiveStreamDetailViewModel(
    private val context: Context,
    private val user: User,
    private val photoDao: PhotoPathDao,
    private val roomId: Int,
    private val chatProRepository: ChatRepository
) :
    ViewModel() {

    /**
     * The same queue instance is shared by every value of _showMessages; sends change it in place
     * without posting, so their entries only reach observers with the next published list.
     */
    private val scrollToTopActionQueue: Queue<Unit> by lazy {
        ArrayDeque()
    }

    /**
     * Starts with an empty list so an observer gets a value at once, before initChatroom returns.
     */
    private val _showMessages: MutableLiveData<Pair<Queue<Unit>, List<ShowMessage>>> by lazy {
        MutableLiveData<Pair<Queue<Unit>, List<ShowMessage>>>().apply {
            value = scrollToTopActionQueue to emptyList()
        }
    }
    val showMessages: LiveData<Pair<Queue<Unit>, List<ShowMessage>>> =
        _showMessages

    private val _onlineMemberCount: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>().apply {
            value = 0
        }
    }
    val onlineMemberCount: LiveData<Int> = _onlineMemberCount

    /**
     * Non-null while polling is active; fetchNewMessages checks it so at most one channel is open
     * at a time.
     */
    private var channel: ReceiveChannel<Result<Pair<Int, List<ShowMessage>>>>? = null

    private val _initError: MutableEvent<Throwable> by lazy {
        MutableEvent(null)
    }
    val initError = _initError as Event<Throwable>

    private val _fetchLatestError: MutableEvent<Throwable> by lazy {
        MutableEvent(null)
    }
    val fetchLatestError = _fetchLatestError as Event<Throwable>

    private val _fetchOldError: MutableEvent<Throwable> by lazy {
        MutableEvent(null)
    }
    val fetchOldError = _fetchOldError as Event<Throwable>

    private val _sendTextError: MutableEvent<Throwable> by lazy {
        MutableEvent(null)
    }
    val sendTextError = _sendTextError as Event<Throwable>

    private val _sendStickerError: MutableEvent<Throwable> by lazy {
        MutableEvent(null)
    }
    val sendStickerError = _sendStickerError as Event<Throwable>

    private val _sendImageError: MutableEvent<Throwable> by lazy {
        MutableEvent(null)
    }
    val sendImageError = _sendImageError as Event<Throwable>

    private val _sendTextSuccess: MutableEvent<Unit> by lazy {
        MutableEvent(null)
    }
    val sendTextSuccess = _sendTextSuccess as Event<Unit>

    fun initChatroom() {
        viewModelScope.launch {
            val result = chatProRepository.initRoom(roomId)
            val exception = result.exceptionOrNull()
            if (exception == null) {
                val chats = result.getOrThrow()
                _showMessages.value = scrollToTopActionQueue to chats

                // Polling only starts here if no channel is already open; if the repository
                // reports no connection, fetchNewMessages returns and no polling starts.
                if (channel == null) {
                    fetchNewMessages()
                }
            } else {
                _initError.value = exception
            }
        }
    }

    fun fetchNewMessages() {
        // With no connection this returns without setting channel, so a later call can still start
        // polling.
        if (!chatProRepository.hasConnect) {
            return
        }
        val ck = channel
        if (ck != null) {
            return
        }

        // The channel is tied to viewModelScope, so it ends when the view model is cleared even
        // without stopFetchNewMessages.
        channel = chatProRepository.fetchNewMessages(roomId, viewModelScope, 0)
        channel?.let {
            dealLatestMessage(viewModelScope, it)
        }
    }

    private fun dealLatestMessage(
        scope: CoroutineScope,
        receiveChannel: ReceiveChannel<Result<Pair<Int, List<ShowMessage>>>>
    ) = scope.launch {
        // consume cancels the channel once the loop ends or throws. A failed result only sets the
        // error event and the loop keeps receiving.
        receiveChannel.consume {
            for (result in this) {
                val exception = result.exceptionOrNull()
                if (exception == null) {
                    val (onlineMemberCount, chats) = result.getOrThrow()
                    // The count is set before the list, so an observer of both sees the new count
                    // by the time the new list arrives.
                    _onlineMemberCount.value = onlineMemberCount
                    _showMessages.value = scrollToTopActionQueue to chats
                } else {
                    _fetchLatestError.value = exception
                }
            }
        }
    }

    fun stopFetchNewMessages() {
        // Cancelling ends the consume loop in dealLatestMessage; setting null lets
        // fetchNewMessages open a fresh channel.
        channel?.cancel()
        channel = null
    }

    fun sendText(text: String) {
        viewModelScope.launch {
            val result = chatProRepository.sendText(roomId, text)
            val exception = result.exceptionOrNull()
            if (exception == null) {
                // Only text sends raise a success event; image and sticker sends just queue the
                // scroll entry.
                _sendTextSuccess.value = Unit
                scrollToTopActionQueue.add(Unit)
            } else {
                _sendTextError.value = exception
            }
        }
    }

    fun sendImage(imageUri: Uri) {
        viewModelScope.launch {
            val result = chatProRepository.sendImage(roomId, imageUri)
            val exception = result.exceptionOrNull()
            if (exception == null) {
                scrollToTopActionQueue.add(Unit)
            } else {
                _sendImageError.value = exception
            }
        }
    }

    fun sendSticker(stickerUrl: String) {
        viewModelScope.launch {
            val result = chatProRepository.sendSticker(roomId, stickerUrl)
            val exception = result.exceptionOrNull()
            if (exception == null) {
                scrollToTopActionQueue.add(Unit)
            } else {
                _sendStickerError.value = exception
            }
        }
    }

    fun fetchOldMessages(oldMessageId: Long) {
        viewModelScope.launch {
            val result = chatProRepository.fetchOldMessages(roomId, oldMessageId)
            val exception = result.exceptionOrNull()
            if (exception == null) {
                val chats = result.getOrThrow()
                // Whatever list the repository returns is published as is, replacing the current
                // value rather than being appended here.
                _showMessages.value = scrollToTopActionQueue to chats
            } else {
                _fetchOldError.value = exception
            }
        }
    }

    override fun onCleared() {
        // GlobalScope is used because viewModelScope is being cancelled at this point. The
        // application context keeps the screen's context from being held, and one delete work is
        // enqueued for each stored path.
        GlobalScope.launch(Dispatchers.IO) {
            photoDao.queryAll().forEach { photoFilePath ->
                WorkManager
                    .getInstance(context.applicationContext)
                    .enqueue(
                        PhotoTempFileRemoveWorker.createPhotoDeleteWork(
                            photoFilePath
                        )
                    )
            }
        }
        super.onCleared()
    }
}
