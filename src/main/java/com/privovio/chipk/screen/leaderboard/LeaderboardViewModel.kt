/*
 * Publishes leaderboard rows as LiveData. One chain combines the active flag with the chosen
 * LeaderType and maps each pair to a use-case stream, or to a silent stream while paused.
 * switchOnNext keeps only the newest inner stream. Nothing loads until setLeaderType has been
 * called and resume has set the flag to true.
 */
package com.privovio.chipk.screen.leaderboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.switchOnNext

import module.repository.leaderboard.LeaderType
import module.usecase.stockleaderboard.LeaderboardItem
import module.usecase.stockleaderboard.LeaderboardUseCase

class LeaderboardViewModel(
    private val leaderboardUseCase: LeaderboardUseCase
) : ViewModel() {

    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    private val _state: MutableLiveData<LeaderboardViewState> by lazy {
        MutableLiveData(LeaderboardViewState())
    }

    private val leaderTypeProcessor: BehaviorProcessor<LeaderType> by lazy {
        BehaviorProcessor.create()
    }

    private val viewActivatedProcessor: BehaviorProcessor<Boolean> by lazy {
        BehaviorProcessor.createDefault(false)
    }

    private val currentState: LeaderboardViewState
        get() {
            // The LiveData starts with a default state and is only ever assigned non-null copies.
            return _state.value!!
        }

    val state: LiveData<LeaderboardViewState>
        get() = _state

    /**
     * combineLatest emits only once both processors hold a value. The flag defaults to false, but
     * the type processor has no initial value.
     */
    init {
        Flowable.combineLatest(
            viewActivatedProcessor,
            leaderTypeProcessor,
            BiFunction<Boolean, LeaderType, Flowable<List<LeaderboardItem>>> { isViewActivated, leaderType ->
                if (isViewActivated) {
                    leaderboardUseCase.invoke(leaderType)
                        .onErrorResumeNext(Flowable.empty<List<LeaderboardItem>>())
                } else {
                    // never emits nothing, and switching to it disposes the previous use-case
                    // subscription, which halts updates while paused.
                    Flowable.never()
                }
            })
            .switchOnNext()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { stockItems ->
                    _state.value = currentState.copy(
                        items = stockItems
                    )
                }
            )
            .addTo(disposables)
    }

    fun setLeaderType(leaderType: LeaderType) {
        leaderTypeProcessor.offer(leaderType)
    }

    fun resume() {
        viewActivatedProcessor.offer(true)
    }

    fun pause() {
        viewActivatedProcessor.offer(false)
    }

    override fun onCleared() {
        // Disposing ends the combined chain so no more state is posted after the ViewModel is
        // cleared.
        disposables.dispose()
        super.onCleared()
    }

}
