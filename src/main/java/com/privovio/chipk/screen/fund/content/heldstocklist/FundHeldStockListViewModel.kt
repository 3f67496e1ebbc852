/*
 * Loads the stocks held by one fund and exposes them to the screen as a single LiveData view
 * state. setFund starts a fetch only when the id differs from the current state's fundId. The use
 * case then runs on an io thread, its result is mapped to sorted view items on the computation
 * scheduler, and the state is written back on the main thread. Every state update is a copy of
 * currentState, so earlier fields survive unless overwritten. Starting a new fetch first drops the
 * previous subscription, so only the latest fund's result reaches the state.
 */
package com.privovio.chipk.screen.fund.content.heldstocklist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.usecase.fundheldstocklist.FundHeldStock
import module.usecase.fundheldstocklist.FundHeldStockListUseCase

class FundHeldStockListViewModel(
        private val fundHeldStockListUseCase: FundHeldStockListUseCase
) : ViewModel() {

    /**
     * Holds only the current fetch subscription; it is cleared before each new fetch and disposed
     * when the ViewModel is cleared.
     */
    private val disposables by lazy { CompositeDisposable() }

    private val _state by lazy { MutableLiveData(FundHeldStockListViewState()) }
    val state: LiveData<FundHeldStockListViewState>
        get() = _state

    /**
     * Never null, because _state is created with a default state and is only ever assigned
     * non-null copies.
     */
    private val currentState: FundHeldStockListViewState
        get() = _state.value!!

    /**
     * Disposing here stops a pending fetch from writing to the state after the screen is gone.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Repeated calls with the same fund are ignored, so an in-flight or successful load is not
     * restarted; the first non-empty id always differs from the default empty id.
     */
    fun setFund(fundId: String) {
        if (fundId != currentState.fundId) {
            fetchHeldStockList(fundId)
        }
    }

    private fun fetchHeldStockList(fundId: String) {
        // Disposes any earlier fetch so a slow result for a previous fund cannot overwrite the
        // state of the new one.
        disposables.clear()

        // Because doOnSubscribe sits downstream of subscribeOn, its callback runs on the thread
        // calling setFund, which lets it assign _state.value directly.
        fundHeldStockListUseCase(fundId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    // Show the new fund with an empty list while loading
                    _state.value = currentState.copy(
                            fundId = fundId,
                            stocks = emptyList(),
                            fundTotalAssetInMillion = 0,
                            updateDate = null
                    )
                }
                .observeOn(Schedulers.computation())
                .map { list ->
                    object {
                        val fundTotalAssetInMillion = list.totalAssetMillion

                        val updateDate = list.updateDate

                        // Sorts by investing percentage, largest first; for example 3.0, 12.5 and
                        // 7.2 become 12.5, 7.2, 3.0.
                        val stocks = list.stocks
                            .map {
                                // As an expression the when must cover every HeldChanged case, so
                                // a new use-case case will not compile until it gets a view
                                // mapping here.
                                val heldChanged = when (val changed = it.heldChanged) {
                                    FundHeldStock.HeldChanged.NewOnChart -> ViewFundHeldStock.HeldChanged.NewOnChart
                                    is FundHeldStock.HeldChanged.Changed -> ViewFundHeldStock.HeldChanged.Changed(changed.delta)
                                }
                                ViewFundHeldStock(
                                    stockId = it.stockId,
                                    stockName = it.stockName,
                                    investingPercentage = it.investingPercentage,
                                    heldThousandShare = it.heldThousandShare,
                                    heldChanged = heldChanged
                                )
                            }
                            .sortedByDescending {
                                it.investingPercentage
                            }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onSuccess = {
                            _state.value = currentState.copy(
                                    stocks = it.stocks,
                                    fundTotalAssetInMillion = it.fundTotalAssetInMillion,
                                    updateDate = it.updateDate
                            )
                        },
                        onError = {
                            // Clear the fund id so the same fund can be requested again
                            _state.value = currentState.copy(fundId = "")
                        }
                ).addTo(disposables)
    }
}
