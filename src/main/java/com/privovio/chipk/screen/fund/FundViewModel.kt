/*
 * Keeps one FundViewState in LiveData, seeded from the constructor arguments. On creation it looks
 * up the fund's name through the performance use case on an IO thread and writes it back on the
 * main thread. Both setPeriod and the name lookup replace the state with a copy of the current
 * value, so each change keeps the other fields. The subscription is collected in a composite that
 * is disposed when the ViewModel is cleared.
 */
package com.privovio.chipk.screen.fund

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.usecase.fundperformance.FundPerformanceUseCase

/**
 * 基金 ViewModel
 *
 * @param fundId 基金 ID
 * @param stockId 股票 ID
 * @param period 時間區間
 */
class FundViewModel(
    fundId: String,
    stockId: String,
    period: FundPeriod,
    private val fundPerformanceUseCase: FundPerformanceUseCase
) : ViewModel() {

    private val disposables by lazy { CompositeDisposable() }

    private val _state by lazy {
        MutableLiveData(
            FundViewState(
                fundId = fundId,
                stockId = stockId,
                period = period
            )
        )
    }
    val state: LiveData<FundViewState>
        get() = _state

    /**
     * The non-null assertion relies on _state being created with an initial state and only ever
     * being given copies of it.
     */
    private val currentState get() = _state.value!!

    init {
        initFundName(fundId)
    }

    /**
     * 設定時間區間
     *
     * @param period 時間區間
     */
    fun setPeriod(period: FundPeriod) {
        // An unchanged period is skipped, so observers are not notified again for the same choice.
        if (currentState.period != period) {
            _state.value = currentState.copy(period = period)
        }
    }

    private fun initFundName(fundId: String) {
        fundPerformanceUseCase()
            .map {
                // Takes the first entry whose fundId matches. If nothing matches, the name becomes
                // an empty string.
                it.find { fundPerformance ->
                    fundPerformance.fundId == fundId
                }?.fundName ?: ""
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    _state.value = currentState.copy(fundName = it)
                }
            )
            .addTo(disposables)
    }

    /**
     * Disposing before super stops a pending name lookup from writing to the state after the
     * ViewModel is gone.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
