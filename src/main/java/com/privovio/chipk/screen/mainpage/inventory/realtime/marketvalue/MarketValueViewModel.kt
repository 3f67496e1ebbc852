/*
 * Loads the account's unrealized holdings through capitalWeb and publishes two views of them: a
 * summary board with totals and pie-chart slices, and a per-row list sorted by the chosen sorter.
 * Only rows whose currency contains 臺幣 and whose trade kind is not "9999" are kept.
 * refreshInventoryList drives the flow: it reports task state, stores the unsorted rows in
 * originalInventoryListList and re-applies currentSorter. nextSort and setDefaultSort sort off the
 * main thread, then pass the result to setContent, which adds header icons read from
 * marketValueSorterCompose.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.marketvalue

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.privovio.capitalorder.model.data.Account
import com.privovio.capitalorder.model.sharedpreference.CapitalSharedPreferences
import com.privovio.capitalorder.model.viewmodel.SingleLiveEvent
import com.privovio.capitalweb.web.CapitalWeb
import com.privovio.chipk.extension.orDefault
import com.privovio.chipk.model.NetworkState
import com.privovio.chipk.model.rx.RxViewModel
import com.privovio.chipk.screen.mainpage.inventory.realtime.marketvalue.data.AssetBoard
import com.privovio.chipk.screen.mainpage.inventory.realtime.marketvalue.data.Content
import com.privovio.chipk.screen.mainpage.inventory.realtime.marketvalue.data.MarketValueRepresentColor
import com.privovio.chipk.screen.mainpage.inventory.realtime.marketvalue.sort.MarketValueSorterCompose

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 市值倉位viewModel
 *
 * @property capitalWeb [CapitalWeb]
 * @property marketValueSorterCompose [MarketValueSorterCompose]
 */
