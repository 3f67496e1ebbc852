/*
 * Loads one broker's bought or sold stock list from the use case and publishes it as a view state.
 * The first load starts in init, and refreshData starts any later one. The fetch runs on the io
 * scheduler and its result is delivered on the main thread. Each update copies the current state,
 * so a failed load keeps the items from the last successful one.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.rootbrokertrade.brokertrade

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.WorkState
import module.usecase.brokertradestock.BrokerTradeStockUseCase
import module.usecase.brokertradestock.UseCaseBrokerTradeStockType

class BrokerTradeViewModel(
    private val tradeStockType: UseCaseBrokerTradeStockType,
    private val brokerId: String,
    private val brokerTradeStockUseCase: BrokerTradeStockUseCase
) : ViewModel() {

    private val disposables = CompositeDisposable()

    private val _state: MutableLiveData<BrokerTradeViewState> by lazy {
        MutableLiveData(BrokerTradeViewState())
    }

    /**
     * This is never null, because _state is created with an initial state and is only ever set to
     * copies of it.
     */
    private val currentState: BrokerTradeViewState
        get() = _state.value!!

    val state: LiveData<BrokerTradeViewState>
        get() = _state

    init {
        refreshData()
    }

    fun refreshData() {
        // Cancels any fetch still in progress, so an older response cannot overwrite the state
        // from a newer request.
        disposables.clear()
        // Sorting by the source rank and then numbering by index closes any gaps: source ranks 3,
        // 1 and 7 become display ranks 1, 2 and 3.
        brokerTradeStockUseCase.getData(brokerId, tradeStockType)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                // This runs on the thread that calls refreshData, before the switch to io, so it
                // sets the value directly on the calling thread.
                _state.value = currentState.copy(workState = WorkState.Loading())
            }
            .map {
                // Ranks are renumbered consecutively after sorting
                it.sortedBy { item -> item.rank }
                    .mapIndexed { index, item ->
                        BrokerTradeItem(
                            rank = index + 1,
                            stockName = item.stockName,
                            stockId = item.stockId,
                            tradeVolume = item.tradeVolume,
                            tradePrice = item.tradePrice
                        )
                    }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    _state.value = currentState.copy(workState = WorkState.Error())
                },
                onSuccess = { items ->
                    _state.value = currentState.copy(
                        workState = WorkState.Finished(),
                        items = items
                    )
                }
            )
            .addTo(disposables)
    }

    override fun onCleared() {
        // Uses dispose rather than clear, because no further loads may start after the view model
        // is cleared.
        disposables.dispose()
        super.onCleared()
    }
}
