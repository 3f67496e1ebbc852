/*
 * Drives the main-force-hidden screen: it fetches the member's auth status, then on success loads
 * the initial list, sorts it, publishes list and sort state, and starts a polling stream of
 * updated rows. Four LiveData holders expose auth, init-data, sort-strategy and polling state, and
 * each update copies the previous value with one field changed. Each request chain keeps its
 * subscription in its own CompositeDisposable, cleared before a new request so only the latest
 * stays live, and all three are disposed in onCleared. Header position p maps to the enum pair at
 * indexes p*2 and p*2+1.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcehidden

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.privovio.chipk.R
import com.privovio.mobilebackend.chipk.variable.MemberAuthStatus
import com.privovio.mobilebackend.mobileService.model.mainforcehidden.MainForceHidden

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import module.WorkingState

/**
 * 主力隱蔽介面的 ViewModel
 */
class MainForceHiddenViewModel: ViewModel() {
    /**
     * Source of the auth, initial-list and polling streams; the executor calls below are passed
     * straight to it.
     */
    private val mainForceHiddenFrom = MainForceHiddenFrom()
    /**
     * Filled by setMainForceHiddenFrom on initial load and by setMainForceHiddenData on a header
     * press; getMainForceHiddenDataList returns the list for a given strategy.
     */
    private val mainForceHiddenSortedList = MainForceHiddenSortedList()
    private val mainForceHiddenPollingList = MainForceHiddenPollingList()

    /**
     * Each holder starts from a default-constructed state, so the value!! reads and copy calls
     * below always have a value to build on.
     */
    private val _mainForceHiddenAuthPermissionsState by lazy { MutableLiveData(MainForceHiddenAuthPermissionsState()) }
    private val _mainForceHiddenInitDataState by lazy { MutableLiveData(MainForceHiddenInitDataState()) }
    private val _mainForceHiddenSortStrategyStateState by lazy { MutableLiveData(MainForceHiddenSortStrategyState()) }
    private val _mainForceHiddenPollingState by lazy { MutableLiveData(MainForceHiddenPollingState()) }

    // 觀察 Auth Permission 結果
    val mainForceHiddenAuthPermissionsState: LiveData<MainForceHiddenAuthPermissionsState>
    get() = _mainForceHiddenAuthPermissionsState

    // 觀察主力隱蔽的初始化資料取得結果
    val mainForceHiddenInitDataState: LiveData<MainForceHiddenInitDataState>
        get() = _mainForceHiddenInitDataState

    // 觀察 排序 Header 的點擊結果
    val mainForceHiddenSortStrategyStateState: LiveData<MainForceHiddenSortStrategyState>
        get() = _mainForceHiddenSortStrategyStateState

    // 觀察 FunctionBar 的 FrameLayout 的點擊結果 && // 輪訓的資料回應結果
    val mainForceHiddenPollingState: LiveData<MainForceHiddenPollingState>
        get() = _mainForceHiddenPollingState

    /**
     * Separate containers mean clearing one request's subscription never cancels the other two
     * chains.
     */
    private val mainForceHiddenAuthPermissionsDisposable = CompositeDisposable()
    private val mainForceHiddenInitDataDisposable = CompositeDisposable()
    private val mainForceHiddenPollingDisposable = CompositeDisposable()

