/*
 * Loads a free and a paid video list through two use cases and publishes each outcome as a success
 * or failure state in its own LiveData. Construction requests the first page of both lists, and
 * loadMore requests further pages of both. Each use case call runs on the IO dispatcher, and its
 * state is written back on the view model scope's main dispatcher.
 */
package com.privovio.chipk.screen.mainpage.media.videolist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import module.usecase.media.CMTalkUseCase
import module.usecase.media.MobileMediaUseCase
import org.json.JSONException
import org.koin.core.Koin
import org.koin.core.KoinComponent

class VideoListViewModel(
    private val mobileMediaUseCase: MobileMediaUseCase,
    private val cmTalkUseCase: CMTalkUseCase,
) : ViewModel(), KoinComponent {

    private val _freeVideoListData = MutableLiveData<FreeVideoListState>()
    val freeVideoListData: MutableLiveData<FreeVideoListState> = _freeVideoListData

    private val _paidVideoListState = MutableLiveData<PaidVideoListState>()
    val paidPaidVideoListState: LiveData<PaidVideoListState> = _paidVideoListState

    /**
     * The two loads are separate coroutines, so either list may arrive first, and a failure in one
     * does not stop the other.
     */
    init {
        loadFreeVideoList(skipCount = 0, fetchSize = FIRST_LOAD_DATA_COUNT)
        loadPaidVideoList(skipCount = 0, fetchSize = FIRST_LOAD_DATA_COUNT)
    }

    private fun loadPaidVideoList(skipCount: Int, fetchSize: Int) {
        viewModelScope.launch {

            // Only the use case call moves to IO. After withContext returns, the coroutine is back
            // on the main dispatcher, which is why the state can be set through value.
            val result = withContext(Dispatchers.IO) {
                mobileMediaUseCase.getPaidVideoList(
                    skipCount = skipCount,
                    fetchSize = fetchSize,
                )
            }

            if (result.isSuccess) {
                _paidVideoListState.value =
                    PaidVideoListState.Success(useCasePaidVideoList = result.getOrThrow())
            } else {
                // Map the failure cause to an error code
                val errorCode = when (result.exceptionOrNull()) {
                    is IOException -> 1010391
                    is JSONException -> 1010389
                    else -> 1010390
                }
                // Only the code reaches observers, not the exception itself.
                _paidVideoListState.value = PaidVideoListState.Failure(errorCode)
            }
        }
    }

    private fun loadFreeVideoList(skipCount: Int, fetchSize: Int) {
        viewModelScope.launch {

            val result = withContext(Dispatchers.IO) {
                cmTalkUseCase.getFreeVideoList(
                    mediaType = MEDIA_TYPE,
                    skipCount = skipCount,
                    fetchSize = fetchSize,
                )
            }

            if (result.isSuccess) {
                _freeVideoListData.value =
                    FreeVideoListState.Success(useCaseDataList = result.getOrThrow())
            } else {
                // Map the failure cause to an error code
                val errorCode = when (result.exceptionOrNull()) {
                    is IOException -> 1010391
                    is JSONException -> 1010389
                    else -> 1010390
                }
                _freeVideoListData.value = FreeVideoListState.Failure(errorCode)
            }
        }
    }

    /**
     * Both lists share one skipCount and take 20 items each. After the first load of 50, passing
     * 50 fetches items 50 to 69 of each list, and that page replaces the LiveData's previous
     * value.
     */
    fun loadMore(skipCount: Int) {
        loadFreeVideoList(skipCount = skipCount, fetchSize = REFRESH_DATA_COUNT)
        loadPaidVideoList(skipCount = skipCount, fetchSize = REFRESH_DATA_COUNT)
    }

    companion object {
        /**
         * Sent only with the free list request.
         */
        private const val MEDIA_TYPE = 2
        private const val FIRST_LOAD_DATA_COUNT = 50
        private const val REFRESH_DATA_COUNT = 20
    }
}
