/*
 * Loads pages of live-stream posts from the repository and exposes them to the UI with a loading
 * flag and a one-shot error event. fetchLiveStreamList launches the request in viewModelScope and
 * hands dealResult to the repository as its callback. dealResult switches to the main thread
 * before writing any observable state.
 */
package com.privovio.community.page.livestream

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community.model.livestream.LiveStreamRepository
import com.privovio.community.utils.Event
import com.privovio.community.utils.MutableEvent
import com.privovio.community.variable.User
import com.privovio.community.variable.livestream.LiveStreamPost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LiveStreamingViewModel(private val user: User, private val repository: LiveStreamRepository) : ViewModel() {

    private val _showPosts by lazy { MutableLiveData<List<LiveStreamPost>>(emptyList()) }
    val showPosts: LiveData<List<LiveStreamPost>> = _showPosts

    private val _fetchListError: MutableEvent<Throwable> by lazy { MutableEvent(null) }
    val fetchListError: Event<Throwable> = _fetchListError

    private val _isLoading: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * 取得直播列表
     *
     * @param offset - 從第幾筆開始
     * @param isRefresh - 是否刷新，會顯示loading
     */
    fun fetchLiveStreamList(offset: Int, isRefresh: Boolean = false) {
        // Only a refresh turns the flag on, but dealResult always turns it off.
        if(isRefresh) {
            _isLoading.value = true
        }

        viewModelScope.launch {
            repository.getLiveStreamList(offset, DEFAULT_FETCH_COUNT, DEFAULT_CHARGE_TYPE, ::dealResult)
        }
    }

    /**
     * LiveData.value may only be set on the main thread, and the callback's thread is not fixed.
     */
    private suspend fun dealResult(result: Result<List<LiveStreamPost>>) = withContext(Dispatchers.Main) {
        result.exceptionOrNull()?.let {
            _fetchListError.value = it
        } ?: run {
            // A successful page replaces the whole list rather than being appended; on failure the
            // previous list stays.
            _showPosts.value = result.getOrThrow()
        }

        _isLoading.value = false
    }

    companion object {
        private const val DEFAULT_FETCH_COUNT = 20

        private const val DEFAULT_CHARGE_TYPE = 0
    }
}
