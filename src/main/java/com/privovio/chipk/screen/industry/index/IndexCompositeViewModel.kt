/*
 * Keeps the member stocks of one index on screen, live-updated by ticks and kept sorted. setIndex
 * records the key and, only while resumed, fetches the members; a successful fetch builds the
 * rows, remembers their ids and starts a tick stream whose updates are merged into those rows.
 * Every change to the rows goes through updateStockState, which re-sorts them and republishes the
 * state. resume and pause start and stop all subscriptions through the shared disposables
 * container.
 */
package com.privovio.chipk.screen.industry.index

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.repository.instanttick.Tick
import module.usecase.indexcomposite.GetIndexCompositeUseCase
import module.usecase.instanttick.InstantTickUseCase
import java.util.concurrent.TimeUnit

internal class IndexCompositeViewModel(
    private val getIndexCompositeUseCase: GetIndexCompositeUseCase,
    private val instantTickUseCase: InstantTickUseCase
) : ViewModel() {
    /**
     * Every fetch and tick subscription is added here; clear() drops them on pause, resume or
     * index change but leaves the container usable, while dispose() in onCleared ends it for good.
     */
    private val disposables by lazy { CompositeDisposable() }

    private val _state by lazy { MutableLiveData(IndexCompositeViewState()) }
    val state: LiveData<IndexCompositeViewState>
        get() = _state
    /**
     * Cannot be null, because _state is created holding a default IndexCompositeViewState.
     */
    private val currentState: IndexCompositeViewState
        get() = _state.value!!

    private var indexCommKey: String = ""
    private var stockList: List<String> = emptyList()
    /**
     * True between resume and pause; while false, setIndex only stores the key and resume does the
     * fetch later.
     */
    private var isResume: Boolean = false

    fun setIndex(commKey: String) {
        // Empty keys and a repeat of the current key are ignored, so reselecting the same index
        // keeps its rows and ticks.
        if (indexCommKey != commKey && commKey.isNotEmpty()) {
            indexCommKey = commKey
            // An empty stockList makes the next resume fetch the members again instead of
            // restarting ticks for the old stocks.
            stockList = emptyList()
            _state.value = currentState.copy(
                stockStates = emptyList()
            )
            if (isResume) {
                // Clearing first stops the tick stream of the previous index before the new fetch
                // starts.
                disposables.clear()
                fetchIndexComposite(commKey)
            }
        }
    }

    fun setSortStrategy(sortStrategy: SortStrategy) {
        updateStockState(
            currentState.stockStates,
            sortStrategy
        )
    }

    fun resume() {
        isResume = true
        disposables.clear()
        // An empty list means no fetch has succeeded for the current key yet; fetchIndexComposite
        // then does nothing if the key is still empty.
        if (stockList.isEmpty()) {
            fetchIndexComposite(indexCommKey)
        } else {
            startTicks(stockList)
        }

    }

    fun pause() {
        isResume = false
        disposables.clear()
    }

    private fun fetchIndexComposite(commKey: String) {
        if (commKey.isNotEmpty()) {
            // On success each stock becomes a StockState keyed by its commkey; the ids are kept so
            // resume can restart ticks without refetching, and ticks start only after the sorted
            // rows are published.
            getIndexCompositeUseCase.invoke(commKey)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = {
                        val stockStates = it.map { stock ->
                            StockState(
                                stock.commkey,
                                stock.commName
                            )
                        }
                        stockList = stockStates.map { it.stockId }
                        updateStockState(stockStates)
                        startTicks(stockList)
                    }
                )
                .addTo(disposables)
        }
    }

    private fun startTicks(stocks: List<String>) {
        if (stocks.isNotEmpty()) {
            // throttleLatest passes at most one batch per 250 ms, keeping the newest, so a burst
            // of ticks causes one re-sort instead of many.
            instantTickUseCase.invoke(stocks)
                .throttleLatest(250, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = { ticks ->
                        handleTicks(ticks)
                    }
                )
                .addTo(disposables)
        }
    }

    private fun handleTicks(ticks: List<Tick>) {
        // Each row takes the first tick with its stockId; rows without a tick stay unchanged and
        // ticks for unknown stocks are dropped. Example: rows A, B and ticks [B] give A unchanged
        // and B updated.
        val collection = currentState.stockStates.map { state ->
            ticks.firstOrNull { tick -> tick.stockId == state.stockId }
                ?.let { tick -> state.copy(tick) } ?: state
        }
        updateStockState(collection)
    }

    /**
     * The default is read when called, so tick updates keep the current order, while
     * setSortStrategy stores the new one together with the rows it sorted.
     */
    private fun updateStockState(
        states: List<StockState>,
        sortStrategy: SortStrategy = currentState.sortStrategy
    ) {
        _state.value = currentState.copy(
            stockStates = states.sortedWith(sortStrategy),
            sortStrategy = sortStrategy
        )
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

}
