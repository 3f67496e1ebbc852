/*
 * Loads the logged-in account's inventory, builds a summary board from it, and keeps the rows so
 * they can be re-sorted and published as table content. refreshInventoryList drives
 * getInventoryList, which fetches on the io scheduler, posts the AssetBoard as a side effect and
 * maps each record to a ProfitAdapter.Item. On success the rows are stored in
 * originalInventoryListList and re-sorted with currentSorter off the main thread through
 * ProfitSortCompose. setContent then publishes them together with the header sort icons. account
 * must be set before a refresh, or the result is an empty list.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.profit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.privovio.capitalorder.model.data.Account
import com.privovio.capitalorder.model.viewmodel.SingleLiveEvent
import com.privovio.chipk.extension.orDefault
import com.privovio.chipk.model.NetworkState
import com.privovio.chipk.model.rx.RxViewModel
import com.privovio.chipk.model.usecase.InventoryUseCase
import com.privovio.chipk.screen.mainpage.inventory.realtime.profit.data.AssetBoard
import com.privovio.chipk.screen.mainpage.inventory.realtime.profit.data.Content
import com.privovio.chipk.screen.mainpage.inventory.realtime.profit.sort.ProfitSortCompose
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.absoluteValue

/**
 * 個人頁資產庫存即時損益表 ViewModel
 */
