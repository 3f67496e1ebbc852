/*
 * Loads the account's holdings and industry classifications, merges them into list rows and
 * pie-chart slices, and publishes an asset summary, sorted list content and column sort icons as
 * LiveData. refreshInventoryList fetches holdings once through a cached Single. It feeds their
 * stock ids into the industry lookup and zips both results into rows plus chart data. It then
 * posts the asset board, recomputes each row's proportion and colour, stores the unsorted rows and
 * re-sorts them with the active sorter. nextSorter advances a column's sort state in sorterCompose
 * and re-sorts the stored rows. account must be set before refreshing.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.industry

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.privovio.capitalorder.model.data.Account
import com.privovio.capitalorder.model.sharedpreference.CapitalSharedPreferences
import com.privovio.capitalorder.model.viewmodel.SingleLiveEvent
import com.privovio.capitalweb.web.CapitalWeb
import com.privovio.capitalweb.web.balance.getunrealized.GetUnrealizedProfitTotalResponseBody
import com.privovio.chipk.db.entity.IndustryDistributionEntity
import com.privovio.chipk.model.NetworkState
import com.privovio.chipk.model.rx.RxViewModel
import com.privovio.chipk.repository.IndustryDistributionRepository
import com.privovio.chipk.screen.mainpage.inventory.realtime.industry.data.AssetBoard
import com.privovio.chipk.screen.mainpage.inventory.realtime.industry.data.Content
import com.privovio.chipk.screen.mainpage.inventory.realtime.industry.data.Header
import com.privovio.chipk.screen.mainpage.inventory.realtime.industry.data.SortMethod
import com.privovio.chipk.screen.mainpage.inventory.realtime.industry.data.temp.IndexCompilationClassificationMarketValueSum
import com.privovio.chipk.screen.mainpage.inventory.realtime.industry.sort.IndustryDistributionSortCompose

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IndustryDistributionViewModel(
    capitalSP: CapitalSharedPreferences,
    private val capitalWeb: CapitalWeb,
    private val sorterCompose: IndustryDistributionSortCompose,
    private val industryDistributionRepository: IndustryDistributionRepository
) : RxViewModel() {
    /**
     * While this is null, or its accountNo or brokerID is null, getInventoryData yields an empty
     * list, so a refresh publishes no rows and zero totals.
     */
    var account: Account? = null
    /**
     * Read once at construction, so later changes in the preferences are not picked up by this
     * instance.
     */
    private val userId = capitalSP.userId
    private val token = capitalSP.token

    /**
     * Set from the error callback of the refresh subscription; it receives failures from either
     * request or from the zip function.
     */
    internal val _networkError = SingleLiveEvent<Throwable>()
    val networkError: LiveData<Throwable> = _networkError

    private val _inventoryListError = SingleLiveEvent<String>()
    val inventoryListError: LiveData<String> = _inventoryListError

    internal val _inventoryTaskState = MutableLiveData<NetworkState>()
    val inventoryListTaskState: LiveData<NetworkState> = _inventoryTaskState

    /**
     * Last enriched but unsorted rows from a refresh; nextSorter sorts this list, so before the
     * first refresh completes it sorts an empty list.
     */
    internal var originalInventoryListList: List<IndustryDistributionAdapter.Item> = listOf()

    internal val _assetBoard = MutableLiveData<AssetBoard>()
    val assetBoard: LiveData<AssetBoard> = _assetBoard

    private val _header = MutableLiveData<Header>()
    val header: LiveData<Header> = _header

    private val _content = MutableLiveData<Content>()
    val content: LiveData<Content> = _content

    /**
     * Holds the active sorter together with the header icons; refreshInventoryList reads it to
     * reapply the current ordering to fresh data.
     */
    internal val _sorterMethod = MutableLiveData<SortMethod>()
    val sorterMethod: LiveData<SortMethod> = _sorterMethod

    /**
     * setSorter publishes the starting icons without advancing any column. nextSorter then steps
     * the Proportion column once and publishes a sorted, still empty list with scroll-to-top.
     */
    init {
        setSorter(sorter = IndustryDistributionSortCompose.Sorter.Proportion)
        nextSorter(sorter = IndustryDistributionSortCompose.Sorter.Proportion)
    }

    /**
     * Runs in viewModelScope, so the LiveData assignments in setSorter and setContent happen on
     * the main dispatcher, while the sort itself is moved off it by sortBy.
     */
    fun nextSorter(
        sorter: IndustryDistributionSortCompose.Sorter
    ) {
        viewModelScope.launch {
            setSorter(sorter, true)
            val originInventoryList = originalInventoryListList
            val sortList = sortBy(sorter, originInventoryList)
            setContent(sortList, isScrollToTop = true)
        }
    }

    /**
     * When changeToNext is true, sorterCompose steps the given column first. The drawables for all
     * four columns are then read back, so the header shows every column's current state and not
     * only the one that changed.
     */
    private fun setSorter(
        sorter: IndustryDistributionSortCompose.Sorter,
        changeToNext: Boolean = false,
    ) {
        if (changeToNext) {
            sorterCompose.nextSort(sorter)
        }

        _sorterMethod.value = SortMethod(
            header = Header(
                id = sorterCompose.getCurrentIdSort().drawable,
                quantity = sorterCompose.getCurrentQuantitySort().drawable,
                indexCompilation = sorterCompose.getCurrentIndexCompilationSort().drawable,
                proportion = sorterCompose.getCurrentProportionSort().drawable,
            ),
            sorter = sorter,
        )
    }

    /**
     * 對各個欄位進行排序
     *
     * @param sorter 欄位
     * @param inventoryList 庫存列表
     */
    internal suspend fun sortBy(
        sorter: IndustryDistributionSortCompose.Sorter,
        inventoryList: List<IndustryDistributionAdapter.Item>
    ): List<IndustryDistributionAdapter.Item> {
        // Sorting runs on the Default dispatcher so a long list does not block the main thread;
        // the caller suspends until the sorted copy is ready.
        return withContext(Dispatchers.Default) {
            sorterCompose.sortBy(sorter, inventoryList)
        }
    }

    /**
     * isScrollToTop is true when the user picks a sort and false after a refresh, so a data
     * refresh keeps the list position.
     */
    private fun setContent(
        sortList: List<IndustryDistributionAdapter.Item>,
        isScrollToTop: Boolean = false,
    ) {
        _content.value = Content(
            list = sortList,
            isScrollToTop = isScrollToTop,
        )
    }

    fun refreshInventoryList() {
        // cache() makes the holdings request run once and replay its result to both the industry
        // lookup and the zip; without it each subscriber would trigger its own network call.
        val cacheInventoryData = getInventoryData()
            .cache()
        // Only trimmed, non-empty stock ids are sent to the repository, and the lookup runs on the
        // io scheduler.
        val cacheIndustryData = cacheInventoryData
            .flattenAsObservable { it }
            .map { it.stockId?.trim() ?: "" }
            .filter { it.isNotEmpty() }
            .toList()
            .observeOn(Schedulers.io())
            .flatMap {
                getIndustryData(it)
            }

        rxLaunch {
            Single
                .zip<List<GetUnrealizedProfitTotalResponseBody.Data>, List<IndustryDistributionEntity>, Pair<List<IndustryDistributionAdapter.Item>, List<AssetBoard.ChartData>>>(
                    cacheInventoryData,
                    cacheIndustryData,
                    BiFunction { inventoryData, industryList ->
                        val totalMarketValue = inventoryData.sumOf { it.marketValue ?: 0.0 }
                        // Each holding is joined with the first industry entity whose stockId
                        // equals its end-trimmed id. A holding with no match gets empty
                        // classification id and name, so all unmatched stocks fall into one ""
                        // group in getChartData.
                        val inventoryListList = inventoryData.map { data ->
                            val innerIndustry = industryList.firstOrNull {
                                it.stockId == (data.stockId?.trimEnd() ?: "")
                            }
                            val marketValue = data.marketValue
                            // Example: market value 250 out of a total of 1000 gives 25.0. A zero
                            // total yields NaN or infinity, which takeIf turns into null.
                            val percent = ((marketValue ?: 0.0) / totalMarketValue) * 100
                            val validatePercent = percent.takeIf { it.isFinite() }
                            IndustryDistributionAdapter.Item(
                                kind = data.tradeKind?.trimEnd() ?: "",
                                id = data.stockId?.trimEnd() ?: "",
                                name = data.stockName?.trimEnd() ?: "",
                                quantity = data.stockQuantity?.toInt(),
                                indexCompilationClassificationId = innerIndustry?.indexCompilationClassificationId
                                    ?: "",
                                indexCompilationClassificationName = innerIndustry?.indexCompilationClassificationName
                                    ?: "",
                                proportion = validatePercent,
                                colorMark = null,
                                marketValue = data.marketValue,
                                cost = data.cost,
                                profit = data.profit,
                            )
                        }
                        // Chart slices are built from this first-pass row list, one slice per
                        // classification id.
                        Pair(
                            inventoryListList,
                            getChartData(inventoryList = inventoryListList)
                        )
                    }
                )
                .observeOn(Schedulers.computation())
                .doOnSuccess {
                    val (inventoryListList, chartData) = it

                    // Nulls count as 0 in these sums. Example: profit 50 over cost 1000 gives a
                    // rate of 5.0; a zero total cost gives a non-finite rate, which becomes null.
                    val totalMarketValue = inventoryListList.sumOf { it.marketValue ?: 0.0 }
                    val totalProfit = inventoryListList.sumOf { it.profit ?: 0.0 }
                    val totalProfitRate = (totalProfit / inventoryListList.sumOf {
                        it.cost ?: 0.0
                    }) * 100
                    val validateTotalProfitRate = totalProfitRate.takeIf { it.isFinite() }
                    // Counts distinct stock ids, so an id appearing in several rows is counted
                    // once.
                    val totalStockQuantity = inventoryListList.distinctBy { it.id }.size
                    // 圓餅圖資料超過 10 個時，分為前 9 個與其餘部分
                    val processChartData = arrayListOf<AssetBoard.ChartData>()
                    // Example: 12 slices keep the first 9 and fold slices 10 to 12 into one. The
                    // folded slice sums the market values, concatenates the stockIds, and takes
                    // the tenth slice's id and colour, giving 10 slices. Exactly 10 slices are
                    // kept as they are.
                    if (chartData.size > 10) {
                        val show = chartData.slice(0..8)
                        val others = chartData.slice(9..chartData.lastIndex)
                        val others2Chart = others.reduce { first, second ->
                            AssetBoard.ChartData(
                                indexCompilationClassificationId = first.indexCompilationClassificationId,
                                stockIds = first.stockIds + second.stockIds,
                                marketValue = first.marketValue + second.marketValue,
                                color = first.color
                            )
                        }
                        processChartData.addAll(show)
                        processChartData.add(others2Chart)
                    } else {
                        processChartData.addAll(chartData)
                    }
                    val assetBoard = AssetBoard(
                        marketValue = totalMarketValue,
                        ratio = validateTotalProfitRate,
                        quantity = totalStockQuantity,
                        profit = totalProfit,
                        chartData = processChartData,
                    )
                    // postValue is used because this step runs on the computation scheduler.
                    _assetBoard.postValue(assetBoard)
                }
                .map {
                    val (inventoryListList, chartData) = it
                    // Summing the slices gives the same total as summing every row's market value
                    // with nulls as 0, since every row belongs to exactly one group.
                    val totalMarketValue = chartData.sumOf { it.marketValue }

                    inventoryListList.map { data ->
                        val percent = ((data.marketValue ?: 0.0) / totalMarketValue) * 100
                        val validatePercent = percent.takeIf { it.isFinite() }
                        // The colour is looked up in the unfolded chartData, so stocks whose
                        // industry was folded into the tenth slice keep the colour getChartData
                        // gave their own industry.
                        val color = chartData.firstOrNull {
                            it.indexCompilationClassificationId == data.indexCompilationClassificationId
                        }?.color
                        data.copy(
                            proportion = validatePercent,
                            colorMark = color,
                        )
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Loading is published when the subscription starts, Loaded or Error when it
                    // finishes.
                    _inventoryTaskState.value = NetworkState.Loading
                }
                .doOnSuccess {
                    _inventoryTaskState.value = NetworkState.Loaded
                }
                .doOnError {
                    _inventoryTaskState.value = NetworkState.Error
                }
                .subscribe({
                    // The unsorted rows are kept so that nextSorter can later reorder them from
                    // scratch.
                    originalInventoryListList = it
                    // 處理當前排序
                    val currentSorter = _sorterMethod.value
                    // The current sorter is reapplied with changeToNext false, so a refresh keeps
                    // the column and its direction unchanged.
                    if (currentSorter != null) {
                        viewModelScope.launch {
                            val sortList = sortBy(
                                sorter = currentSorter.sorter,
                                inventoryList = it,
                            )
                            setSorter(
                                currentSorter.sorter,
                                changeToNext = false,
                            )
                            setContent(
                                sortList = sortList,
                                isScrollToTop = false,
                            )
                        }
                    }
                }, {
                    // doOnError has already set the task state to Error by the time this runs.
                    _networkError.value = it
                })
        }
    }

    /**
     * 取得圓餅圖資料
     *
     * @param inventoryList 庫存清單
     * @return 圓餅圖資料
     */
    internal fun getChartData(inventoryList: List<IndustryDistributionAdapter.Item>): List<AssetBoard.ChartData> {
        // 以類股代號當作 group key 並分組
        val industryGroupByWith = inventoryList.groupBy { it.indexCompilationClassificationId }
        // 以類股為單位統計總市值, 並且需要記住對應到的個股資料
        val indexCompilationMarketValueSumList =
            industryGroupByWith.map { (industryId, stockList) ->
                IndexCompilationClassificationMarketValueSum(
                    indexCompilationClassificationId = industryId,
                    stockIds = stockList.map { it.id },
                    marketValue = stockList.sumOf { it.marketValue ?: 0.0 }
                )
            }.sortedByDescending { it.marketValue }

        // The groups are sorted by descending market value, so the largest industry takes the
        // first palette colour. Any group at an index beyond the palette reuses the last colour.
        return indexCompilationMarketValueSumList.mapIndexed { index, sum ->
            val colors = AssetBoard.ChartData.colors
            // 色碼用盡時，則重複使用最後一個 (最底下)
            val color = if (index < colors.size) {
                colors[index]
            } else {
                colors.last()
            }
            AssetBoard.ChartData(
                indexCompilationClassificationId = sum.indexCompilationClassificationId,
                stockIds = sum.stockIds,
                marketValue = sum.marketValue,
                color = color,
            )
        }
    }

    /**
     * Holdings are limited to rows whose currency contains "臺幣" and whose tradeKind is not "9999".
     * getOrThrow turns a failed response into an error of the Single, which ends the refresh in
     * its error path.
     */
    private fun getInventoryData() = account?.let {
        val accountNo = it.accountNo
        val brokerId = it.brokerID
        if (accountNo != null && brokerId != null) {
            capitalWeb.getUnrealizedMoneyTotal(
                userId = userId,
                token = token,
                brokerId = brokerId,
                accountNo = accountNo
            )
                .subscribeOn(Schedulers.io())
                .map { it.getOrThrow() }
                .observeOn(Schedulers.computation())
                .flattenAsObservable { it }
                .filter { it.currency?.contains("臺幣") == true && it.tradeKind != "9999" }
                .toList()
        } else null
    } ?: Single.just(listOf())

    /**
     * The repository query is subscribed on the io scheduler, and its result is matched against
     * the holdings in refreshInventoryList.
     */
    private fun getIndustryData(ids: List<String>) = industryDistributionRepository
        .getDataById(ids)
        .subscribeOn(Schedulers.io())
}
