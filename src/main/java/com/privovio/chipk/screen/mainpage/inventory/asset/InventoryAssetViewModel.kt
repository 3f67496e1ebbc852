/*
 * Loads the user's asset stocks, merges rows that share a stock id and trade type, works out
 * profit totals and a win/lose market-value split, and publishes them with the sorted list as one
 * InventoryAssetViewState through LiveData. Every state write copies the current state on the main
 * thread. When the page type is REALTIME and the screen is resumed, a finished load starts a tick
 * stream, and each batch of ticks recomputes the totals and the order. The load, the tick stream
 * and the inventory check all sit in one CompositeDisposable. refresh, resume and pause clear it,
 * so call resume before a load is expected to start ticks.
 */
package com.privovio.chipk.screen.mainpage.inventory.asset

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.screen.mainpage.inventory.InventorySharedViewState
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.InventoryPageType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.WorkingState
import module.repository.instanttick.Tick
import module.usecase.instanttick.InstantTickUseCase
import module.usecase.inventory.InventoryAssetUseCase
import module.usecase.inventory.InventoryEncryption

class InventoryAssetViewModel(
    private val stockTick: InstantTickUseCase,
    private val assetUseCase: InventoryAssetUseCase,
    private val inventoryEncryption: InventoryEncryption,
): ViewModel(){

    /**
     * Set by resume and reset by pause; a finished load starts the tick stream only while this is
     * true.
     */
    private var isResume: Boolean = false

    private val _state: MutableLiveData<InventoryAssetViewState> by lazy {
        MutableLiveData(
            InventoryAssetViewState()
        )
    }
    /**
     * True while the shown list follows the source order, so the NONE strategy can skip reordering
     * it.
     */
    private var isStockListInDefaultOrder = false
    /**
     * Ids of the loaded rows in the order the use case returned them, taken before merging;
     * getDefaultOrder and the tick request both read this list.
     */
    private var assetStockIds = emptyList<String>()
    val state: LiveData<InventoryAssetViewState>
        get() = _state
    /**
     * _state starts with a default InventoryAssetViewState and every write here copies from it, so
     * the value is non-null in this class.
     */
    private val currentState: InventoryAssetViewState
        get() = _state.value!!
    /**
     * refresh, resume and pause clear this so every stream ends together; onCleared disposes it
     * for good.
     */
    private val disposables = CompositeDisposable()
    fun refreshCurrentInventory() {
        // A successful lookup of the current inventory shows the change-broker dialog and a failed
        // one hides it.
        inventoryEncryption.getCurrentInventoryAsync().observeOn(AndroidSchedulers.mainThread()).subscribe({
            _state.value = currentState.copy(
                isShowChangeBrokerDialog = true
            )
        }, {
            _state.value = currentState.copy(
                isShowChangeBrokerDialog = false
            )
        }).addTo(disposables)
    }
    fun setNotShowChangeBrokerDialog() {
        _state.value = currentState.copy(
            isShowChangeBrokerDialog = false
        )
    }
    fun refresh() {
        // Clearing first cancels a running load and any tick stream, so an old stream cannot
        // overwrite the new data.
        disposables.clear()
        getAssetStocksData()
    }
    private fun getAssetStocksData() {
        assetUseCase.getAssetStocks().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
                changeWorkingState(WorkingState.Loading)
            }
            .doFinally {
                changeWorkingState(WorkingState.Finished)
            }
            .subscribeBy(
                onSuccess = {
                    assetStockIds = it.map {
                        it.stockId
                    }

                    val isReal = currentState.inventorySharedViewState.pageType == InventoryPageType.REALTIME
                    val newAssetStocks: List<AssetStock> = getMergedAssetStocks(it)
                    isStockListInDefaultOrder = true
                    changeAssetStockListState(AssetStockListState.NORMAL)
                    updateListAndChart(newAssetStocks)

                    if (isReal && isResume) {
                        startStockTicks()
                    }
                },
                onError = {
                    changeAssetStockListState(AssetStockListState.LOADING_ERROR)
                }
            ).addTo(disposables)
    }

    /**
     * Changes the passed rows in place, and the last row of each group carries the summed values.
     * Example: rows A with trade type 1, amount 100 at cost 5000, then amount 50 at cost 2600,
     * with closing price 52, merge to amount 150 and cost 7600, and profitRate
     * (52*150-7600)*100/7600, about 2.63. A row with a null amount or cost drops the earlier sum
     * to 0.
     */
    private fun getMergedAssetStocks(assetStocks: List<AssetStock>): List<AssetStock> {
        //相同股票代號和相同交易類別者合併為一筆
        val mergedList = linkedMapOf<String, AssetStock>()
        assetStocks.forEach { assetStock ->
            val mapKey = "${assetStock.stockId}_${assetStock.tradeType ?: -1}"
            assetStock.amount = assetStock.amount?.let {
                it + (mergedList[mapKey]?.amount ?: 0)
            } ?: 0
            assetStock.tradeTotalCost = assetStock.tradeTotalCost?.let {
                it + (mergedList[mapKey]?.tradeTotalCost ?: 0.0)
            } ?: 0.0

            // Profit is added whatever the amount or cost is.
            assetStock.profit += (mergedList[mapKey]?.profit ?: 0)

            // A zero total cost sets the rate to 0 rather than dividing by zero.
            if (assetStock.tradeTotalCost == 0.0) {
                assetStock.profitRate = 0.0
            } else {
                assetStock.profitRate =
                    (assetStock.closingPrice * (assetStock.amount ?: 0) - (assetStock.tradeTotalCost
                        ?: 0.0)) * 100 / (assetStock.tradeTotalCost ?: 0.0)
            }
            mergedList[mapKey] = assetStock
        }

        // A linked map keeps each key where its first row came, so the rows stay in the stocks' order.
        return mergedList.values.toList()
    }

    /**
     * 取得目前排序策略
     */
    fun getSortStrategy(): AssetSortStrategy {
        return currentState.sortStrategy
    }

    /**
     * Marks the screen active before reloading, so the reload can start ticks on a realtime page.
     */
    fun resume() {
        isResume = true
        resumeTask()
    }

    private fun resumeTask() {
        disposables.clear()
        getAssetStocksData()
    }

    fun pause() {
        isResume = false
        stopTask()
    }

    private fun stopTask() {
        disposables.clear()
    }

    /**
     * Only re-sorts the current list; totals stay as they are.
     */
    fun setNewSortStrategy(strategy: AssetSortStrategy) {
        _state.value = currentState.copy(
            sortStrategy = strategy
        )

        updateList(currentState.assetStocks)
    }
    fun setInventorySharedViewState(inventorySharedViewState: InventorySharedViewState) {
        val pageTypeChanged = currentState.inventorySharedViewState.pageType != inventorySharedViewState.pageType
        _state.value = currentState.copy(
            inventorySharedViewState = inventorySharedViewState
        )

        // A page type change reloads, which also stops ticks; they restart only if the new type is
        // REALTIME.
        if (pageTypeChanged) {
            refresh()
        }
    }
    private fun updateList(assetStocks: List<AssetStock>) {
        _state.value = currentState.copy(
            assetStocks = getSortedResult(
                assetStocks, currentState.sortStrategy
            )
        )
    }

    private fun updateListAndChart(assetStocks: List<AssetStock>) {
        // Positive profits add to totalProfit and negative ones to totalLost; the state shows
        // their sum.
        var totalProfit = 0L
        var totalLost = 0L
        var win = 0.0
        var lose = 0.0
        var position = 0.0
        assetStocks.forEach {
            if (it.profit > 0) {
                totalProfit += it.profit
            } else if (it.profit < 0) {
                totalLost += it.profit
            }
            // position is the summed trade cost, and market value is the summed closing price
            // times amount, with a NaN price counted as 0. Each row's value goes to win or lose by
            // the sign of its profitRate.
            position += it.tradeTotalCost ?: 0.0
            (
                    if (it.closingPrice.isNaN()) 0.0
                    else it.closingPrice
                    ).let { currentPrice ->
                    (currentPrice * (it.amount ?: 0)).let { currentStockValue ->
                        if (it.profitRate >= 0) {
                            win += currentStockValue
                        } else {
                            lose += currentStockValue
                        }
                    }
                }
        }
        val marketValue: Double = win + lose
        // Example: position 10000 and market value 10500 give (10500-10000)*100/10000 = 5.0; zero
        // position gives 0.
        val totalProfitRate =
            if (position != 0.0) (marketValue - position) * 100 / position
            else 0.0

        _state.value = currentState.copy(
            assetStocks = getSortedResult(
                assetStocks, currentState.sortStrategy
            ),
            totalProfit = totalProfit + totalLost,
            totalProfitRate = totalProfitRate,
            totalStockNum = assetStocks.distinctBy { it.stockName }.count(),
            earnAndLost = Pair(win, lose),
            totalMarketValue = marketValue
        )
    }

    /**
     * NONE reorders by the loaded id order only when another strategy was applied before. Any
     * other strategy clears the flag and sorts by its comparator, or keeps the order when it has
     * none.
     */
    private fun getSortedResult(
        newAssetStocks: List<AssetStock>, sortStrategy: AssetSortStrategy
    ): List<AssetStock> = when (sortStrategy) {
        AssetSortStrategy.NONE -> {
            if (isStockListInDefaultOrder) {
                newAssetStocks.toList()
            } else {
                isStockListInDefaultOrder = true
                getDefaultOrder(newAssetStocks)
            }
        }
        else -> {
            isStockListInDefaultOrder = false
            sortStrategy.comparator?.let {
                newAssetStocks.sortedWith(it)
            } ?: newAssetStocks.toList()
        }
    }

    private fun getDefaultOrder(newAssetStocks: List<AssetStock>): List<AssetStock> {
        // 依原始股票代號順序排列，找不到的略過
        return assetStockIds.mapNotNull { stockId ->
            newAssetStocks.find { stock -> stock.stockId == stockId }
        }
    }

    override fun onCleared() {
        // dispose, unlike clear, also disposes any subscription added later.
        disposables.dispose()
        super.onCleared()
    }
    private fun changeWorkingState(workingState: WorkingState) {
        _state.value = currentState.copy(
            workingState = workingState
        )
    }
    private fun changeAssetStockListState(assetStockListState: AssetStockListState) {
        _state.value = currentState.copy(
            assetStockListState = assetStockListState
        )
    }

    private fun startStockTicks() {
        // Requests ticks for the loaded ids; a stream error marks the list as failed to load.
        stockTick(assetStockIds).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    handleStockTick(it)
                }, {
                    changeAssetStockListState(AssetStockListState.LOADING_ERROR)
                }
            ).addTo(disposables)
    }

    private fun handleStockTick(stockTick: List<Tick>) {
        // Starts from the shown, sorted list. Each row takes the first tick with its stock id
        // through copy, and only while the page is still REALTIME. Rows without a tick stay
        // unchanged, and totals and order are recomputed.
        updateListAndChart(
            currentState.assetStocks.map {
                stockTick.firstOrNull { tick ->
                    tick.stockId == it.stockId
                }?.takeIf { currentState.inventorySharedViewState.pageType == InventoryPageType.REALTIME }?.let { tick ->
                    it.copy(tick)
                } ?: run { it }
            }
        )
    }
}