class ProfitViewModel(
    private val inventoryUseCase: InventoryUseCase,
    internal val profitSortCompose: ProfitSortCompose
) : RxViewModel() {
    /**
     * 登入使用者資訊
     */
    var account: Account? = null

    /** 當發生網路錯誤的異常抛出 */
    internal val _networkError = SingleLiveEvent<Throwable>()
    /**
     * Fed only by the error callback of refreshInventoryList.
     */
    val networkError: LiveData<Throwable> = _networkError

    /**
     * 損益圖表與累積損益資訊
     */
    private val _assetBoard = MutableLiveData<AssetBoard>()
    val assetBoard: LiveData<AssetBoard> = _assetBoard

    // 主體
    private val _content = MutableLiveData<Content>()
    val content: LiveData<Content> = _content

    /**
     * 取得庫存清單異常錯誤提示
     */
    private val _inventoryListError = SingleLiveEvent<String>()
    val inventoryListError: LiveData<String> = _inventoryListError

    /**
     * 庫存清單 loading 狀態
     */
    internal val _inventoryTaskState = MutableLiveData<NetworkState>()
    val inventoryListTaskState: LiveData<NetworkState> = _inventoryTaskState

    /**
     * 即時庫存的原始資料
     */
    internal var originalInventoryListList: List<ProfitAdapter.Item> = emptyList()

    /**
     * 即時庫存目前的排序狀態
     */
    internal var currentSorter: ProfitSortCompose.Sorter = ProfitSortCompose.Sorter.Id


    /**
     * 下一個欄位的排序
     *
     * @param sorter
     */
    fun nextSorter(sorter: ProfitSortCompose.Sorter) {
        // Stored first so a later refresh re-applies this same column through setDefaultSort.
        currentSorter = sorter
        viewModelScope.launch {
            val list = withContext(Dispatchers.Default) {
                // sortBy runs after nextSort in the same background block, so it sees whatever
                // sort state nextSort left.
                profitSortCompose.nextSort(sorter)
                profitSortCompose.sortBy(sorter, originalInventoryListList)
            }
            // Back on viewModelScope's main dispatcher here, which setContent needs because it
            // assigns LiveData.value directly.
            setContent(list)
        }
    }

    /**
     * 設定表格排序狀態
     *
     * @param sorter
     */
    internal fun setDefaultSort(sorter: ProfitSortCompose.Sorter) {
        // Unlike nextSorter, this does not advance the sort state; it only re-applies the current
        // one to the stored rows.
        viewModelScope.launch {
            val list = withContext(Dispatchers.Default) {
                profitSortCompose.sortBy(sorter, originalInventoryListList)
            }
            setContent(list)
        }
    }

    /**
     * 設定即時損益表內容
     *
     * @param list 表格資訊
     */
    internal fun setContent(list: List<ProfitAdapter.Item>) {
        // The header icons are read at publish time, so they match the sort state that produced
        // the list.
        _content.value = Content(
            headerId = profitSortCompose.getCurrentIdSort().drawable,
            headerProfit = profitSortCompose.getCurrentProfitSort().drawable,
            headerPrice = profitSortCompose.getCurrentPriceSort().drawable,
            headerUpAndDown = profitSortCompose.getCurrentUpAndDownSort().drawable,
            list = list
        )
    }

    /**
     * 更新未實現損益的資料
     */
    fun refreshInventoryList() {
        rxLaunch {
            getInventoryList()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // The task state goes to Loading, then to Loaded or Error, before the
                    // subscribe callbacks run.
                    _inventoryTaskState.value = NetworkState.Loading
                }
                .doOnSuccess {
                    _inventoryTaskState.value = NetworkState.Loaded
                }.doOnError {
                    _inventoryTaskState.value = NetworkState.Error
                }
                .subscribe({ list ->
                    originalInventoryListList = list
                    // Re-sorting the fresh rows with the last chosen column keeps the user's order
                    // across refreshes.
                    setDefaultSort(currentSorter)
                }, {
                    _networkError.value = it
                })
        }
    }

    /**
     * 取得未實現損益清單
     *
     * @return [List<ProfitAdapter.Item>]
     */
    internal fun getInventoryList(): Single<List<ProfitAdapter.Item>> {
        // A local copy allows the smart cast and keeps one account for the whole call.
        val account = this.account
        return if (account != null) {
            inventoryUseCase.getInventoryList(account)
            .subscribeOn(Schedulers.io())
            .doOnSuccess { inventoryList ->

                // 計算累積損益百分比與累積損益
                var totalProfit = 0.0 // 累積損益
                // Despite its name, this sums cost. The rate is profit over cost times 100: profit
                // 50 on cost 1000 gives 5.0.
                var totalProfitRate = 0.0 // 累積成本

                var totalValue = 0.0

                inventoryList.forEach { data ->
                    totalValue += data.marketValue ?: 0.0
                    totalProfit += data.profit ?: 0.0
                    totalProfitRate += data.cost ?: 0.0
                }
                val profitAndLossRate = (totalProfit / totalProfitRate) * 100
                // With zero total cost the division yields Infinity, or NaN when profit is also
                // zero, and the ratio becomes null.
                val doubleValue = profitAndLossRate.takeIf {
                    !it.isInfinite() && !it.isNaN()
                }

                // Rows sharing a stockId count once, so two lots of the same stock give a quantity
                // of 1.
                val sharesCount = inventoryList.distinctBy { data ->
                    data.stockId
                }.size

                // 計算折線圖的股票多寡
                var plusValue = AssetBoard.ChartData()
                var minusValue = AssetBoard.ChartData()
                // Rows with a null profit go to neither chart. Rows with a profit of exactly 0 go
                // to the loss side, because the loss test is "not greater than 0".
                if (inventoryList.isNullOrEmpty().not()) {
                    plusValue = AssetBoard.ChartData(inventoryList.sumOf { data ->
                        val profit = data.profit
                        if (profit != null && profit > 0) data.marketValue ?: 0.0 else 0.0
                    }.absoluteValue)
                    minusValue = AssetBoard.ChartData(inventoryList.sumOf { data ->
                        val profit = data.profit
                        if (profit != null && !(profit > 0)) data.marketValue ?: 0.0 else 0.0
                    }.absoluteValue)
                }
                val assetBoard = AssetBoard(
                    profit = totalProfit,
                    ratio = doubleValue,
                    quantity = sharesCount,
                    marketValue = totalValue,
                    makeMoneyChartData = plusValue,
                    lossMoneyChartData = minusValue
                )
                // postValue is used because this block runs on the io scheduler, not the main
                // thread.
                _assetBoard.postValue(assetBoard)
            }.flattenAsObservable {
                // The list is flattened so each record is mapped on its own; toList then gathers
                // the items back in their original order.
                it
            }.map { item ->
                val marketPrice = item.marketPrice
                val marketPriceUpAndDown = item.marketPriceUpAndDown
                // This is the price before the change, that is the price minus the change: a price
                // of 105 with a change of 5 gives 100.
                val changeRate =
                    if (marketPrice == null || marketPriceUpAndDown == null) null
                    else marketPrice - marketPriceUpAndDown


                // The ratio column shows the rate of return, the price column the market price
                // and the change columns the price change.
                ProfitAdapter.Item(
                    kind = item.tradeKind?.trimEnd().orDefault(),
                    id = item.stockId?.trimEnd().orDefault(),
                    name = item.stockName?.trimEnd().orDefault(),
                    ratio = item.rateOfReturn,
                    profit = item.profit,
                    price = item.marketPrice,
                    upAndDownPrice = item.marketPriceUpAndDown,
                    upAndDownPercentage = if (changeRate == null || marketPriceUpAndDown == null) null else if (changeRate == 0.0) 0.0 else marketPriceUpAndDown / changeRate
                )
            }
            .toList()
        } else {
            // Without an account no request is made and assetBoard keeps its previous value.
            Single.just(emptyList())
        }
    }
}
