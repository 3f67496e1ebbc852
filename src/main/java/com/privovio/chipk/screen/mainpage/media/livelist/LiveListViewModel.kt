/*
 * Loads two live-stream lists for a screen, paid and free, and exposes each as LiveData of
 * LiveListState. Construction starts both loads: the paid list through a coroutine that calls the
 * media use case on the IO dispatcher, and the free list through an RxJava Single from the
 * live-list use case, observed on the main thread. Both paths tag each item with a
 * CurrentLiveVideoState value, may append one placeholder MORE_LIVE item, sort by that state, then
 * post Success or Failure with a numeric code. loadMore fetches further paid pages, and onCleared
 * disposes the free-list subscription.
 */
package com.privovio.chipk.screen.mainpage.media.livelist

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.mobilebackend.cmtalk.variable.Enumeration
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.IOException
import java.math.BigDecimal
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import module.usecase.live.LiveListUseCase
import module.usecase.media.MobileMediaUseCase
import module.usecase.media.UseCaseLiveListItem
import org.json.JSONException
import org.koin.core.Koin
import org.koin.core.KoinComponent
import org.koin.java.KoinJavaComponent

/**
 * 直播清單 ViewModel
 */
class LiveListViewModel(
    private val mobileMediaUseCase: MobileMediaUseCase
) : ViewModel(),
    KoinComponent {

    /**
     * FIRST_LOAD_DATA_COUNT sizes the paid page requested at construction, and REFRESH_DATA_COUNT
     * sizes each page requested through loadMore.
     */
    companion object {
        private const val TAG = "LiveListViewModel"

        // 第一次讀 50 筆資料
        private const val FIRST_LOAD_DATA_COUNT = 50

        // 下拉刷新時 收到的指增加的資料數
        private const val REFRESH_DATA_COUNT = 20
    }

    /**
     * 免費直播列表
     */
    private val _freeLiveListState = MutableLiveData<LiveListState>()
    /**
     * Read-only view for observers; only this class writes the value, always from the main thread.
     */
    val freeLiveListState: LiveData<LiveListState> get() = _freeLiveListState

    /**
     * Holds the free-list subscription so that onCleared can dispose it.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Resolved from the global Koin container when the ViewModel is built, unlike
     * mobileMediaUseCase, which comes through the constructor.
     */
    private val liveListUseCase: LiveListUseCase = KoinJavaComponent.get(LiveListUseCase::class.java)

    /**
     * 付費直播列表
     */
    private val _paidLiveListState = MutableLiveData<LiveListState>()
    val paidLiveListState: LiveData<LiveListState> get() = _paidLiveListState

    /**
     * Both loads start as soon as the ViewModel exists and run independently, each writing only
     * its own LiveData.
     */
    init {
        loadPaidLiveList(skipCount = 0, fetchSize = FIRST_LOAD_DATA_COUNT)
        refreshLiveList()
    }

    /**
     * 讀取付費頻道直播列表
     */
    private fun loadPaidLiveList(
        skipCount: Int,
        fetchSize: Int
    ) {

        // viewModelScope cancels this coroutine when the ViewModel is cleared, so no value is set
        // after that.
        viewModelScope.launch {

            // The use-case call runs on the IO dispatcher, and the result comes back on the main
            // dispatcher, where setting LiveData.value is allowed.
            val paidLiveList = withContext(Dispatchers.IO) {
                mobileMediaUseCase.getPaidLiveList(skipCount, fetchSize)
            }

            paidLiveList.onSuccess { liveListData ->

                var hasCurrentLiveData = false
                var isMoreLiveDataExists = false

                // A mutable copy, so the placeholder can be appended and the list sorted without
                // changing what the use case returned.
                val uiModelList = liveListData.toMutableList()

                // Only paid items set the two flags; any other item type is skipped here.
                uiModelList.forEach {
                    if (it is UseCaseLiveListItem.PaidUseCaseLiveListData) {
                        if (it.currentState == CurrentLiveVideoState.CURRENT_LIVE.state) {
                            hasCurrentLiveData = true
                        }

                        if (it.currentState == CurrentLiveVideoState.MORE_LIVE.state) {
                            isMoreLiveDataExists = true
                        }
                    }
                }

                // 沒有第一次加載時創建的按鈕時 直播中的 和 封存影片 都不一樣高  所以要補一個  (邏輯先移除增加 visible開關)
                if (hasCurrentLiveData && !isMoreLiveDataExists) {
                    // The placeholder is added only when the page has an item in CURRENT_LIVE and
                    // no MORE_LIVE item yet, so a page never gets two placeholders.
                    uiModelList.add(
                        UseCaseLiveListItem.PaidUseCaseLiveListData(
                            id = 0,
                            price = BigDecimal.valueOf(0),
                            previewImageUrl = "",
                            title = "",
                            hasAuth = false,
                            startTime = Calendar.getInstance(),
                            endTime = Calendar.getInstance(),
                            authorName = "",
                            onlineCount = 0,
                            tagList = listOf(),
                            currentState = CurrentLiveVideoState.MORE_LIVE.state
                        )
                    )
                }

                // The cast requires every item, placeholder included, to be
                // PaidUseCaseLiveListData. sortBy is stable, so items with the same state keep
                // their received order.
                if (uiModelList.size > 1) {
                    uiModelList.sortBy {
                        (it as UseCaseLiveListItem.PaidUseCaseLiveListData).currentState
                    }
                }
                // This replaces the whole value, so after loadMore, observers receive only the
                // newly fetched page, not a merged list.
                _paidLiveListState.value = LiveListState.Success(uiModelList)
            }.onFailure {
                // Each exception type maps to its own numeric code, which is passed unchanged in
                // Failure.
                val errorMessage = when (it) {
                    is IOException -> {
                        1010391
                    }
                    is JSONException -> {
                        1010389
                    }
                    else -> {
                        1010390
                    }
                }
                _paidLiveListState.value = LiveListState.Failure(errorMessage)
            }
        }
    }

    /**
     * 檢查直播是否在直播中
     */
    private fun isLiveOngoing(startTime: Calendar, endTime: Calendar): Boolean {
        // Both comparisons are strict. With start 10:00 and end 11:00, a time of 10:30 returns
        // true, while exactly 10:00 or 11:00 returns false.
        val today = Calendar.getInstance()
        if (today.before(endTime) && startTime.before(today)) {
            return true
        }
        return false
    }

    /**
     * 付費頻道 json 下拉多載更多
     */
    fun loadMore(skipCount: Int) {
        // The caller supplies the offset. Each call requests REFRESH_DATA_COUNT (20) items
        // starting at skipCount.
        loadPaidLiveList(skipCount = skipCount, fetchSize = REFRESH_DATA_COUNT)
    }

    /**
     * 讀取免費直播列表
     */
    private fun refreshLiveList() {
        // The use case is invoked as a function and returns a Single. Each room is copied into a
        // CMoneyLiveInfo inside map, before the result is switched to the main thread.
        liveListUseCase().map { liveRooms ->
            liveRooms.map {
                CMoneyLiveInfo().apply {
                    createTime = it.createTime
                    description = it.description
                    hasAuth = it.hasAuth
                    host = it.host
                    noticeEndTime = it.endTime
                    noticeStartTime = it.startTime
                    roomId = it.id
                    // Converts the integer status into the enum, which may be null. A null is
                    // later replaced by RoomStatus.Normal.
                    roomStatus = Enumeration.RoomStatus.fromInt(it.roomStatus)
                    subtitle = it.subtitle
                    thumbnailUrl = it.thumbnailUrl
                    title = it.title
                    url = it.url
                    viewCount = it.viewCount
                }
            }
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<CMoneyLiveInfo>> {
                override fun onSubscribe(d: Disposable) {
                    // Every subscription made here is added, so clearing the container in
                    // onCleared stops callbacks after the ViewModel is gone.
                    disposables.add(d)
                }

                override fun onSuccess(liveRooms: List<CMoneyLiveInfo>) {
                    Log.d(
                        TAG,
                        "refreshLiveList onSuccess:${liveRooms.size}"
                    )
                    // An empty response posts an empty Success with no placeholder.
                    if (liveRooms.isEmpty()) {
                        _freeLiveListState.value = LiveListState.Success(emptyList())
                    } else {
                        val uiModelList =
                            ArrayList<UseCaseLiveListItem>()
                        try {
                            var hasCurrentLiveData = 0
                            liveRooms.forEach {
                                Log.d(
                                    TAG,
                                    "refreshLiveList onSuccess:$it"
                                )
                                // A missing time defaults to the current moment. A missing end
                                // time makes the item non-live, because endTime is created before
                                // the "today" in isLiveOngoing, so today.before(endTime) is false.
                                val startTime = it.noticeStartTime ?: Calendar.getInstance()
                                val endTime = it.noticeEndTime ?: Calendar.getInstance()
                                // Rooms that are live count toward hasCurrentLiveData, which
                                // decides whether the placeholder is added.
                                val currentState = if (isLiveOngoing(startTime, endTime)) {
                                    // 直播中的項目以 CURRENT_LIVE 作為狀態值 並累加直播中計數
                                    hasCurrentLiveData++
                                    CurrentLiveVideoState.CURRENT_LIVE.state
                                } else {
                                    CurrentLiveVideoState.NORMAL_FREE.state
                                }
                                uiModelList.add(
                                    UseCaseLiveListItem.FreeUseCaseLiveListData(
                                        id = it.roomId.toLong(),
                                        title = it.title ?: "",
                                        subTitle = it.subtitle ?: "",
                                        url = it.url ?: "",
                                        previewImageUrl = it.thumbnailUrl ?: "",
                                        viewCount = it.viewCount,
                                        createTime = it.createTime ?: Calendar.getInstance(),
                                        roomStatus = it.roomStatus
                                            ?: Enumeration.RoomStatus.Normal,
                                        hasAuth = it.hasAuth,
                                        host = it.host ?: "",
                                        noticeStartTime = startTime,
                                        noticeEndTime = endTime,
                                        currentState = currentState
                                    )
                                )
                            }

                            // 有直播中的項目時 要顯示「更多」
                            if (hasCurrentLiveData > 0) {
                                // Placeholder row with zero and empty fields. It is told apart
                                // from real rooms only by its MORE_LIVE state.
                                uiModelList.add(
                                    UseCaseLiveListItem.FreeUseCaseLiveListData(
                                        id = 0,
                                        title = "",
                                        subTitle = "",
                                        url = "",
                                        previewImageUrl = "",
                                        viewCount = 0,
                                        createTime = Calendar.getInstance(),
                                        roomStatus = Enumeration.RoomStatus.Normal,
                                        hasAuth = false,
                                        host = "",
                                        noticeStartTime = Calendar.getInstance(),
                                        noticeEndTime = Calendar.getInstance(),
                                        currentState = CurrentLiveVideoState.MORE_LIVE.state
                                    )
                                )
                            }

                            // The same stable sort as the paid list. The cast holds because only
                            // FreeUseCaseLiveListData items are added above.
                            if (uiModelList.size > 1) {
                                uiModelList.sortBy {
                                    (it as UseCaseLiveListItem.FreeUseCaseLiveListData).currentState
                                }
                            }

                            _freeLiveListState.value = LiveListState.Success(uiModelList)
                        } catch (e: Exception) {
                            // If any step throws, the exception is only logged and
                            // _freeLiveListState keeps its previous value.
                            Log.d(
                                TAG,
                                "refreshLiveList EXCEPTION:${e.message}"
                            )
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    // All three branches yield 1010260, so the free-list failure code is the same
                    // for every exception type.
                    val errorMessage = when (e) {
                        is IOException -> {
                            1010260
                        }
                        is JSONException -> {
                            1010260
                        }
                        else -> {
                            1010260
                        }
                    }
                    _freeLiveListState.value = LiveListState.Failure(errorMessage)
                }
            })
    }

    override fun onCleared() {
        super.onCleared()
        // clear() disposes the stored subscription, while the paid-list coroutine is cancelled by
        // viewModelScope on its own.
        disposables.clear()
    }
}
