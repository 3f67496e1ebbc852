/*
 * Holds screen state for a list of writing posts and for opening a post's web page.
 * fetchWritingPost asks the repository for one batch using the tags stored in shared preferences,
 * then publishes the result to showPosts or the error to fetchPostError, and ends loading in both
 * cases. getAccessTargetUrl fetches an access value and emits it, joined to the given URL, through
 * targetUrl, or emits the failure through getTargetError. Each backing holder is created lazily on
 * first access.
 */
package com.privovio.community.page.writing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.community.model.writing.WritingRepository
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.utils.Event
import com.privovio.community.utils.MutableEvent
import com.privovio.community.variable.User
import com.privovio.community.variable.writing.WritingPost

import kotlinx.coroutines.launch

class WritingViewModel(
    private val sharedPreferences: CommunitySharedPreferences,
    private val repository: WritingRepository
) : ViewModel() {


    private val user by lazy {
        User.Builder().build(this.sharedPreferences)
    }

    private val _fetchPostError by lazy {
        MutableEvent<Throwable>(null)
    }
    val fetchPostError: Event<Throwable>
        get() = _fetchPostError

    private val _showPosts by lazy {
        MutableLiveData<List<WritingPost>>().also {
            // Starts as an empty list, so observers get a non-null list before any fetch finishes.
            it.value = emptyList()
        }
    }

    val showPosts: LiveData<List<WritingPost>>
        get() = _showPosts

    /**
     * 進入網頁專用
     */
    private val _targetUrl by lazy {
        MutableEvent<String>(null)
    }
    val targetUrl: Event<String>
        get() = _targetUrl

    private val _getTargetError by lazy {
        MutableEvent<Throwable>(null)
    }
    val getTargetError: Event<Throwable>
        get() = _getTargetError

    private val _isLoading by lazy {
        // Stays null until a fetch sets it.
        MutableLiveData<Boolean>(null)
    }
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    fun fetchWritingPost(
        noteId: Long
    ) {
        // Only noteId 0 turns loading on, while every call turns it off again when it finishes.
        if (noteId == 0L) {
            _isLoading.value = true
        }
        viewModelScope.launch {
            val notesTags = sharedPreferences.notesTags
            repository.fetchWritingPost(
                noteId = noteId,
                fetchCount = FETCH_COUNT,
                tags = notesTags
            ).onSuccess {
                // Replaces the whole list with the fetched batch rather than appending to it.
                _showPosts.value = it
            }.onFailure {
                _fetchPostError.value = it
            }
            // Runs after either outcome, so loading always ends once the repository call returns.
            _isLoading.value = false
        }
    }

    fun getAccessTargetUrl(targetUrl: String) {
        viewModelScope.launch {
            repository.getAccessTokenToLookWriting().onSuccess {
                // Joins the two strings with no separator, so "abc" and "/post" give "abc/post".
                _targetUrl.value = "$it$targetUrl"
            }.onFailure {
                _getTargetError.value = it
            }
        }
    }

    companion object {
        /**
         * 分批讀取每次抓的數量
         */
        private const val FETCH_COUNT = 20
    }
}