class MarketValueViewModel(
    capitalSP: CapitalSharedPreferences,
    private val capitalWeb: CapitalWeb,
    internal val marketValueSorterCompose: MarketValueSorterCompose,
) : RxViewModel() {

    /**
     * Read once at construction, so later changes in the shared preferences are not seen by this
     * instance.
     */
    private val userId = capitalSP.userId
    private val token = capitalSP.token
    /**
     * Must be set before refreshInventoryList; while it, its accountNo or its brokerID is null,
     * getInventoryList emits an empty list, which reports Loaded and shows empty content rather
     * than an error.
     */
    var account: Account? = null

    internal val _networkError = SingleLiveEvent<Throwable>()
    val networkError: LiveData<Throwable> = _networkError

    /**
     * 資產列表
     */
    private val _assetBoard = MutableLiveData<AssetBoard>()
    val assetBoard: LiveData<AssetBoard> = _assetBoard

    /**
     * 畫面狀態
     */
    private val _content = MutableLiveData<Content>()
    val content: LiveData<Content> = _content

    /**
     * 庫存列表相關的 error
     */
    private val _inventoryListError = SingleLiveEvent<String>()
    val inventoryListError: LiveData<String> = _inventoryListError

    /**
     * 庫存列表相關的 task 狀態
     */
    internal val _inventoryTaskState = MutableLiveData<NetworkState>()
    val inventoryListTaskState: LiveData<NetworkState> = _inventoryTaskState

    /**
     * 原始的庫存列表
     */
    internal var originalInventoryListList: List<MarketValueAdapter.Item> = emptyList()

    /**
     * 當前的排序方式
     */
    private var currentSorter: MarketValueSorterCompose.Sorter = MarketValueSorterCompose.Sorter.MarketValue

    /**
     * 排序下一種類型
     */
    fun nextSort(sorter: MarketValueSorterCompose.Sorter) {
        // The composer's nextSort runs before sortBy. setContent reads the composer's current sort
        // fields afterwards, so the header icons match the state this sort used.
        viewModelScope.launch {
            currentSorter = sorter
            setContent(
                withContext(Dispatchers.Default) {
                    marketValueSorterCompose.nextSort(sorter)
                    marketValueSorterCompose.sortBy(sorter, originalInventoryListList)
                }
            )
        }
    }

    /**
     * 設定預設排序
     */
    internal fun setDefaultSort(sorter: MarketValueSorterCompose.Sorter) {
        // Unlike nextSort, this does not call the composer's nextSort, so a refresh re-sorts
        // without changing the composer's sort state.
        viewModelScope.launch {
            setContent(
                withContext(Dispatchers.Default) {
                    marketValueSorterCompose.sortBy(sorter, originalInventoryListList)
                }
            )
        }
    }

    internal fun setContent(list: List<MarketValueAdapter.Item>) {
        // Uses .value, so it must run on the main thread. Both callers reach it in viewModelScope
        // after withContext returns, which resumes on the main dispatcher.
        _content.value = Content(
            headerId = marketValueSorterCompose.currentIdSort.drawable,
            headerQuantity = marketValueSorterCompose.currentQuantitySort.drawable,
            headerMarketValue = marketValueSorterCompose.currentMarketValueSort.drawable,
            headerProportion = marketValueSorterCompose.currentProportionSort.drawable,
            list = list,
        )
    }

    /**
     * 更新最新的庫存列表
     */
    fun refreshInventoryList() {
        rxLaunch {
            getInventoryList()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // doOnSubscribe runs on the subscribing thread, not after observeOn, so
                    // refreshInventoryList must be called from the main thread for this .value
                    // assignment.
                    _inventoryTaskState.value = NetworkState.Loading
                }
                .doOnSuccess {
                    _inventoryTaskState.value = NetworkState.Loaded
                }
                .doOnError {
                    _inventoryTaskState.value = NetworkState.Error
                }
                .subscribe({
                    // Re-sorting with currentSorter makes content reflect both the new rows and
                    // the user's current order.
                    originalInventoryListList = it
                    setDefaultSort(currentSorter)
                }, {
                    _networkError.value = it
                })
        }
    }

    /**
     * 庫存的列表資料
     */
    internal fun getInventoryList(): Single<List<MarketValueAdapter.Item>> {
        // Each missing identifier falls through to Single.just(emptyList()) instead of calling the
        // web API.
        return account?.let { account ->
            account.accountNo?.let { accountNo ->
                (account.brokerID?.let { brokerID ->
                    capitalWeb.getUnrealizedMoneyTotal(userId, token, brokerID, accountNo)
                        .subscribeOn(Schedulers.io())
                        .map {
                            // A failed response throws here, so the Single errors and the refresh
                            // sets NetworkState.Error and _networkError.
                            it.getOrThrow()
                        }
                        .observeOn(Schedulers.computation())
                        .flattenAsObservable {
                            it
                        }
                        .filter {
                            // A null currency becomes "" and is excluded. Both conditions must
                            // hold for a row to stay.
                            it.currency.orEmpty().contains("臺幣") and
                                    (it.tradeKind != "9999")
                        }
                        .toList()
                        .map { inventoryData ->
                            //數據源
                            val assetBoardData = inventoryData
                                .groupBy { it.stockId }
                                .map { Pair(it.key, it.value.sumOf { it.marketValue ?: 0.0 }) }
                                .sortedByDescending { it.second }
                                .mapIndexed { index, it ->
                                    val color =
                                        if (index < MarketValueRepresentColor.getColors().size) MarketValueRepresentColor.getColors()[index] else MarketValueRepresentColor.getColors().last()
                                    // Rows are grouped by stockId with market values summed (null
                                    // as 0.0), then ranked by value. The rank picks a colour, and
                                    // ranks past the palette reuse its last colour. A null stockId
                                    // forms its own group with id "".
                                    AssetBoard.ChartData(it.first ?: "", it.second, color)
                                }

                            // The pair carries both the filtered rows and the chart data into the
                            // next steps, so the grouping is not recomputed.
                            Pair(inventoryData, assetBoardData)
                        }
                        .doOnSuccess {
                            //計算上方三項資料與圖表資料
                            val inventoryData = it.first
                            val assetBoardData = it.second

                            var totalMarketValue = inventoryData.sumOf { it.marketValue ?: 0.0 }
                            val totalProfit = inventoryData.sumOf { it.profit ?: 0.0 }
                            // Example: profit 500 over a total cost of 10000 gives 0.05, then a
                            // yield of 5.0. A zero total cost gives Infinity or NaN, which becomes
                            // null.
                            val accountInterest = totalProfit / inventoryData.sumOf { it.cost ?: 0.0 }
                            val accountYield =
                                (accountInterest * 100).let { if (it.isInfinite() || it.isNaN()) null else it }
                            // Counts distinct stockIds, so one stock held under several trade
                            // kinds counts once.
                            val totalCount = inventoryData
                                .distinctBy { inventory -> inventory.stockId }
                                .size

                            val assetList = mutableListOf<AssetBoard.ChartData>()
                            // More than 10 slices: the first 9 are kept and the rest merge into
                            // one, so the chart has at most 10 slices. With 12 stocks, stocks 10
                            // to 12 become the 10th slice. Exactly 10 keeps all of them.
                            if (assetBoardData.size > 10) {
                                assetList.addAll(assetBoardData.slice(0..8))

                                // 第 10 筆之後合併為一筆
                                val remainingItems =
                                    assetBoardData.slice(9 until assetBoardData.size)
                                // remainingItems is non-empty here because size > 10, so reduce
                                // cannot throw. The merged slice joins ids with commas, sums
                                // values and keeps the 10th entry's colour.
                                assetList.add(
                                    remainingItems.reduce { acc, milestone ->
                                        AssetBoard.ChartData(
                                            "${acc.id},${milestone.id}",
                                            acc.marketValue + milestone.marketValue,
                                            acc.color
                                        )
                                    }
                                )
                            } else {
                                assetList.addAll(assetBoardData)
                            }

                            val assetBoard = AssetBoard(
                                marketValue = totalMarketValue,
                                ratio = accountYield,
                                quantity = totalCount,
                                profit = totalProfit,
                                chartData = assetList,
                            )
                            // postValue is needed because this runs on the computation scheduler.
                            // The board is published before the item list is emitted.
                            _assetBoard.postValue(assetBoard)
                        }
                        .map {
                            val marketData = it.first
                            val assetBoardData = it.second
                            // Each row's proportion uses the total over all rows. A row of 2000
                            // out of 8000 gives 25.0, and a zero total gives NaN, which becomes
                            // null.
                            val totalMarketValue = marketData.sumOf { it.marketValue ?: 0.0 }

                            marketData.map {
                                val marketValue = it.marketValue ?: 0.0
                                val rate = (marketValue / totalMarketValue * 100).let {
                                    if (it.isInfinite() || it.isNaN()) null else it
                                }
                                // Matches on the untrimmed stockId. Stocks folded into the merged
                                // slice, whose id is comma-joined, and rows with a null stockId
                                // find no match and get a null colorMark.
                                val color = assetBoardData.find { asset ->
                                    asset.id == it.stockId
                                }?.color
                                MarketValueAdapter.Item(
                                    kind = it.tradeKind?.trimEnd().orDefault(),
                                    id = it.stockId?.trimEnd().orDefault(),
                                    name = it.stockName?.trimEnd().orDefault(),
                                    quantity = it.stockQuantity?.toInt(),
                                    marketValue = marketValue,
                                    proportion = rate,
                                    colorMark = color
                                )
                            }
                        }
                } ?: Single.just(emptyList()))
            } ?: Single.just(emptyList())
        } ?: Single.just(emptyList())
    }
}
