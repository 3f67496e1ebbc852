/*
 * Runs a screen that imports a broker's inventory. getInventory fetches a per-broker diff off the
 * main thread and publishes Loading, then Finished or Error, through the view state. getProgress
 * separately advances a progress state in random steps every 800 ms. On success it records the
 * import and broker name in shared preferences and jumps progress to 100. An app-rating flag is
 * relayed from the rating use case, and all subscriptions share one CompositeDisposable released
 * in onCleared.
 */
package com.privovio.chipk.screen.mainpage.other.inventory.sync

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.LoadingState
import module.SharedPreferencesManager
import module.usecase.inventory.InventoryDiffUseCase
import module.usecase.rating.AppRatingUseCase
import module.usecase.suggestion.SendUsSuggestionUseCase
import org.koin.core.context.KoinContextHandler
import java.util.concurrent.TimeUnit

class InventorySyncViewModel(
    private val appRatingUseCase: AppRatingUseCase,
    private val sendUsSuggestionUseCase: SendUsSuggestionUseCase
) : ViewModel() {

    /**
     * Both states start with a default value, which the !! in the current-state getters below
     * relies on.
     */
    private val _state by lazy {
        MutableLiveData(InventorySyncViewState())
    }

    private val _progressState by lazy {
        MutableLiveData(InventorySyncProgressViewState())
    }

    private val _isNeedTriggerAppRating = MutableLiveData<Boolean>()
    val isNeedTriggerAppRating: LiveData<Boolean> = _isNeedTriggerAppRating

    companion object {
        private val TAG_WS: String by lazy { "Inv_WS" }
    }

    private val disposable = CompositeDisposable()

    private fun getCurrentState() = _state.value!!
    fun getState(): LiveData<InventorySyncViewState> = _state

    private fun getCurrentProgressState() = _progressState.value!!
    fun getProgressState(): LiveData<InventorySyncProgressViewState> = _progressState

    init {

        // distinctUntilChanged passes only changes of the flag, so repeated identical values don't
        // re-notify observers.
        appRatingUseCase.isNeedTrigger
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                _isNeedTriggerAppRating.value = it
            }.addTo(disposable)
    }

    fun getProgress() {
        val randomProgress = listOf(0, 0, 0, 2, 3, 6, 7, 9)
        Observable.interval(800, TimeUnit.MILLISECONDS)
            .takeWhile {
                // Stops before a step could pass 100. With the largest step being 9, progress 90
                // continues (99 < 100) and may reach 99, while 91 stops. Simulated progress
                // therefore stays below 100 until setProgress(100).
                getCurrentProgressState().progress + 9 < 100
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Zero appears three times in the eight entries, so about three ticks in eight
                // leave progress unchanged.
                val idx = randomProgress.indices.random()
                _progressState.value = getCurrentProgressState().copy(
                    progress = getCurrentProgressState().progress + randomProgress[idx]
                )
            }.addTo(disposable)
    }

    fun getInventory(brokerId: String, account: String, password: String) {
        // Resolved from Koin on each call rather than injected. disposeAll runs in doFinally after
        // success, error or disposal.
        val iduc: InventoryDiffUseCase = KoinContextHandler.get().get()

        iduc.getInventoryDiff(brokerId, account, password)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                // subscribeOn delivers onSubscribe on the subscribing thread, so this LiveData
                // write expects getInventory to be called on the main thread.
                _state.value = getCurrentState().copy(
                    getInventoryLoadingState = LoadingState.Loading()
                )
            }
            .doFinally {
                iduc.disposeAll()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.d("Inv_Finish_Suc", it.toString())
                // A missing entry for brokerId also counts as success, since the null-safe lookup
                // yields null; the broker name saved then is null.
                if (it[brokerId]?.exception == null) {
                    SharedPreferencesManager.getInstance().setIsInventoryImported(true)
                    SharedPreferencesManager.getInstance().setLastSeenBrokerName(it[brokerId]?.brokerName)
                    // Forces progress to full, so the getProgress loop's takeWhile fails on its
                    // next tick.
                    setProgress(100)

                    //更新庫存與未實現損益完成
                    _state.value = getCurrentState().copy(
                        getInventoryLoadingState = LoadingState.Finished()
                    )
                } else {
                    //有錯誤
                    _state.value = getCurrentState().copy(
                        getInventoryLoadingState = LoadingState.Error(
                            throwable = it[brokerId]!!.exception
                        )
                    )
                }
            }, {
                //更新庫存與未實現損益失敗
                Log.d("Inv_Finish_Err", "Err: ${it.javaClass.simpleName} => ${it.message}")
                // Stream errors and per-broker exceptions both end in LoadingState.Error, so
                // observers handle one error state.
                _state.value = getCurrentState().copy(
                    getInventoryLoadingState = LoadingState.Error(
                        throwable = it
                    )
                )
            }).addTo(disposable)
    }

    fun doNotRemindAppRating(goRating: Boolean) {
        appRatingUseCase.setDoNotRemindUser(goRating)
    }

    fun sendSuggestion(suggest: String) {
        sendUsSuggestionUseCase.invoke(suggest).subscribe().addTo(disposable)
    }

    private fun setProgress(progress: Int) {
        _progressState.value =  getCurrentProgressState().copy(progress = progress)
    }

    override fun onCleared() {
        disposable.dispose()
    }
}
