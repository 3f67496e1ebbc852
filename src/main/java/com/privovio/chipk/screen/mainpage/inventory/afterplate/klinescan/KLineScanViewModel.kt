/*
 * Reads the account's unrealized positions from CapitalWeb and keeps the New Taiwan dollar ones.
 * It then fills each stock with its rise, close and volume days from KLineScanRepository, matched
 * by id. The joined list stays in originalList in that order. setContent posts a sorted list
 * together with the three header arrows that KLineSortCompose holds. nextSort advances one
 * column's direction and sorts the stored list again without a new request, while a refresh sorts
 * the new list with the last chosen sorter.
 */
package com.privovio.chipk.screen.mainpage.inventory.afterplate.klinescan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.capitalorder.model.data.Account
import com.privovio.capitalorder.model.sharedpreference.CapitalSharedPreferences
import com.privovio.capitalorder.model.viewmodel.SingleLiveEvent
import com.privovio.capitalweb.web.CapitalWeb
import com.privovio.chipk.model.NetworkState
import com.privovio.chipk.model.rx.RxViewModel
import com.privovio.chipk.model.sharedpreference.ChipKCapitalSP
import com.privovio.chipk.repository.KLineScanRepository
import com.privovio.chipk.screen.mainpage.inventory.afterplate.klinescan.data.Content
import com.privovio.chipk.screen.mainpage.inventory.afterplate.klinescan.sort.KLineSortCompose
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The K-line scan of the broker inventory: each held stock with its rise or fall and the days its
 * volume kept the trend, sorted by the header the user taps.
 */
class KLineScanViewModel(
    capitalSP: CapitalSharedPreferences,
    private val capitalWeb: CapitalWeb,
    private val kLineSortCompose: KLineSortCompose,
    private val kLineScanRepository: KLineScanRepository,
    private val chipKCapitalSP: ChipKCapitalSP
) : RxViewModel() {
    /**
     * Read when a refresh runs.
     */
    var account: Account? = null
    /**
     * userId and token are read once at construction, so this instance never sees a later change
     * to the stored values.
     */
    private val userId = capitalSP.userId
    private val token = capitalSP.token

    private val _networkError = SingleLiveEvent<Throwable>()
    val networkError: LiveData<Throwable> = _networkError

    private val _inventoryListError = SingleLiveEvent<String>()
    val inventoryListError: LiveData<String> = _inventoryListError

    private val _inventoryTaskState = MutableLiveData<NetworkState>()
    val inventoryListTaskState: LiveData<NetworkState> = _inventoryTaskState

    private val _content = MutableLiveData<Content>()
    val content: LiveData<Content> = _content

    private val _firstUseEvent = SingleLiveEvent<Boolean>()
    val firstUseEvent: LiveData<Boolean> = _firstUseEvent

    private var originalList = listOf<KLineScanAdapter.Item>()
    private var currentSorter: KLineSortCompose.Sorter = KLineSortCompose.Sorter.Id

    /** The explanation shows on the first visit only. */
    fun checkIsFirstUse() {
        // The flag is cleared before the event is sent, so even if this runs again the explanation
        // shows at most once.
        if (chipKCapitalSP.kLineScanFirstUse) {
            chipKCapitalSP.kLineScanFirstUse = false
            _firstUseEvent.value = true
        }
    }

    fun nextSort(sorter: KLineSortCompose.Sorter) {
        currentSorter = sorter
        kLineSortCompose.nextSort(sorter)
        // Sorts the list from the last refresh. Before any refresh this posts an empty list.
        setContent(kLineSortCompose.sortBy(sorter, originalList))
    }

    private fun setContent(list: List<KLineScanAdapter.Item>) {
        // The arrows are read after nextSort has moved the direction, so they match the order of
        // the list.
        _content.value = Content(
            headerId = kLineSortCompose.currentIdSort.drawable,
            headerPrice = kLineSortCompose.currentPriceSort.drawable,
            headerQuantityDay = kLineSortCompose.currentQuantityDaySort.drawable,
            list = list
        )
    }

    fun refreshInventoryList() {
        rxLaunch {
            getInventoryList()
                .flatMap { inventoryList ->
                    kLineScanRepository.getDataById(inventoryList.map { it.id })
                        .subscribeOn(Schedulers.io())
                        .map { scans ->
                            // A held stock without scan data keeps empty columns.
                            inventoryList.map { stock ->
                                val scan = scans.find { it.id == stock.id }
                                // Only the three scan columns are replaced; the kind, id and name
                                // come from the inventory.
                                stock.copy(
                                    upAndDownPrice = scan?.upAndDownPrice,
                                    closePrice = scan?.closePrice,
                                    quantityDay = scan?.quantityDay
                                )
                            }
                        }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { _inventoryTaskState.value = NetworkState.Loading }
                .doOnSuccess { _inventoryTaskState.value = NetworkState.Loaded }
                .doOnError { _inventoryTaskState.value = NetworkState.Error }
                .subscribe(
                    {
                        originalList = it
                        // The new list is sorted with the last sorter without advancing its
                        // direction, unlike nextSort.
                        setContent(kLineSortCompose.sortBy(currentSorter, it))
                    },
                    { _networkError.value = it }
                )
        }
    }

    /**
     * The account's unrealized stocks in New Taiwan dollars; without an account the list is empty.
     */
    private fun getInventoryList(): Single<List<KLineScanAdapter.Item>> {
        val accountNo = account?.accountNo
        val brokerID = account?.brokerID
        // The request needs both values; if either is null, no call is made.
        return if (accountNo != null && brokerID != null) {
            capitalWeb
                .getUnrealizedMoneyTotal(userId, token, brokerID, accountNo)
                .subscribeOn(Schedulers.io())
                .map { it.getOrThrow() }
                .flattenAsObservable { it }
                .filter { (it.tradeKind != "9999") && (it.currency?.contains("臺幣") == true) }
                .map {
                    // Trailing spaces are trimmed from the id and the name, and a null id or name
                    // becomes an empty string.
                    KLineScanAdapter.Item(
                        kind = it.tradeKind.orEmpty(),
                        id = it.stockId?.trimEnd() ?: "",
                        name = it.stockName?.trimEnd() ?: ""
                    )
                }.toList()
        } else {
            // This empty list still goes through the join and sort, so the page shows no rows and
            // the task state ends as Loaded.
            Single.just(emptyList())
        }
    }
}
