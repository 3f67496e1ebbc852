/*
 * Holds the state for one market's daily rise and fall statistics and reloads it whenever the
 * market changes. Construction starts a fetch for the initial market, and setMarket starts one
 * only for a different market. A fetch maps the use-case results to CompositeStat on a computation
 * thread. It then publishes Loading, and afterwards either Finished with the rows or Error, all
 * through the LiveData on the main thread. Unknown skips the fetch and resets to Pending with no
 * rows. Every subscription sits in one CompositeDisposable that is disposed in onCleared.
 */
package com.privovio.chipk.screen.indexbargainingchip.tab.compositechange

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.WorkingState
import module.usecase.compositechange.MarketCompositeChangeUseCase

class CompositeChangeViewModel(
    initialMarket: Market,
    private val marketCompositeChangeUseCase: MarketCompositeChangeUseCase
) :
    ViewModel() {
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    private var fetchDisposable: Disposable? = null

    private val _state: MutableLiveData<CompositeChangeViewState> by lazy {
        MutableLiveData<CompositeChangeViewState>(
            CompositeChangeViewState(
                market = initialMarket
            )
        )
    }
    val state: LiveData<CompositeChangeViewState>
        get() = _state

    /**
     * The !! cannot fail, because _state starts with a non-null value and is only ever assigned
     * non-null copies.
     */
    private val currentState: CompositeChangeViewState
        get() {
            return this._state.value!!
        }

    init {
        fetchCompositeChange(initialMarket)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    fun setMarket(market: Market) {
        // The market is recorded when loading starts. Calling again with the same market therefore
        // starts no new fetch, even after an error.
        if (market != currentState.market) {
            fetchCompositeChange(market)
        }
    }

    private fun fetchCompositeChange(market: Market) {
        // Removing the disposable from a CompositeDisposable also disposes it, so the running
        // fetch is cancelled before a new one starts.
        fetchDisposable?.let { disposables.remove(it) }
        fetchDisposable = null
        if (market == Market.Unknown) {

            // No request is made for Unknown. The state goes straight to Pending with an empty
            // list.
            _state.value = currentState.copy(
                market = market,
                workingState = WorkingState.Pending,
                content = listOf()
            )
        } else {

            // Earlier fetches are cancelled, so a slower earlier response cannot overwrite
            // the state of a newer market.
            fetchDisposable = marketCompositeChangeUseCase
                .invoke(market.marketId)
                .observeOn(Schedulers.computation())
                .map {
                    // Each use-case item becomes exactly one CompositeStat, in the same order.
                    it.map { stat ->
                        CompositeStat(
                            date = stat.date,
                            changeHitPositiveLimitCount = stat.changeHitPositiveLimitCount,
                            positiveChangeCount = stat.positiveChangeCount,
                            changeHitNegativeLimitCount = stat.changeHitNegativeLimitCount,
                            negativeChangeCount = stat.negativeChangeCount
                        )
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // This runs when the subscription starts, so the new market and an empty list
                    // are shown before any result arrives.
                    _state.value = currentState.copy(
                        market = market,
                        workingState = WorkingState.Loading,
                        content = listOf()
                    )
                }
                .subscribeBy(
                    onError = { e ->
                        _state.value = currentState.copy(
                            workingState = WorkingState.Error(
                                whatHappened = "取得漲跌統計資料錯誤",
                                throwable = e
                            )
                        )
                    },
                    onSuccess = { resData ->
                        _state.value = currentState.copy(
                            workingState = WorkingState.Finished,
                            content = resData
                        )
                    }
                )
                .addTo(disposables)
        }
    }

}
