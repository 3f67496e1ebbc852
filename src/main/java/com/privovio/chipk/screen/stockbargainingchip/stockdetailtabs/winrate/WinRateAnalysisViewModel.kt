/*
 * Turns stock selections into view states for the win-rate screen. setStock pushes a Stock into a
 * BehaviorProcessor. The init pipeline skips repeated stocks and first publishes a Loading state
 * that keeps the previous update date. It then fetches stats on the io scheduler, builds one item
 * per WinRatePeriod and publishes Finished or Error on the main thread. switchMapSingle discards
 * an unfinished fetch whenever a newer stock arrives, and the subscription is disposed in
 * onCleared.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.winrate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.internal.Stock
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.WorkingState
import module.usecase.winrate.WinRatePeriod
import module.usecase.winrate.WinRateStatsUseCase
import module.usecase.winrate.getWinRateStats

class WinRateAnalysisViewModel(
    private val winRateStatsUseCase: WinRateStatsUseCase
) : ViewModel() {
    private val stockProcessor = BehaviorProcessor.create<Stock>()

    /**
     * Never null, because _state starts with a Pending state and is only ever given non-null
     * states.
     */
    private val currentState: WinRateAnalysisViewState
        get() = _state.value!!

    private val _state: MutableLiveData<WinRateAnalysisViewState> by lazy {
        MutableLiveData(
            WinRateAnalysisViewState(
                workingState = WorkingState.Pending
            )
        )
    }

    val state: LiveData<WinRateAnalysisViewState>
        get() = _state

    private val disposable = CompositeDisposable()

    init {
        // LiveData.value must be set on the main thread, so both doOnNext and subscribeBy run
        // after observeOn(mainThread). The Loading state reuses currentState.updateDate so the
        // date text does not blank while the new data loads.
        stockProcessor
            .distinctUntilChanged()
            .observeOn(Schedulers.computation())
            .map { stock ->
                WinRateAnalysisViewState(
                    workingState = WorkingState.Loading,
                    stock = stock,
                    updateDate = currentState.updateDate
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(::updateViewState)
            .observeOn(Schedulers.io())
            .switchMapSingle { state ->
                winRateStatsUseCase.getWinRateStats(stockId = state.stock.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .map { stats ->
                        val periodWinRateItems = WinRatePeriod.values().map { period ->
                            PeriodWinRateItem(
                                period = period,
                                winRate = stats.stats[period] ?: 0.0
                            )
                        }

                        // Periods missing from stats.stats become rows with 0.0, so the list
                        // always has one row per WinRatePeriod. On failure, onErrorReturn emits a
                        // fresh Error state with the default stock, no date and no rows. Because
                        // the error is caught inside the inner Single, the outer stream stays
                        // alive for later stocks.
                        state.copy(
                            workingState = WorkingState.Finished,
                            updateDate = stats.date,
                            periodWinRateItems = periodWinRateItems
                        )
                    }
                    .onErrorReturn { throwable ->
                        WinRateAnalysisViewState(
                            workingState = WorkingState.Error(
                                whatHappened = "取得勝率分析錯誤",
                                throwable = throwable
                            )
                        )
                    }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { state ->
                updateViewState(state)
            })
            .addTo(disposable)
    }

    private fun updateViewState(viewState: WinRateAnalysisViewState) {
        _state.value = viewState
    }

    fun setStock(stock: Stock) {
        stockProcessor.offer(stock)
    }

    override fun onCleared() {
        // Disposing stops the pipeline, so a pending fetch cannot post to _state after the view
        // model is cleared.
        disposable.dispose()
        super.onCleared()
    }
}
