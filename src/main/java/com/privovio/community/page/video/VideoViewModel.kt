/*
 * Loads pages of video posts and exposes them as observable state, along with load errors and a
 * loading flag. fetchVideoList picks a repository call based on videoSource and passes
 * dealFetchList as its callback. That callback switches to the main thread, publishes either the
 * error or the posts, and then clears the loading flag. Only a request with skipCount 0 raises the
 * loading flag.
 */
package com.privovio.community.page.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community.model.video.VideoRepository
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.utils.Event
import com.privovio.community.utils.MutableEvent
import com.privovio.community.variable.User
import com.privovio.community.variable.video.VideoPost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoViewModel(
    private val videoSource: VideoSource,
    private val repository: VideoRepository,
    private val sharedPreferences: CommunitySharedPreferences
) : ViewModel() {

    companion object {
        /**
         * Page size sent to the repository with every request.
         */
        private const val DEFAULT_FETCH_COUNT = 20
    }

    var promoteShown: Boolean = false

    private val user by lazy {
        User.Builder().build(sharedPreferences)
    }

    /**
     * Starts as an empty list so observers receive a value before any fetch completes.
     */
    private val _showPosts by lazy {
        MutableLiveData<List<VideoPost>>().apply {
            value = listOf()
        }
    }
    val showPosts: LiveData<List<VideoPost>> = _showPosts

    private val _fetchError by lazy {
        MutableEvent<Throwable>(null)
    }
    val fetchError: Event<Throwable> = _fetchError

    private val _isLoading by lazy {
        MutableLiveData<Boolean>(null)
    }
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * skipCount is passed straight to the repository together with DEFAULT_FETCH_COUNT.
     */
    fun fetchVideoList(skipCount: Int) {
        if (skipCount == 0) {
            _isLoading.value = true
        }
        viewModelScope.launch {
            // Any other source starts no request, so dealFetchList is not called.
            when (videoSource) {
                VideoSource.Paid -> {
                    repository.fetchVideoList(
                        skipCount,
                        DEFAULT_FETCH_COUNT,
                        0,
                        ::dealFetchList
                    )
                }

                VideoSource.Bought -> {
                    repository.fetchBoughtVideoList(
                        skipCount,
                        DEFAULT_FETCH_COUNT,
                        ::dealFetchList
                    )
                }

                else -> {
                }
            }
        }
    }

    /**
     * Switches to Main because LiveData.value must be set on the main thread. A successful result
     * replaces the shown list rather than appending to it.
     */
    private suspend fun dealFetchList(result: Result<List<VideoPost>>) = withContext(Dispatchers.Main) {
        result.exceptionOrNull()?.let { error ->
            _fetchError.value = error
        } ?: run {
            result.getOrThrow().let { posts ->
                _showPosts.value = posts
            }
        }
        // Runs after both success and failure.
        _isLoading.value = false
    }
}
