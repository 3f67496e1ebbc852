/*
 * Loads the inventory's stocks, merges duplicate holdings, pairs each stock with its highest
 * win-rate period and publishes the sorted list as a LiveData view state. Refresh signals run this
 * load on io threads, while header clicks only re-sort the last loaded list through a cached sort
 * strategy. Every state change copies the current state on the main thread, so loading, error,
 * finished and dialog flags never overwrite each other's fields.
 */
package com.privovio.chipk.screen.mainpage.inventory.winrate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.screen.mainpage.inventory.asset.AssetStock
import com.privovio.chipk.screen.mainpage.inventory.asset.TradeType
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.WorkingState
import module.usecase.inventory.InventoryAssetUseCase
import module.usecase.inventory.InventoryEncryption
import module.usecase.winrate.WinRateStatsUseCase

class InventoryWinRateViewModel(
    private val inventoryAssetUseCase: InventoryAssetUseCase,
    private val winRateStatsUseCase: WinRateStatsUseCase,
    private val inventoryEncryption: InventoryEncryption
) : ViewModel() {

    /**
     * Each emission reloads the whole list; init prepends one emission, so the first load starts
     * when the ViewModel is built.
     */
    private val refreshProcessor = PublishProcessor.create<Unit>()
    private val headerClickProcessor = PublishProcessor.create<InventoryWinRateHeader>()

    private val _state: MutableLiveData<InventoryWinRateViewState> by lazy {
        MutableLiveData(InventoryWinRateViewState())
    }
    val state: LiveData<InventoryWinRateViewState>
        get() = _state
    private val disposables = CompositeDisposable()

    /**
     * 取得目前的view state
     */
    private fun getCurrentState(): InventoryWinRateViewState {
        // The lazy initializer always seeds a default state, so the value is never null here.
        return _state.value!!
    }

    init {
        // Each header click turns the previous strategy into the next one. replay(1) with
        // autoConnect(0) connects at once and keeps the latest strategy, so a newly loaded list is
        // sorted by it straight away.
        val sortStrategyFlowable = headerClickProcessor
            .scan(InventoryWinRateSortStrategy.Profit.Descend as InventoryWinRateSortStrategy) { oldStrategy, header ->
                header.getNextStrategy(oldStrategy)
            }
            .startWith(InventoryWinRateSortStrategy.Profit.Ascend)
            .replay(1)
            .autoConnect(0)

        refreshProcessor.startWith(Unit)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Loading is set on the main thread before the fetch moves to io.
                _state.value = getCurrentState().copy(workingState = WorkingState.Loading)
            }
            .observeOn(Schedulers.io())
            .switchMapSingle {
                // switchMapSingle drops a fetch that is still running when a newer refresh
                // arrives.
                inventoryAssetUseCase.getAssetStocks()
                    .subscribeOn(Schedulers.io())
                    .map(::getMergedAssetStocks)
                    .flatMap { inventories ->
                        winRateStatsUseCase.getWinRateStats(inventories.map { it.stockId })
                            .map { useCaseWinRateStats ->
                                inventories.map { stock ->
                                    val stats =
                                        useCaseWinRateStats.firstOrNull { it.stockId == stock.stockId }
                                    // Picks the period with the highest win rate; a stock with no
                                    // stats entry gets a null period and a 0.0 win rate.
                                    val pair = stats?.stats?.toList()
                                        ?.maxByOrNull {
                                            it.second
                                        }
                                    InventoryWinRateItem(
                                        tradeType = TradeType.getByTag(stock.tradeType),
                                        stockId = stock.stockId,
                                        stockName = stock.stockName,
                                        profit = stock.profit,
                                        profitPercentage = stock.profitRate,
                                        highestWinRatePeriod = pair?.first,
                                        winRate = pair?.second ?: 0.0
                                    )
                                }
                            }
                    }
                    // A failed fetch ends the loading with an error; never() keeps the refresh
                    // stream alive, so the next refresh loads again.
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError {
                        _state.value = getCurrentState().copy(workingState = WorkingState.Error(throwable = it))
                    }
                    .onErrorResumeNext(Single.never())
            }
            .switchMap { winRateItem ->
                sortStrategyFlowable.map {
                    // Every strategy change re-sorts the same loaded list, and a new load replaces
                    // the list being sorted.
                    it to winRateItem.sortedWith(it)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { (sortStrategy, titles) ->
                _state.value = getCurrentState().copy(
                    workingState = WorkingState.Finished,
                    sortStrategy = sortStrategy,
                    winRateItems = titles
                )
            })
            .addTo(disposables)
    }

    /**
     * Merges stocks with the same stockId and tradeType, summing amount, cost and profit
     * and recomputing the profit rate.
     */
    private fun getMergedAssetStocks(assetStocks: List<AssetStock>): List<AssetStock> {
        // Keys join stockId and tradeType, e.g. "2330" with tradeType 1 gives "23301", and a null
        // tradeType gives "2330-1".
        val assetStockMap = hashMapOf<String, AssetStock>()
        assetStocks.forEach { stock ->
            val key = "${stock.stockId}${stock.tradeType ?: -1}"
            // The incoming stock object is changed in place, adding the totals of the entry
            // already stored under its key; a null amount or cost becomes 0.
            stock.amount = stock.amount?.plus(assetStockMap[key]?.amount ?: 0) ?: 0
            stock.tradeTotalCost = stock.tradeTotalCost?.plus(assetStockMap[key]?.tradeTotalCost ?: 0.0) ?: 0.0
            stock.profit = stock.profit + (assetStockMap[key]?.profit ?: 0L)
            // Profit rate is market value minus cost, as a percentage of cost; closing 100, amount
            // 10 and cost 800 give (1000 - 800) * 100 / 800 = 25.0.
            val profitRate = if (stock.tradeTotalCost == 0.0) {
                0.0
            } else {
                ((stock.closingPrice * (stock.amount ?: 0)) - (stock.tradeTotalCost
                    ?: 0.0)) * 100 / (stock.tradeTotalCost ?: 0.0)
            }
            stock.profitRate = profitRate
            // The latest stock replaces the stored one, now carrying the summed totals.
            assetStockMap.put(key, stock)
        }
        return assetStockMap.values.toList()
    }

    /**
     * 重要重新抓inventory newest info
     */
    fun refreshCurrentInventory() {
        // On success the change-broker dialog is shown; on any error it is hidden.
        inventoryEncryption.getCurrentInventoryAsync()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                _state.value = getCurrentState().copy(
                    isShowChangeBrokerDialog = true
                )
            }, {
                _state.value = getCurrentState().copy(
                    isShowChangeBrokerDialog = false
                )
            })
            .addTo(disposables)
    }

    /**
     * Only set isShowChangeBrokerDialog to false
     */
    fun setNotShowChangeBrokerDialog() {
        _state.value = getCurrentState().copy(
            isShowChangeBrokerDialog = false
        )
    }

    fun refresh() {
        // Sets the state to loading and starts a new fetch, cancelling any running one.
        refreshProcessor.offer(Unit)
    }

    fun clickHeader(header: InventoryWinRateHeader) {
        // Only re-sorts the loaded list; nothing is fetched again.
        headerClickProcessor.offer(header)
    }

    override fun onCleared() {
        // Ends the load pipeline and any pending inventory request, so no state is set after the
        // ViewModel is cleared.
        disposables.dispose()
        super.onCleared()
    }
}
