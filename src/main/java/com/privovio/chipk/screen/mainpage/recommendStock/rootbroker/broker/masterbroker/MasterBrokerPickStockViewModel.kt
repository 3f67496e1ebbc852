/*
 * Loads the master-broker stock picks for one pick type and exposes them as a single LiveData view
 * state. refreshData runs on creation and combines the member's auth status with the broker list,
 * so that it can decide which items are locked. sort and refreshLockState build new states from
 * the current one, so they only act on items that a finished load has already stored. Every update
 * copies currentState, so fields left out of a copy keep their previous values.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.masterbroker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.BrokerPickStockItemLockModeABTest
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.WorkState
import module.chipk.memorycache.AuthStatusCache
import module.usecase.masterbroker.MasterBrokerUseCase
import module.usecase.masterbroker.UseCaseMasterBroker
import module.usecase.masterbroker.UseCaseMasterBrokerType

class MasterBrokerPickStockViewModel(private val pickStockType: UseCaseMasterBrokerType,
                                     private val masterBrokerUseCase: MasterBrokerUseCase) :
    ViewModel() {

    private val _state: MutableLiveData<MasterBrokerPickStockViewState> by lazy {
        MutableLiveData(MasterBrokerPickStockViewState())
    }

    /**
     * _state starts with a default state and is only ever set to copies, so the non-null assertion
     * holds.
     */
    private val currentState: MasterBrokerPickStockViewState
        get() = _state.value!!

    private val disposables: CompositeDisposable = CompositeDisposable()

    val state: LiveData<MasterBrokerPickStockViewState>
        get() = _state

    init {
        refreshData()
    }

    fun refreshData() {
        // Clearing cancels any load or unlock still running, so a stale result cannot overwrite
        // the state from this refresh.
        disposables.clear()

        val memberAuthStatus =
            AuthStatusCache.getMemberAuthStatus().subscribeOn(Schedulers.io())
                .map {
                    // An authType of 0 takes the lock mode from remote config, and any other value
                    // unlocks every item. A failed lookup falls back to the remote-config mode, so
                    // it does not fail the whole load.
                    if (it.authType == 0) {
                        BrokerPickStockItemLockModeABTest.getByRemoteConfigKey()
                    } else {
                        BrokerPickStockItemLockModeABTest.UNLOCK_ALL
                    }
                }.onErrorReturn {
                    BrokerPickStockItemLockModeABTest.getByRemoteConfigKey()
                }

        // Both sources must succeed. An error from the broker source leads to the Error state.
        // Sorting by descending win rate before locking matches the WinRate.Descend strategy that
        // is stored on success.
        Single.zip(
            memberAuthStatus,
            masterBrokerUseCase.getData(pickStockType).subscribeOn(Schedulers.io()),
            BiFunction { lockMode: BrokerPickStockItemLockModeABTest, brokers: List<UseCaseMasterBroker> ->
                brokers.sortedByDescending { it.winRate }
                    .map {
                        MasterBrokerPickStockItem(
                            brokerId = it.brokerId,
                            brokerName = it.brokerName,
                            avgProfitRate = it.avgProfitRate,
                            winRate = it.winRate
                        )
                    }.let {
                        lockMode.setLockState(it)
                    }
            }).subscribeOn(Schedulers.io())
            .doOnSubscribe {
                // This sits downstream of subscribeOn, so Loading is set on the thread that calls
                // subscribe, before any background work starts.
                _state.value = currentState.copy(workState = WorkState.Loading())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                _state.value = currentState.copy(workState = WorkState.Error())
            }, onSuccess = {
                _state.value = currentState.copy(
                    workState = WorkState.Finished(),
                    items = it,
                    sortStrategy = MasterBrokerPickStockSortStrategy.WinRate.Descend
                )
            }).addTo(disposables)
    }

    fun sort(sortOpinion: MasterBrokerPickStockSortOpinion) {
        // The opinion picks the next strategy from the current one, and that strategy is also the
        // comparator used to re-sort the items.
        val nextStrategy = sortOpinion.getNextStrategy(
            sortStrategy = currentState.sortStrategy
        )
        val sortedData = currentState.items.sortedWith(nextStrategy)
        _state.value = currentState.copy(
            items = sortedData,
            sortStrategy = nextStrategy
        )
    }

    fun refreshLockState() {
        AuthStatusCache.getMemberAuthStatus().subscribeOn(Schedulers.io())
            .map {
                // Only a non-zero authType passes the filter. Errors and authType 0 complete
                // without emitting, so the items stay unchanged.
                it.authType != 0
            }.onErrorReturn {
                false
            }.filter {
                it
            }.observeOn(AndroidSchedulers.mainThread())
            .map {
                // This works on a copy made on the main thread. It swaps each locked item for an
                // unlocked copy and keeps the list order.
                currentState.items.toMutableList().apply {
                    forEachIndexed { index, item ->
                        if (item.isLock) {
                            this[index] = item.doCopy(isLock = false)
                        }
                    }
                }
            }.subscribeBy(
                onSuccess = {
                    _state.value = currentState.copy(items = it)
                }
            ).addTo(disposables)
    }

    override fun onCleared() {
        // dispose, unlike clear, also rejects any subscription added afterwards.
        disposables.dispose()
        super.onCleared()
    }
}
