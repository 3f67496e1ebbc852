/*
 * Holds the inventory stock screen's state in a LiveData. It rebuilds that state from a one-shot
 * stock list fetch and then, on the realtime page while resumed, from a stream of ticks. Each
 * fetched profile becomes a RealtimeStock or an AfterHoursStock depending on the shared page type.
 * Every list change goes through updateList, so the current sort strategy is always applied.
 * resume() and refresh() clear all subscriptions before refetching, pause() only clears them, and
 * the remembered id order lets SortStrategy.NONE restore the fetched order after a sort.
 */
package com.privovio.chipk.screen.mainpage.inventory.stocks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.screen.mainpage.inventory.InventorySharedViewState
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.InventoryPageType
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.SortStrategy
import com.privovio.chipk.screen.mainpage.inventory.stocks.afterhours.AfterHoursStock
import com.privovio.chipk.screen.mainpage.inventory.stocks.realtime.RealtimeStock
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.WorkingState
import module.repository.instanttick.Tick
import module.usecase.instanttick.InstantTickUseCase
import module.usecase.inventory.InventoryEncryption
import module.usecase.inventory.InventoryListUseCase
import org.koin.java.KoinJavaComponent.inject

class InventoryViewModel(
    private val stockTick: InstantTickUseCase
) : ViewModel() {

    private val inventoryUseCase: InventoryListUseCase by inject(InventoryListUseCase::class.java)
    private val inventoryEncryption: InventoryEncryption by inject(InventoryEncryption::class.java)
    /**
     * Stock ids in the order the last successful fetch returned them; used both as the tick
     * request and as the reference for the default order.
     */
    private var inventoryStockIds = emptyList<String>()

    /**
     * True when the shown list is already in fetched order, so NONE can skip rebuilding it; set
     * after each fetch and when the default order is restored, cleared whenever another strategy
     * is applied.
     */
    private var isStockListInDefaultOrder: Boolean = false

    /**
     * Set only between resume() and pause(); a fetch that finishes while this is false loads the
     * list without starting ticks, e.g. refresh() called while paused.
     */
    private var isResume = false

    private val _state by lazy {
        MutableLiveData(InventoryViewState())
    }

    val state: LiveData<InventoryViewState>
        get() = _state

    /**
     * The assertion holds because _state starts with an InventoryViewState and is only ever
     * assigned copies of the current value.
     */
    private val currentState: InventoryViewState
        get() = _state.value!!

    private val disposables = CompositeDisposable()

    fun refreshCurrentInventory() {
        inventoryEncryption
            .getCurrentInventoryAsync()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Both outcomes only set isShowChangeBrokerDialog; success sets it to true and failure to
                // false.
                _state.value = currentState.copy(
                    isShowChangeBrokerDialog = true
                )
            }, {
                _state.value = currentState.copy(
                    isShowChangeBrokerDialog = false
                )
            })
            .addTo(disposables)
    }

    fun setNotShowChangeBrokerDialog() {
        _state.value = currentState.copy(isShowChangeBrokerDialog = false)
    }

    fun refresh() {
        // clear() disposes the running fetch and tick stream but keeps the container usable, so
        // the new fetch can still be added to it.
        disposables.clear()
        getInventoryStocksData()
    }

    /**
     * 取得庫存清單資料
     */
    private fun getInventoryStocksData() {
        inventoryUseCase
            .getInventoryStocks()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Loading is set on subscribe; doFinally sets Finished after success, error or
                // disposal by a later clear().
                changeWorkingState(WorkingState.Loading)
            }
            .doFinally {
                changeWorkingState(
                    WorkingState.Finished
                )
            }
            .subscribeBy(onError = {
                changeInventoryStockListState(InventoryStockListState.LOADING_ERROR)
            }, onSuccess = { stockProfiles ->
                inventoryStockIds = stockProfiles.map { it.stockId }

                val sharedViewState = currentState.inventorySharedViewState

                val isCurrentPageRealtime =
                    sharedViewState.pageType == InventoryPageType.REALTIME

                val newStockList = stockProfiles.map {
                    // The page type is read when the result arrives, so a page change during the
                    // fetch decides which stock type is built.
                    if (isCurrentPageRealtime) {
                        RealtimeStock(
                            stockId = it.stockId,
                            stockName = it.stockName
                        )
                    } else {
                        AfterHoursStock(
                            stockProfile = it,
                            mainForceDrawable = sharedViewState.mainForceDrawable,
                            period = sharedViewState.mainForcePeriod
                        )
                    }
                }

                isStockListInDefaultOrder = true
                changeInventoryStockListState(InventoryStockListState.NORMAL)
                updateList(newStockList)

                if (isCurrentPageRealtime && isResume) {
                    // Ticks start only after the new list is in state, because handleStockTick
                    // maps over currentState.inventoryStocks.
                    startStockTicks()
                }
            })
            .addTo(disposables)
    }

    fun resume() {
        isResume = true
        resumeTask()
    }

    private fun resumeTask() {
        disposables.clear()
        getInventoryStocksData()
    }

    fun pause() {
        isResume = false
        stopTask()
    }

    private fun stopTask() {
        disposables.clear()
    }

    /**
     * The new shared state is stored before branching so refresh() and updateList read the new
     * page type and sort strategy; a page type change takes precedence because the refetch
     * rebuilds the whole list anyway.
     */
    fun setInventorySharedViewState(inventorySharedViewState: InventorySharedViewState) {
        val previousInventorySharedViewState = currentState.inventorySharedViewState
        val isPageTypeChanged = previousInventorySharedViewState.pageType != inventorySharedViewState.pageType

        val isMainForcePeriodChanged =
            previousInventorySharedViewState.mainForcePeriod != inventorySharedViewState.mainForcePeriod

        val isSortStrategyChanged =
            previousInventorySharedViewState.sortStrategy != inventorySharedViewState.sortStrategy

        val isMainForceFillDrawableChanged =
            previousInventorySharedViewState.mainForceDrawable != inventorySharedViewState.mainForceDrawable

        _state.value = currentState.copy(
            inventorySharedViewState = inventorySharedViewState
        )

        if (isPageTypeChanged) {
            refresh()
        } else if (isMainForcePeriodChanged || isMainForceFillDrawableChanged) {
            // Only AfterHoursStock items carry a drawable and period; realtime items pass through
            // unchanged.
            val newStockList = currentState.inventoryStocks.map {
                if (it is AfterHoursStock) {
                    it.copy(
                        mainForceDrawable = inventorySharedViewState.mainForceDrawable,
                        period = inventorySharedViewState.mainForcePeriod
                    )
                } else {
                    it
                }
            }
            updateList(newStockList)
        } else if (isSortStrategyChanged) {
            // A sort change alone re-sorts the current items without refetching.
            updateList(currentState.inventoryStocks)
        }
    }

    private fun updateList(inventoryStocks: List<InventoryStock>) {
        _state.value = currentState.copy(
            inventoryStocks = getSortedResult(
                newRealtimeStocks = inventoryStocks,
                sortStrategy = currentState.inventorySharedViewState.sortStrategy
            )
        )
    }

    private fun getSortedResult(
        newRealtimeStocks: List<InventoryStock>,
        sortStrategy: SortStrategy
    ): List<InventoryStock> {
        // Example: fetched order A,B,C is sorted to C,A,B and the flag becomes false; switching
        // back to NONE rebuilds A,B,C from inventoryStockIds and sets the flag again.
        return if (sortStrategy == SortStrategy.NONE) {
            if (isStockListInDefaultOrder) {
                newRealtimeStocks.toList()
            } else {
                isStockListInDefaultOrder = true
                getDefaultOrder(newRealtimeStocks)
            }
        } else {
            isStockListInDefaultOrder = false
            val comparator = sortStrategy.comparator
            if (comparator != null) {
                newRealtimeStocks.sortedWith(comparator)
            } else {
                // With no comparator the order is kept, but the list is still treated as not in
                // default order.
                newRealtimeStocks.toList()
            }
        }
    }

    private fun getDefaultOrder(newInventoryStocks: List<InventoryStock>): List<InventoryStock> {
        // Items whose id is not in inventoryStockIds are dropped, and a duplicated id yields its
        // first matching item each time.
        return inventoryStockIds.mapNotNull { stockId ->
            newInventoryStocks.firstOrNull { it.stockId == stockId}
        }
    }

    private fun changeWorkingState(workingState: WorkingState) {
        _state.value = currentState.copy(workingState = workingState)
    }

    private fun changeInventoryStockListState(inventoryStockListState: InventoryStockListState) {
        _state.value = currentState.copy(
            inventoryStockListState = inventoryStockListState
        )
    }

    /**
     * 開始對股票報價打api
     */
    private fun startStockTicks() {
        // Ticks are requested for the ids from the last fetch; an error marks the list
        // LOADING_ERROR but leaves the shown items as they were.
        stockTick.invoke(inventoryStockIds)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ tickDetails ->
                handleStockTick(tickDetails)
            }, {
                //error
                changeInventoryStockListState(InventoryStockListState.LOADING_ERROR)
            })
            .addTo(disposables)
    }

    private fun handleStockTick(ticks: List<Tick>) {
        val newStockList = currentState.inventoryStocks.map {
            // Ticks with no matching stock are ignored, the first tick wins when several share an
            // id, and stocks without a tick keep their previous one.
            val tick = ticks.firstOrNull { tickDetail -> tickDetail.stockId == it.stockId }
            if (tick != null && it is RealtimeStock) {
                it.copy(tick = tick)
            } else {
                it
            }
        }
        // Passing through updateList reapplies the active sort strategy to every tick update.
        updateList(newStockList)
    }

    override fun onCleared() {
        // dispose() rather than clear() because the ViewModel will not subscribe again after being
        // cleared.
        disposables.dispose()
        super.onCleared()
    }
}
