/*
 * Loads the member's bought media list in pages through the use case and publishes each outcome as
 * a BoughtListState on LiveData. The first page of 50 is requested as soon as the ViewModel is
 * built. Later pages come from loadMore, 20 items at a time. Failures become numeric error codes.
 */
package com.privovio.chipk.screen.mainpage.media.boughtlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import module.usecase.media.MobileMediaUseCase
import org.json.JSONException
import org.koin.core.KoinComponent
import java.io.IOException

class BoughtListViewModel(private val mobileMediaUseCase: MobileMediaUseCase) : ViewModel(),
    KoinComponent {

    /**
     * Holds only the latest result: each load sets a new value rather than adding to the previous
     * one.
     */
    private val _boughListState = MutableLiveData<BoughtListState>()
    val boughtListState: LiveData<BoughtListState>
        get() = _boughListState


    init {
        getBoughtListOfMember(
            skipCount = FIRST_SKIP_COUNT,
            fetchSize = FIRST_LOAD_DATA_COUNT
        )
    }

    private fun getBoughtListOfMember(
        skipCount: Int,
        fetchSize: Int
    ) {
        viewModelScope.launch {
            // withContext suspends until the IO call returns, so the LiveData value is then set
            // back on viewModelScope's main-thread context, as setting value requires.
            val result = withContext(Dispatchers.IO) {
                mobileMediaUseCase.getBoughtList(
                    skipCount = skipCount,
                    fetchSize = fetchSize
                )
            }
            result.fold(
                onSuccess = {
                    _boughListState.value = BoughtListState.Success(it)
                },
                onFailure = {
                    _boughListState.value = BoughtListState.Failure(
                        when (it) {
                            is IOException -> 1010391
                            is JSONException -> 1010389
                            else -> 1010390
                        }
                    )
                })
        }
    }

    fun loadMore(skipCount: Int) {
        getBoughtListOfMember(
            skipCount = skipCount,
            fetchSize = REFRESH_DATA_COUNT
        )
    }

    companion object {
        private const val FIRST_LOAD_DATA_COUNT = 50
        private const val REFRESH_DATA_COUNT = 20
        private const val FIRST_SKIP_COUNT = 0
    }

}
