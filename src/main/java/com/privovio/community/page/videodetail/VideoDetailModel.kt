/*
 * Holds the id, title and preview image of one video and fetches that video's playable URL from
 * the media data source. Callers set mediaId and then call getVideoUrl. The data source's callback
 * switches to the main thread and turns the result into either a Success event carrying the URL or
 * an Error event carrying the throwable. Observers read these events through getVideoEvent.
 */
package com.privovio.community.page.videodetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.community.source.MediaDataSource
import com.privovio.community.utils.SingleLiveEvent
import com.privovio.community.variable.User

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 影片播放頁的 VM
 */
class VideoDetailModel(
    private val user: User,
    private val mediaDataSource: MediaDataSource
) : ViewModel() {

    // 影片 id
    var mediaId: Long? = null

    // 標題
    var title: String = ""

    // 預覽影片的圖片
    var previewImage: String = ""

    /**
     * Only this class writes events, because outside code sees this object only as the read-only
     * getVideoEvent.
     */
    private val _getVideoEvent: MutableLiveData<GetVideoEvent> = SingleLiveEvent<GetVideoEvent>()
    val getVideoEvent: LiveData<GetVideoEvent> = _getVideoEvent

    fun getVideoUrl() {
        viewModelScope.launch {
            // If mediaId is still null, the coroutine ends without a fetch and no event is posted.
            val mediaId = mediaId ?: return@launch
            mediaDataSource.getMediaUrl(mediaId) {
                // LiveData.value may only be assigned on the main thread, so the result is handled
                // on Dispatchers.Main.
                withContext(Dispatchers.Main) {
                    it.exceptionOrNull()
                        ?.let { throwable ->
                            _getVideoEvent.value = GetVideoEvent.Error(throwable = throwable)
                        } ?: run {
                        // This branch runs only when exceptionOrNull returned null, so getOrThrow
                        // returns the URL here.
                        _getVideoEvent.value = GetVideoEvent.Success(url = it.getOrThrow())
                    }
                }
            }
        }
    }

    sealed class GetVideoEvent {
        data class Success(val url: String) : GetVideoEvent()
        data class Error(val throwable: Throwable) : GetVideoEvent()
    }
}