    /**
     * 取得用戶權限
     */
    fun getAuthPermission () {
        setAuthPermissionsState(WorkingState.Loading)
        mainForceHiddenFrom.getAuthPermission()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<MemberAuthStatus> {
                // Clearing first disposes any earlier auth request still in flight, so repeated
                // calls keep only the newest subscription.
                override fun onSubscribe(d: Disposable) {
                    mainForceHiddenAuthPermissionsDisposable.let {
                        it.clear()
                        it.add(d)
                    }
                }

                // The returned status is not read; any success moves on to loading the list.
                override fun onSuccess(t: MemberAuthStatus) {
                    setAuthPermissionsState(WorkingState.Finished)
                    // 根據用戶權限，取得初始化資料
                    getMainForceHidden()
                }

                // On failure the list is never requested, so init-data state stays at its previous
                // value.
                override fun onError(e: Throwable) {
                    setAuthPermissionsState(WorkingState.Error("用戶權限錯誤",e))
                }
            })
    }

    /**
     * 取得主力隱蔽集合
     */
    fun getMainForceHidden () {
        setMainForceHiddenInitDataState(WorkingState.Loading)

        mainForceHiddenFrom.getMainForceHiddenList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<MainForceHidden>> {
                override fun onSubscribe(d: Disposable) {
                    mainForceHiddenInitDataDisposable.let {
                        it.clear()
                        it.add(d)
                    }
                }

                // Order matters: the sorted list must be filled before the list is read from it,
                // polling state must be set before getInstantMainForceHidden reads
                // currentListState, and the list is chosen before setSortStrategyState changes the
                // strategy, so both calls test the same old strategy and pick the same enum entry.
                override fun onSuccess(t: List<MainForceHidden>) {
                    // 排序初始化資料
                    mainForceHiddenSortedList.setMainForceHiddenFrom(t)

                    // 更新狀態
                    setMainForceHiddenInitDataState(WorkingState.Finished)

                    // 更新 MainForceHiddenPollingState
                    setMainForceHiddenPollingState(
                        sortNewPositionDefault,
                        false
                    )

                    // 更新 MainForceHiddenSortStrategyState
                    setSortStrategyState(sortNewPositionDefault)

                    // 開始輪訓
                    getInstantMainForceHidden()
                }

                override fun onError(e: Throwable) {
                    setMainForceHiddenInitDataState(WorkingState.Error("載入資料錯誤",e))
                }
            })
    }

    /**
     * 獲取初始異動隱蔽集合
     */
    fun getInstantMainForceHidden () {
        // Clearing stops a previous polling stream before a new one starts. The current list is
        // handed to the source, empty emissions are ignored, and non-empty ones are merged with
        // the current list by mainForceHiddenPollingList and published.
        mainForceHiddenPollingDisposable.clear()
        mainForceHiddenFrom.getInstantMainForceHiddenList(_mainForceHiddenPollingState.value!!.currentListState)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // Runs when the stream completes, errors or is disposed, emptying the container.
                mainForceHiddenPollingDisposable.clear()
            }
            .subscribeBy (
                onError = {
                    it.printStackTrace()
                },
                onNext = {
                    if (it.isNotEmpty())
                        @Suppress("UNCHECKED_CAST")
                        setMainForceHiddenPollingState(
                            mainForceHiddenPollingList.getInstantMainForceHiddenDataList(
                                _mainForceHiddenPollingState.value!!.currentListState,
                                it as MutableList<MainForceHiddenData>
                            )
                        )
                }
            )
            .addTo(mainForceHiddenPollingDisposable)
    }

    /**
     * copy keeps every other field; only the working state changes.
     */
    private fun setAuthPermissionsState (workingState: WorkingState) {
        _mainForceHiddenAuthPermissionsState.value =
            _mainForceHiddenAuthPermissionsState.value?.copy(workingState = workingState)
    }

    private fun setMainForceHiddenInitDataState (workingState: WorkingState) {
        _mainForceHiddenInitDataState.value =
            _mainForceHiddenInitDataState.value?.copy(workingState = workingState)
    }

    // 透過 functionBar 的 frameLayout position 來更新狀態
    fun setMainForceHiddenPollingState(headerFrameLayoutPosition: Int, isViaPress: Boolean) {
        // On a press the sorted data is first replaced with the list now shown, so re-sorting
        // includes the latest polled rows rather than only the initial load.
        if (isViaPress) {
            // 更新  --> 排序的 mainForceHiddenData
            mainForceHiddenSortedList.setMainForceHiddenData(_mainForceHiddenPollingState.value!!.currentListState)
        }

        // Example with position 2: if the current strategy is values()[5], the list for
        // values()[4] is shown, otherwise the list for values()[5]. A repeated press on one header
        // toggles between the pair, and a press on a new header starts at index p*2+1. A position
        // past the enum's range throws.
        if (_mainForceHiddenSortStrategyStateState.value!!.mainForceHiddenSortStrategyState ==
            MainForceHiddenSortStrategy.values()[headerFrameLayoutPosition * 2 + 1])
            _mainForceHiddenPollingState.value =
                _mainForceHiddenPollingState.value?.copy(
                    currentListState = mainForceHiddenSortedList.getMainForceHiddenDataList(
                        MainForceHiddenSortStrategy.values()[headerFrameLayoutPosition * 2]
                    )
                )
        else
            _mainForceHiddenPollingState.value =
                _mainForceHiddenPollingState.value?.copy(
                    currentListState = mainForceHiddenSortedList.getMainForceHiddenDataList(
                        MainForceHiddenSortStrategy.values()[headerFrameLayoutPosition * 2 + 1]
                    )
                )
    }

    // 更新排序狀態。 -> 為了要記住，你上一次的排序
    fun setSortStrategyState (headerFrameLayoutPosition: Int) {
        // Same test as in setMainForceHiddenPollingState, so it must run after that call for both
        // to agree. Index p*2 gets btn_sort_up and p*2+1 btn_sort_down, and the previous new
        // position becomes the old one; with the default position 1 twice, old and new are both 1.
        if (_mainForceHiddenSortStrategyStateState.value!!.mainForceHiddenSortStrategyState ==
            MainForceHiddenSortStrategy.values()[headerFrameLayoutPosition * 2 + 1])
            _mainForceHiddenSortStrategyStateState.value =
                _mainForceHiddenSortStrategyStateState.value?.copy(
                    mainForceHiddenSortStrategyState =
                    MainForceHiddenSortStrategy.values()[headerFrameLayoutPosition * 2],
                    sortOldPositionState = _mainForceHiddenSortStrategyStateState.value!!.sortNewPositionState,
                    sortNewPositionState = headerFrameLayoutPosition,
                    sortNewDrawableState = R.drawable.btn_sort_up,
                    sortStrategyHintState =
                    MainForceHiddenSortStrategy.values()[headerFrameLayoutPosition * 2].sortStrategyHint
                )
        else
            _mainForceHiddenSortStrategyStateState.value =
                _mainForceHiddenSortStrategyStateState.value?.copy(
                    mainForceHiddenSortStrategyState =
                    MainForceHiddenSortStrategy.values()[headerFrameLayoutPosition * 2 + 1],
                    sortOldPositionState = _mainForceHiddenSortStrategyStateState.value!!.sortNewPositionState,
                    sortNewPositionState = headerFrameLayoutPosition,
                    sortNewDrawableState = R.drawable.btn_sort_down,
                    sortStrategyHintState =
                    MainForceHiddenSortStrategy.values()[headerFrameLayoutPosition * 2 + 1].sortStrategyHint
                )
    }

    /**
     * Replaces only the list, leaving the rest of the polling state unchanged.
     */
    private fun setMainForceHiddenPollingState (mainForceHiddenDataList: List<MainForceHiddenData>) {
        // value is set directly because the polling stream is observed on the main thread, so the
        // copy always reads the latest state.
        _mainForceHiddenPollingState.value = _mainForceHiddenPollingState.value?.copy(
            currentListState = mainForceHiddenDataList
        )
    }

    // 關閉 executor
    fun shutdownNowExecutor () {
        // Paired with newSingleThreadExecutor below, which asks the source to create a fresh
        // executor after this one is stopped.
        mainForceHiddenFrom.shutdownNowExecutor()
    }

    // 重新建立 executor
    fun newSingleThreadExecutor () {
        mainForceHiddenFrom.newSingleThreadExecutor()
    }

    /**
     * dispose, unlike clear, makes each container dispose anything added later too, so no chain
     * can resume after the ViewModel is cleared.
     */
    override fun onCleared() {
        mainForceHiddenAuthPermissionsDisposable.dispose()
        mainForceHiddenInitDataDisposable.dispose()
        mainForceHiddenPollingDisposable.dispose()

        super.onCleared()
    }
}
