/*
 * Loads important-broker rows for one broker type, applies a lock mode and publishes them as one
 * LiveData view state. refreshData runs from init and on demand. It zips the member auth status
 * with the use case data on io threads and reports Loading, Finished or Error. sort and
 * refreshLockState only rewrite the items already in state. All subscriptions share one
 * CompositeDisposable, which each refresh clears.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.importantbroker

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
import module.usecase.importantbroker.ImportantBrokerUseCase
import module.usecase.importantbroker.UseCaseImportantBroker
import module.usecase.importantbroker.UseCaseImportantBrokerType

class ImportantBrokerPickStockViewModel(
    private val importantBrokerPickStockType: UseCaseImportantBrokerType,
    private val importantBrokerUseCase: ImportantBrokerUseCase
) : ViewModel() {

    /**
     * Starts with a default view state, so value is never null and the !! in currentState holds.
     */
    private val _state: MutableLiveData<ImportantBrokerPickStockViewState> by lazy {
        MutableLiveData(
            ImportantBrokerPickStockViewState()
        )
    }

    private val disposables = CompositeDisposable()

    private val currentState: ImportantBrokerPickStockViewState
        get() = _state.value!!

    val state: LiveData<ImportantBrokerPickStockViewState> get() = _state

    init {
        refreshData()
    }

    fun refreshData() {
        // Cancels any in-flight load and any pending lock refresh, so a late earlier result cannot
        // overwrite this one.
        disposables.clear()
        val lockMode = AuthStatusCache.getMemberAuthStatus()
            .subscribeOn(Schedulers.io())
            .map {
                // An authType of 0 takes the lock mode from the remote config key, and any other
                // value unlocks every item; a failed auth lookup also falls back to the remote
                // config mode.
                if (it.authType == 0) {
                    BrokerPickStockItemLockModeABTest.getByRemoteConfigKey()
                } else {
                    BrokerPickStockItemLockModeABTest.UNLOCK_ALL
                }
            }
            .onErrorReturn { BrokerPickStockItemLockModeABTest.getByRemoteConfigKey() }

        // If either source errors, the zip errors and the state becomes Error. Example: matching
        // rows with 5-day values 3, -1, 7 come out as 7, 3, -1 before locking.
        val upcomingMessage = Single.zip(
            lockMode,
            importantBrokerUseCase.getData().subscribeOn(Schedulers.io()),
            BiFunction { lockModeObtain: BrokerPickStockItemLockModeABTest, data: List<UseCaseImportantBroker> ->
                data.filter { useCase ->
                    useCase.brokerType == importantBrokerPickStockType
                }.sortedByDescending { useCase ->
                    useCase.profitAndLoss5Day
                }.map { useCase ->
                    ImportantBrokerPickStockItem(
                        brokerId = useCase.brokerId,
                        brokerName = useCase.brokerName,
                        profitAndLoss5Day = useCase.profitAndLoss5Day,
                        profitAndLoss20Day = useCase.profitAndLoss20Day
                    )
                }.let { originData ->
                    lockModeObtain.setLockState(originData)
                }
            }
        ).subscribeOn(Schedulers.io())
            .doOnSubscribe {
                // Runs on the thread that calls subscribeBy, before the work moves to io, so
                // Loading is set as the request starts.
                _state.value = currentState.copy(workState = WorkState.Loading())
            }
            .observeOn(AndroidSchedulers.mainThread())

        // The strategy is reset to 5-day descending because that is the order the zip produced.
        upcomingMessage.subscribeBy(
            onError = {
                _state.value = currentState.copy(workState = WorkState.Error())
            },
            onSuccess = {
                _state.value = currentState.copy(
                    workState = WorkState.Finished(),
                    items = it,
                    sortStrategy = ImportantBrokerPickStockSortStrategy.ProfitAndLoss5Day.Descend
                )
            }
        ).addTo(disposables)
    }

    fun sort(sortOpinion: ImportantBrokerPickStockSortOpinion) {
        // The result also serves as the comparator for the current items.
        val sortStrategy = sortOpinion.getNextStrategy(currentState.sortStrategy)
        _state.value = currentState.copy(
            items = currentState.items.sortedWith(sortStrategy),
            sortStrategy = sortStrategy
        )
    }

    // Unlocks all items once the member is authorized.
    fun refreshLockState() {
        // filter turns this into a Maybe that completes empty when the member is unauthorized or
        // the lookup fails, leaving state untouched.
        val upcomingMessage = AuthStatusCache.getMemberAuthStatus()
            .subscribeOn(Schedulers.io())
            .map {
                it.authType != 0
            }
            .onErrorReturn { false }
            .filter { it }
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // Reads currentState on the main thread after observeOn; items are replaced by
                // index, so the current sort order is kept.
                currentState.items.toMutableList().apply {
                    forEachIndexed { index, importantBrokerPickStockItem ->
                        if (importantBrokerPickStockItem.isLock) {
                            set(index, importantBrokerPickStockItem.doCopy(isLock = false))
                        }
                    }
                }
            }

        upcomingMessage.subscribeBy(
            onSuccess = {
                _state.value = currentState.copy(items = it)
            }
        ).addTo(disposables)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
