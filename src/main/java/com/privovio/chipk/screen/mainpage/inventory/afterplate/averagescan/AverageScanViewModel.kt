/*
 * Builds the list of an account's holdings with their moving averages and re-sorts it on request.
 * refreshInventoryList fetches the holdings from the web, looks up average data for their ids in
 * the repository, joins the two into Items and stores them as the unsorted master list. Every
 * sort, whether user-chosen or reapplied after a refresh, starts from that master list and
 * publishes a Content with the header drawables from averageSortCompose. account must be set
 * before a refresh, or the holdings come back empty.
 */
package com.privovio.chipk.screen.mainpage.inventory.afterplate.averagescan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.privovio.capitalorder.model.data.Account
import com.privovio.capitalorder.model.sharedpreference.CapitalSharedPreferences
import com.privovio.capitalorder.model.viewmodel.SingleLiveEvent
import com.privovio.capitalweb.web.CapitalWeb
import com.privovio.chipk.db.entity.AverageScanEntity
import com.privovio.chipk.model.NetworkState
import com.privovio.chipk.model.rx.RxViewModel
import com.privovio.chipk.repository.AverageScanRepository
import com.privovio.chipk.screen.mainpage.inventory.afterplate.averagescan.AverageScanAdapter.Item
import com.privovio.chipk.screen.mainpage.inventory.afterplate.averagescan.data.Content
import com.privovio.chipk.screen.mainpage.inventory.afterplate.averagescan.sort.AverageSortCompose

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.comparisons.compareBy

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AverageScanViewModel(
    capitalSP: CapitalSharedPreferences,
    private val capitalWeb: CapitalWeb,
    private val averageSortCompose: AverageSortCompose,
    private val averageScanRepository: AverageScanRepository
) : RxViewModel() {
    /**
     * If this is null, or its accountNo or brokerID is null, getInventoryList emits an empty list
     * without a request.
     */
    var account: Account? = null
    /**
     * userId and token are read once, when the view model is built.
     */
    private val userId = capitalSP.userId
    private val token = capitalSP.token

    private val _networkError = SingleLiveEvent<Throwable>()

    val networkError: LiveData<Throwable> = _networkError

    private val _content = MutableLiveData<Content>()

    val content: LiveData<Content> = _content

    private val _inventoryListError = SingleLiveEvent<String>()

    val inventoryListError: LiveData<String> = _inventoryListError

    private val _inventoryTaskState = MutableLiveData<NetworkState>()

    val inventoryListTaskState: LiveData<NetworkState> = _inventoryTaskState

    /**
     * Unsorted master list from the latest successful refresh, so repeated sorts start from the
     * same data and don't build on each other.
     */
    private var originalInventoryListList = listOf<Item>()

    private var currentSorter: AverageSortCompose.Sorter = AverageSortCompose.Sorter.Id

    /**
     * Advances the state in averageSortCompose first, so setContent picks up the header drawables
     * for the new sort. It then sorts off the main thread and publishes back on the viewModelScope
     * thread.
     */
    fun nextSort(sorter: AverageSortCompose.Sorter) {
        viewModelScope.launch {
            // Written on the main thread; refreshInventoryList later reads it there to reapply
            // the last chosen sorter.
            currentSorter = sorter
            averageSortCompose.nextSort(sorter)
            val newList = withContext(Dispatchers.Default) {
                averageSortCompose.sortBy(sorter, originalInventoryListList)
            }
            setContent(sortByAverage(sorter, newList))
        }
    }

    /**
     * Unlike nextSort, this leaves averageSortCompose's state alone. It reapplies the current
     * sorter to freshly loaded data without changing the headers.
     */
    private fun setDefaultSort(sorter: AverageSortCompose.Sorter) {
        viewModelScope.launch {
            val newList = withContext(Dispatchers.Default) {
                averageSortCompose.sortBy(sorter, originalInventoryListList)
            }
            setContent(sortByAverage(sorter, newList))
        }
    }

    /**
     * For Ma sorters, items are re-sorted ascending by close price minus that average, with ties
     * broken by the average. A null average counts as 0.0, and a null close price gives a key of
     * 0.0. Example: close 45 with ma1 50 gives -5 and comes before close 50 with ma1 48, which
     * gives 2. sortedWith is stable, so averageSortCompose's order only decides the remaining
     * ties.
     */
    private fun sortByAverage(sorter: AverageSortCompose.Sorter, newList: List<Item>): List<Item> {
        return when (sorter) {
            is AverageSortCompose.Sorter.Ma1 -> newList.sortedWith(compareBy(
                {
                    it.closePrice?.minus(it.ma1 ?: 0.0) ?: 0.0
                }, {
                    it.ma1 ?: 0.0
                }
            ))
            is AverageSortCompose.Sorter.Ma2 -> newList.sortedWith(compareBy(
                {
                    it.closePrice?.minus(it.ma2 ?: 0.0) ?: 0.0
                }, {
                    it.ma2 ?: 0.0
                }
            ))
            is AverageSortCompose.Sorter.Ma3 -> newList.sortedWith(compareBy(
                {
                    it.closePrice?.minus(it.ma3 ?: 0.0) ?: 0.0
                }, {
                    it.ma3 ?: 0.0
                }
            ))
            is AverageSortCompose.Sorter.Ma4 -> newList.sortedWith(compareBy(
                {
                    it.closePrice?.minus(it.ma4 ?: 0.0) ?: 0.0
                }, {
                    it.ma4 ?: 0.0
                }
            ))
            is AverageSortCompose.Sorter.Id -> newList
        }
    }

    /**
     * Assigning .value must happen on the main thread. Every caller reaches this from
     * viewModelScope or the main-thread subscribe path.
     */
    private fun setContent(newList: List<Item>) {
        _content.value = Content(
            headerId = averageSortCompose.getCurrentIdSort().drawable,
            headerMa5 = averageSortCompose.getCurrentMa1Sort().drawable,
            headerMa20 = averageSortCompose.getCurrentMa2Sort().drawable,
            headerMa60 = averageSortCompose.getCurrentMa3Sort().drawable,
            headerMa240 = averageSortCompose.getCurrentMa4Sort().drawable,
            list = newList.toMutableList()
        )
    }

    /**
     * Holdings and average data are loaded in sequence, joined on the computation scheduler, and
     * then handed to the main thread to update LiveData.
     */
    fun refreshInventoryList() {
        rxLaunch {
            getInventoryList()
                .flatMap { inventoryList ->
                    getAverageScanData(inventoryList.map { it.id })
                        .map { Pair(inventoryList, it) }
                }
                .observeOn(Schedulers.computation())
                .map {
                    // Linear search per holding. A holding with no matching average entry gets
                    // null averages and a null close price, and sortByAverage then treats those as
                    // 0.0.
                    it.first.map { stock ->
                        val stockAverage = it.second.find { average -> average.id == stock.id }
                        Item(
                            stock.kind,
                            stock.id,
                            stock.name,
                            stockAverage?.ma5,
                            stockAverage?.ma20,
                            stockAverage?.ma60,
                            stockAverage?.ma240,
                            stockAverage?.closePrice
                        )
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { _inventoryTaskState.value = NetworkState.Loading }
                .doOnSuccess { _inventoryTaskState.value = NetworkState.Loaded }
                .doOnError { _inventoryTaskState.value = NetworkState.Error }
                .subscribe(
                    {
                        // The master list is stored before the sort is reapplied, so a later
                        // nextSort also sees the new data.
                        originalInventoryListList = it
                        setDefaultSort(currentSorter)
                    },
                    {
                        // doOnError has already set the Error state; this only delivers the
                        // throwable.
                        _networkError.value = it
                    }
                )
        }
    }

    private fun getInventoryList(): Single<List<Item>> {
        val accountNo = account?.accountNo
        val brokerID = account?.brokerID
        // Both identifiers are required for the request.
        return if (accountNo != null && brokerID != null) {
            capitalWeb
                .getUnrealizedMoneyTotal(
                    userId,
                    token,
                    brokerID,
                    accountNo
                )
                .subscribeOn(Schedulers.io())
                .map { it.getOrThrow() }
                .observeOn(Schedulers.computation())
                .flattenAsObservable { it }
                .filter {
                    (it.tradeKind != "9999") &&
                            (it.currency?.contains("臺幣") == true)
                }
                .map {
                    // Only kind, id and name are filled in here. The averages are added later in
                    // refreshInventoryList. Trailing whitespace is trimmed so ids match the
                    // average data; nulls become empty strings.
                    Item(
                        kind = it.tradeKind.orEmpty(),
                        id = it.stockId?.trimEnd() ?: "",
                        name = it.stockName?.trimEnd() ?: ""
                    )
                }.toList()
        } else {
            // No request is made, so the later repository lookup gets an empty id list.
            Single.just(emptyList())
        }
    }

    private fun getAverageScanData(ids: List<String>): Single<List<AverageScanEntity>> {
        // Runs on the io scheduler so the repository call stays off the caller's thread.
        return averageScanRepository.getDataById(ids)
            .subscribeOn(Schedulers.io())
    }

}
