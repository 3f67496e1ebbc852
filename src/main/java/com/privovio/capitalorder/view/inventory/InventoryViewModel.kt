/*
 * Loads an account's unrealized positions from CapitalWeb, turns them into rows for the inventory
 * screen, and exposes those rows and per-kind market value totals as LiveData. getInventoryList
 * does the request on the IO scheduler, maps rows on the computation scheduler, then stores the
 * result in originalStockList on the main thread. Both searchKey and each fetch derive stockList
 * from that stored list through filterList. computeMarketPrice always sums the full stored list.
 * Callers must set account before fetching.
 */
package com.privovio.capitalorder.view.inventory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.capitalorder.model.NetworkState
import com.privovio.capitalorder.model.data.Account
import com.privovio.capitalorder.model.data.Stock
import com.privovio.capitalorder.model.data.inventory.Kind
import com.privovio.capitalorder.model.sharedpreference.CapitalSharedPreferences
import com.privovio.capitalorder.model.viewmodel.RxViewModel
import com.privovio.capitalorder.model.viewmodel.SingleLiveEvent
import com.privovio.capitalweb.web.CapitalWeb
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InventoryViewModel(
    private val capitalWeb: CapitalWeb,
    capitalSharedPreferences: CapitalSharedPreferences
) : RxViewModel() {

    /**
     * Must be set, with non-null accountNo and brokerID, before getInventoryList is called;
     * otherwise that call does nothing.
     */
    var account: Account? = null

    /**
     * Read once when the view model is built, so every later request reuses this value and token.
     */
    val userId = capitalSharedPreferences.userId

    val token = capitalSharedPreferences.token

    private val _networkError = SingleLiveEvent<String>()
    val networkError: LiveData<String> = _networkError

    /**
     * Each assignment re-filters the stored list at once; before the first fetch it filters an
     * empty list, and each fetch reapplies the current key.
     */
    var searchKey: String = ""
        set(value) {
            field = value
            _stockList.value = filterList(value, originalStockList)
        }

    private val _stockList = MutableLiveData<List<InventoryAdapter.Item>>()
    val stockList: LiveData<List<InventoryAdapter.Item>> = _stockList

    /**
     * 原庫存查詢資料(含時間 Item)
     */
    private var originalStockList: List<InventoryAdapter.Item> = emptyList()

    private val _stockListError = SingleLiveEvent<String>()
    val stockListError: LiveData<String> = _stockListError

    /**
     * Moves to Loading when the request chain is subscribed and back to Loaded or Error when it
     * ends; getInventoryList returns early while it is Loading.
     */
    private val _stockListTaskState = MutableLiveData<NetworkState>()
    val stockListTaskState: LiveData<NetworkState> = _stockListTaskState

    private val _totalPrice = MutableLiveData<Double>()
    /**
     * 總市值
     */
    val totalPrice: LiveData<Double> = _totalPrice

    private val _nowPrice = MutableLiveData<Double>()
    /**
     * 現股部位：總市值
     */
    val nowPrice: LiveData<Double> = _nowPrice

    private val _marginTradePrice = MutableLiveData<Double>()
    /**
     * 融資買進：總市值
     */
    val marginTradePrice: LiveData<Double> = _marginTradePrice

    private val _shortSellPrice = MutableLiveData<Double>()
    /**
     * 融券賣出：總市值
     */
    val shortSellPrice: LiveData<Double> = _shortSellPrice

    /**
     * Starting at Loaded rather than null lets the first fetch pass the Loading check.
     */
    init {
        _stockListTaskState.value = NetworkState.Loaded
    }

    /**
     * 查詢庫存資料
     */
    fun getInventoryList() {
        // A missing account, account number or broker id ends the call silently, with no state
        // change.
        account?.let { myAccount ->
            myAccount.accountNo?.let { accountNo ->
                myAccount.brokerID?.let { brokerId ->
                    if (_stockListTaskState.value == NetworkState.Loading) return
                    rxLaunch {
                        // getOrThrow turns a failed result into an error, which reaches doOnError
                        // and the error callback below.
                        capitalWeb.getUnrealizedMoneyTotal(userId, token, brokerId, accountNo)
                            .subscribeOn(Schedulers.io()) // IO thread：Network reqeust
                            .map { it.getOrThrow() }
                            .observeOn(Schedulers.computation()) // Computation thread：Plain data process / map
                            .flattenAsObservable { it }
                            .filter { it.currency?.contains("臺幣") == true && it.tradeKind != "9999" }
                            .map {
                                // Only rows whose currency contains 臺幣 and whose tradeKind is not
                                // "9999" reach here; null fields default to empty strings or zero
                                // so every Item is complete.
                                val id = it.stockId?.trim() ?: ""
                                val name = it.stockName?.trim() ?: ""
                                val quantity = it.stockQuantity?.toInt() ?: 0
                                val rateOfReturn = it.rateOfReturn ?: 0.0
                                val marketPrice = it.marketPrice ?: 0.0
                                val pl = it.profit ?: 0.0
                                val mv = it.marketValue ?: 0.0
                                val cb = it.averageBuyPrice ?: 0.0
                                val kind = Kind.valueOf(it.tradeKindCode to it.tradeKind)
                                InventoryAdapter.Item(
                                    InventoryAdapter.Type.Item,
                                    Stock(id, name),
                                    kind,
                                    quantity,
                                    rateOfReturn,
                                    marketPrice,
                                    pl,
                                    mv,
                                    cb
                                )
                            }
                            .toList()
                            .doOnSuccess {
                                // The Time row is appended after all stock rows and carries the
                                // device clock at completion.
                                it.add(
                                    InventoryAdapter.Item(
                                        InventoryAdapter.Type.Time,
                                        lastUpdateTime = System.currentTimeMillis()
                                    )
                                )
                            } // insert time item
                            .observeOn(AndroidSchedulers.mainThread()) // Main thread：Update UI
                            .doOnSubscribe {
                                // This runs when the chain is subscribed, before any result
                                // arrives, so a second call made meanwhile hits the Loading guard.
                                _stockListTaskState.value = NetworkState.Loading
                            }
                            .doOnError {
                                _stockListTaskState.value = NetworkState.Error
                            }
                            .doOnSuccess {
                                _stockListTaskState.value = NetworkState.Loaded
                            }
                            .subscribe({
                                // The unfiltered list is kept so later searchKey changes and the
                                // totals see every row.
                                originalStockList = it
                                _stockList.value = filterList(searchKey, originalStockList)
                                computeMarketPrice()
                            }, {
                                // A failure publishes an empty string, so observers get the signal
                                // but not the cause.
                                _networkError.value = ""
                            })
                    }
                }
            }
        }
    }

    /**
     * 取得總市值|現股部位|融資買入|融券賣出價格
     */
    private fun computeMarketPrice() {
        // 取得非時間 Item
        var normalSum = 0.0
        var marginSum = 0.0
        var shortSum = 0.0
        // Totals use originalStockList and ignore the search key, and kinds other than the three
        // below add nothing. E.g. Normal rows of 100.0 and 50.0 plus one MargeTrade row of 30.0
        // give nowPrice 150.0, marginTradePrice 30.0, shortSellPrice 0.0 and a total of 180.0.
        originalStockList.filter { it.type == InventoryAdapter.Type.Item }
            .groupBy { it.kind }
            .forEach { (kind, items) ->
                val price = items.sumByDouble { it.marketValue }
                // A kind with no items in a new result is not in the grouping, so its subtotal
                // stays 0.0 for this fetch.
                when (kind) {
                    is Kind.Normal -> normalSum = price
                    is Kind.MargeTrade -> marginSum = price
                    is Kind.ShortSell -> shortSum = price
                    else -> {}
                }
            }
        _nowPrice.value = normalSum
        _marginTradePrice.value = marginSum
        _shortSellPrice.value = shortSum
        // A kind with no items counts as 0, e.g. 100.0 normal plus no margin or short gives a
        // total of 100.0.
        val total = normalSum + marginSum + shortSum
        // postValue delivers the total on a later main-thread pass, so observers can see the new
        // subtotals before the new total.
        _totalPrice.postValue(total)
    }

    /**
     * 資料篩選
     */
    private fun filterList(key: String, list: List<InventoryAdapter.Item>): List<InventoryAdapter.Item> {
        // A blank key, including one of only spaces, returns a copy of the whole list.
        return if (key.isBlank()) {
            list.toList()
        } else {
            // Matching is a case-insensitive substring test on stock id or name, e.g. key "23"
            // keeps a row with id "2330". The Time row always passes, so a search with no match
            // still shows that one row.
            list.filter {
                // 保留時間 Item
                it.type == InventoryAdapter.Type.Time ||
                        it.stock.id.contains(key, true) ||
                        it.stock.name.contains(key, true)
            }
        }
    }
}
