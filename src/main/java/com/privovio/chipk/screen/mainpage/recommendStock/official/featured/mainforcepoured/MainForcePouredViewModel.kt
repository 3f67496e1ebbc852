/*
 * Checks member permission, then loads the list of MainForcePoured records, keeps it sorted by a
 * header column and updated from a polling stream, and exposes each stage through LiveData.
 * getAuthPermission starts the chain: its success calls getMainForcePoured, whose success seeds
 * the sorted list, applies the default column and starts getInstantMainForcePoured. Each request
 * owns a CompositeDisposable that is cleared when a new subscription starts and disposed in
 * onCleared. The two public sort setters read the same strategy state, so the list must be
 * re-sorted before setSortStrategyState flips that state, as onSuccess does.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcepoured

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.privovio.chipk.R
import com.privovio.mobilebackend.chipk.variable.MemberAuthStatus
import com.privovio.mobilebackend.mobileService.model.mainforcepoured.MainForcePoured

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import module.WorkingState

class MainForcePouredViewModel : ViewModel(){
    //主力大增,資金流入
    private val mainForcePouredFrom = MainForcePouredFrom()
    private val mainForcePouredSortedList = MainForcePouredSortedList()
    private val mainForcePouredPollingList = MainForcePouredPollingList()
    /**
     * Each LiveData starts with a default state object, so the value!! reads and copy calls below
     * find a non-null value.
     */
    private val _mainForcePouredAuthPermissionsState: MutableLiveData<MainForcePouredAuthPermissionsState> by lazy { MutableLiveData(MainForcePouredAuthPermissionsState()) }
    private val _mainForcePouredInitDataState: MutableLiveData<MainForcePouredInitDataState> by lazy {MutableLiveData(MainForcePouredInitDataState())}
    private val _mainForcePouredSortStrategyStateState: MutableLiveData<MainForcePouredSortStrategyState> by lazy { MutableLiveData(MainForcePouredSortStrategyState()) }
    private val _mainForcePouredPollingState: MutableLiveData<MainForcePouredPollingState> by lazy {MutableLiveData(MainForcePouredPollingState())}
    /**
     * One container per request keeps a repeated call from cancelling the other stages'
     * subscriptions.
     */
    private val mainForcePouredAuthPermissionsDisposable = CompositeDisposable()
    private val mainForcePouredInitDataDisposable = CompositeDisposable()
    private val mainForcePouredPollingDisposable = CompositeDisposable()
    /**
     * 會員權限狀態
     */
    val mainForcePouredAuthPermissionsState : LiveData<MainForcePouredAuthPermissionsState>
        get() = _mainForcePouredAuthPermissionsState

    val mainForcePouredInitDataState : LiveData<MainForcePouredInitDataState>
        get() = _mainForcePouredInitDataState


    val mainForcePouredSortStrategyStateState : LiveData<MainForcePouredSortStrategyState>
        get() = _mainForcePouredSortStrategyStateState

    //排列主力大增,資金流入的資料
    val mainForcePouredPollingState : LiveData<MainForcePouredPollingState>
        get() = _mainForcePouredPollingState

    fun getAuthPermission(){
        setAuthPermissionsState(WorkingState.Loading)
        mainForcePouredFrom.getAuthPermission()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<MemberAuthStatus> {
                // Clearing before adding cancels any earlier permission request still running, so
                // only the newest result updates the state.
                override fun onSubscribe(d: Disposable) {
                    mainForcePouredAuthPermissionsDisposable.clear()
                    mainForcePouredAuthPermissionsDisposable.add(d)
                }

                // Any successful result moves on to loading the list.
                override fun onSuccess(memberAuthStatus: MemberAuthStatus) {
                   setAuthPermissionsState(WorkingState.Finished)
                    getMainForcePoured()
                }

                // On error the chain stops here and no list is requested.
                override fun onError(e: Throwable) {
                    setAuthPermissionsState(WorkingState.Error("用戶權限錯誤", e))
                }
            })
    }

    fun getMainForcePoured(){
        setMainForcePouredInitDataState(WorkingState.Loading)
        mainForcePouredFrom.getMainForcePouredList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<MainForcePoured>>{
                override fun onSubscribe(d: Disposable) {
                    mainForcePouredInitDataDisposable.clear()
                    mainForcePouredInitDataDisposable.add(d)
                }

                // The sort is applied before setSortStrategyState, because the list order is
                // chosen from the strategy still stored.
                override fun onSuccess(mainForcePouredList: List<MainForcePoured>) {
                    mainForcePouredSortedList.setMainForcePouredFrom(mainForcePouredList)
                    setMainForcePouredInitDataState(WorkingState.Finished)
                    setMainForcePouredPollingState(sortNewPositionDefault,false)
                    setSortStrategyState(sortNewPositionDefault)
                    getInstantMainForcePoured()
                }

                override fun onError(e: Throwable) {
                    setMainForcePouredInitDataState(WorkingState.Error("載入資料錯誤",e))
                }
            })
    }

    /**
     * Clears any running poll first, so at most one polling stream updates the list.
     */
    fun getInstantMainForcePoured(){
        mainForcePouredPollingDisposable.clear()
        // The current list is read once, when the stream is built; each emission below reads it
        // again.
        mainForcePouredFrom.getInstantMainForcePouredList(_mainForcePouredPollingState.value!!.currentListState)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                mainForcePouredPollingDisposable.clear()
            }
            .subscribeBy (
                onError = {
                    it.printStackTrace()
                },
                onNext = {
                    if(it.isNotEmpty()) {
                        setMainForcePouredPollingState(
                            mainForcePouredPollingList.getInstantMainForcePouredDataList(
                                _mainForcePouredPollingState.value!!.currentListState, it
                            )
                        )
                    }
                }
            ).addTo(mainForcePouredPollingDisposable)
    }

    private fun setAuthPermissionsState(workingState: WorkingState){
        _mainForcePouredAuthPermissionsState.value = _mainForcePouredAuthPermissionsState.value?.copy(
            workingState = workingState
        )
    }

    private fun setMainForcePouredInitDataState(workingState: WorkingState){
        _mainForcePouredInitDataState.value = _mainForcePouredInitDataState.value?.copy(
            workingState = workingState
        )
    }

    /**
     * Each header position owns two strategies at indices position*2 and position*2+1, and
     * values() must have at least position*2+2 entries. For position 1, indices 2 and 3: if the
     * stored strategy is not index 3, the list is sorted with index 3; if it is index 3, it is
     * sorted with index 2.
     */
    fun setMainForcePouredPollingState(headerFrameLayoutPosition: Int, isViaPress:Boolean) {
        // On a press, the displayed list, which may hold polled values, is fed back into the
        // sorter first, so the re-sort starts from it.
        if(isViaPress) {
            mainForcePouredSortedList.setMainForcePouredData(_mainForcePouredPollingState.value!!.currentListState)
        }
        if(_mainForcePouredSortStrategyStateState.value!!.mainForcePouredSortStrategyState == MainForcePouredSortStrategy.values()[headerFrameLayoutPosition*2+1]){
            _mainForcePouredPollingState.value = _mainForcePouredPollingState.value?.copy(
                currentListState = mainForcePouredSortedList.getMainForcePouredDataList(
                    MainForcePouredSortStrategy.values()[headerFrameLayoutPosition*2]
                )
            )
        }else{
            _mainForcePouredPollingState.value = _mainForcePouredPollingState.value?.copy(
                currentListState = mainForcePouredSortedList.getMainForcePouredDataList(
                    MainForcePouredSortStrategy.values()[headerFrameLayoutPosition*2+1]
                )
            )

        }
    }

    /**
     * Pressing the same column toggles between its two strategies: for position 1, the first press
     * stores index 3 with btn_sort_down, the next stores index 2 with btn_sort_up, and a third
     * goes back to index 3. Pressing another column always starts with its odd index.
     */
    fun setSortStrategyState(headerFrameLayoutPosition: Int){
        if(_mainForcePouredSortStrategyStateState.value!!.mainForcePouredSortStrategyState != MainForcePouredSortStrategy.values()[headerFrameLayoutPosition*2+1]) {
            _mainForcePouredSortStrategyStateState.value =
                _mainForcePouredSortStrategyStateState.value?.copy(
                    mainForcePouredSortStrategyState = MainForcePouredSortStrategy.values()[headerFrameLayoutPosition*2+1],
                    sortOldPositionState = _mainForcePouredSortStrategyStateState.value!!.sortNewPositionState,
                    sortNewPositionState = headerFrameLayoutPosition,
                    sortNewDrawableState = R.drawable.btn_sort_down,
                    sortStrategyHintState = MainForcePouredSortStrategy.values()[headerFrameLayoutPosition*2+1].sortStrategyHint
                )
        }else{
            _mainForcePouredSortStrategyStateState.value =
                _mainForcePouredSortStrategyStateState.value?.copy(
                    mainForcePouredSortStrategyState = MainForcePouredSortStrategy.values()[headerFrameLayoutPosition*2],
                    sortOldPositionState = _mainForcePouredSortStrategyStateState.value!!.sortNewPositionState,
                    sortNewPositionState = headerFrameLayoutPosition,
                    sortNewDrawableState = R.drawable.btn_sort_up,
                    sortStrategyHintState = MainForcePouredSortStrategy.values()[headerFrameLayoutPosition*2].sortStrategyHint
                )
        }
    }

    private fun setMainForcePouredPollingState(mainForcePouredDataList: List<MainForcePouredData>){
        // value is set directly because the polling stream is observed on the main thread, so the
        // copy always reads the latest state.
        _mainForcePouredPollingState.value = _mainForcePouredPollingState.value?.copy(
            currentListState = mainForcePouredDataList
        )
    }

    /**
     * Both executor calls pass straight to mainForcePouredFrom; this class holds no executor
     * itself.
     */
    fun shutdownNowExecutor(){
        mainForcePouredFrom.shutdownNowExecutor()
    }

    fun newSingleThreadExecutor(){
        mainForcePouredFrom.newSingleThreadExecutor()
    }

    /**
     * dispose rather than clear, so anything added to these containers later is disposed at once.
     */
    override fun onCleared() {
        mainForcePouredAuthPermissionsDisposable.dispose()
        mainForcePouredInitDataDisposable.dispose()
        mainForcePouredPollingDisposable.dispose()
        super.onCleared()
    }
}
