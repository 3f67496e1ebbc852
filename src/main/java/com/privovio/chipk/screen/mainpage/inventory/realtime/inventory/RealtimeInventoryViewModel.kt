/*
 * Loads an account's inventory, turns it into adapter items, sorts them and then streams live
 * ticks into them. refreshInventoryList stops any running tick stream and fetches the list. It
 * publishes loading, loaded or error state, stores the deduplicated items in originalInventoryList
 * and re-sorts them with the current sorter; if isFragmentResume is true it then starts the tick
 * stream. startStockTick runs only after a successful load of a non-empty list and while no stream
 * is live; each tick batch rewrites originalInventoryList and republishes sorted content. Sort
 * order and field display are exposed as LiveData, and the display choice is also written back to
 * inventoryUseCase.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.inventory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.privovio.capitalorder.model.data.Account
import com.privovio.capitalorder.model.viewmodel.SingleLiveEvent
import com.privovio.chipk.model.NetworkState
import com.privovio.chipk.model.data.inventory.FieldDisplay
import com.privovio.chipk.model.rx.RxViewModel
import com.privovio.chipk.model.usecase.InventoryUseCase
import com.privovio.chipk.screen.mainpage.inventory.realtime.inventory.data.Content
import com.privovio.chipk.screen.mainpage.inventory.realtime.inventory.data.Header
import com.privovio.chipk.screen.mainpage.inventory.realtime.inventory.data.InvestorStatus
import com.privovio.chipk.screen.mainpage.inventory.realtime.inventory.data.SortMethod
import com.privovio.chipk.screen.mainpage.inventory.realtime.inventory.sort.RealtimeInventorySortCompose
import com.orhanobut.logger.Logger

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

import module.usecase.instanttick.InstantTickUseCase

class RealtimeInventoryViewModel(private val inventoryUseCase: InventoryUseCase,
                                 internal val realtimeInventorySortCompose: RealtimeInventorySortCompose,
                                 private val instantTickUseCase: InstantTickUseCase) : RxViewModel() {
    /**
     * refreshInventoryList does nothing while this is null.
     */
    var account: Account? = null
    private val _networkError = SingleLiveEvent<Throwable>()
    val networkError: LiveData<Throwable> = _networkError

    private val _inventoryListError = SingleLiveEvent<String>()
    val inventoryListError: LiveData<String> = _inventoryListError

    private val _inventoryListTaskState = MutableLiveData<NetworkState>()
    val inventoryListTaskState: LiveData<NetworkState> = _inventoryListTaskState


    /**
     * Unsorted, deduplicated list that every re-sort starts from; it is replaced on each load and
     * on each tick batch.
     */
    internal var originalInventoryList : List<RealtimeInventoryAdapter.Item> = listOf()

    private val _content = MutableLiveData<Content>()
    val content: LiveData<Content> = _content

    internal val _sorterMethod = MutableLiveData<SortMethod>()
    val sorterMethod: LiveData<SortMethod> = _sorterMethod

    private val _fieldDisplay = MutableLiveData<FieldDisplay>()
    val fieldDisplay: LiveData<FieldDisplay> = _fieldDisplay

    /**
     * Setting a sorter here matters: refreshInventoryList and the tick stream only publish content
     * when sorterMethod already holds a sorter.
     */
    init {
        setFieldDisplay(inventoryUseCase.settingFieldDisplay)
        setSorter(RealtimeInventorySortCompose.Sorter.Default)
        setContent(listOf())
    }

    /**
     * Toggles between List and Grid; a null value does nothing, though init always sets one.
     */
    fun nextSettingFieldDisplay(){
        when(_fieldDisplay.value){
            FieldDisplay.List-> setFieldDisplay(FieldDisplay.Grid)
            FieldDisplay.Grid-> setFieldDisplay(FieldDisplay.List)
            null -> Unit
        }
    }
    private fun setFieldDisplay(fieldDisplay: FieldDisplay){
        _fieldDisplay.value = fieldDisplay
        // Stored through the use case, so the next instance starts from it in init.
        inventoryUseCase.settingFieldDisplay = fieldDisplay
    }

    /**
     * Cycles Default to UpAndDown to Price to Default; Id also moves on to UpAndDown.
     */
    fun nextSettingSorter(){
        when(_sorterMethod.value?.sorter){
            RealtimeInventorySortCompose.Sorter.Default -> nextSorter(RealtimeInventorySortCompose.Sorter.UpAndDown)
            RealtimeInventorySortCompose.Sorter.Id-> nextSorter(RealtimeInventorySortCompose.Sorter.UpAndDown)
            RealtimeInventorySortCompose.Sorter.Price-> nextSorter(RealtimeInventorySortCompose.Sorter .Default)
            RealtimeInventorySortCompose.Sorter.UpAndDown-> nextSorter(RealtimeInventorySortCompose.Sorter.Price)
            null -> Unit
        }
    }
    /**
     * Passes changeToNext so the sort compose advances its state for this sorter, then sorts the
     * unsorted list and scrolls to the top.
     */
    fun nextSorter(sorter: RealtimeInventorySortCompose.Sorter) {
        viewModelScope.launch {
            setSorter(sorter, true)
            realtimeInventorySortCompose.sortBy(sorter, originalInventoryList).apply {
                setContent(this, true)
            }
        }
    }
    /**
     * The header drawables are read after nextSort, so they show the state that was just advanced
     * to.
     */
    private fun setSorter(sorter: RealtimeInventorySortCompose.Sorter, changeToNext: Boolean = false){
        if(changeToNext){
            realtimeInventorySortCompose.nextSort(sorter)
        }
        val header= Header(
            realtimeInventorySortCompose.currentIdSort.drawable,
            realtimeInventorySortCompose.currentPriceSort.drawable,
            realtimeInventorySortCompose.currentUpAndDownSort.drawable
        )
        _sorterMethod.value = SortMethod(header, sorter)
    }
    private fun setContent( list: List<RealtimeInventoryAdapter.Item>, isScrollToTop: Boolean = false) {
        _content.value = Content(list, isScrollToTop)
    }

    /**
     * Decides whether a finished refresh goes on to start the tick stream.
     */
    var isFragmentResume: Boolean = false

    /**
     * The running tick stream was subscribed with the previous list's ids, so it is stopped before
     * the list is replaced.
     */
    fun refreshInventoryList() {
        stopStockTick()
        account?.run {
            // distinct keeps the first record per stockId, then null ids and names become empty
            // strings in the items.
            inventoryUseCase.getInventoryList(this)
                    .subscribeOn(Schedulers.io())
                    .flattenAsObservable { it }
                    .distinct { it.stockId }
                    .map {
                        RealtimeInventoryAdapter.Item(
                                it.stockId.orEmpty(),
                                it.stockName.orEmpty()
                        )
                    }
                    .toList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { _inventoryListTaskState.value = NetworkState.Loading }
                    .doOnSuccess { _inventoryListTaskState.value = NetworkState.Loaded }
                    .doOnError { _inventoryListTaskState.value = NetworkState.Error }
                    .subscribe({ stocks ->
                        originalInventoryList = stocks
                        // Re-sorting uses the current sorter without advancing it, and the result
                        // scrolls to the top because the list is new.
                        sorterMethod.value?.sorter?.apply {
                            viewModelScope.launch {
                                setSorter(this@apply)
                                val sortList = realtimeInventorySortCompose.sortBy(this@apply,originalInventoryList)
                                setContent(sortList, true)
                                if(isFragmentResume){
                                    startStockTick()
                                }
                            }
                        }
                    }, {
                        // doOnError has already set the task state to Error before this runs.
                        _networkError.value = it
                    }).addTo(disposables)
        }
    }

    /**
     * Live tick subscription; null or disposed means none is running.
     */
    private var tickDisposable: Disposable? = null

    fun startStockTick() {
        // Ticks need a loaded, non-empty list, because the stream's ids come from it.
        if (_inventoryListTaskState.value != NetworkState.Loaded || originalInventoryList.isEmpty()) return

        // Guards against a second stream while one is live.
        tickDisposable?.run {
            if(!isDisposed) {
                Logger.d("tick is running")
                return
            }
        }
        Logger.d("start tick")

        // The ids are taken once here. skip(1) drops the tick source's first emission, and
        // throttleLatest lets through at most one batch per 250 ms, keeping the newest.
        tickDisposable = Single.just(originalInventoryList)
                .subscribeOn(Schedulers.computation())
                .flattenAsObservable { it }
                .map { it.id }
                .toList()
                .toFlowable()
                .observeOn(Schedulers.io())
                .flatMap { instantTickUseCase.invoke(it) }
                .skip(1)
                .throttleLatest(250, TimeUnit.MILLISECONDS)
                // Merge each stock's latest tick into its inventory item
                .map { ticks ->
                    originalInventoryList.map { item ->
                        val _tick = ticks.firstOrNull { it.stockId == item.id }
                        // Items with no tick in the batch pass through unchanged; each batch is
                        // merged into the current originalInventoryList, so earlier merged values
                        // carry over.
                        when (_tick) {
                            null -> item
                            else -> {
                                // Codes 0, 1 and 2 map to Neutral, Major and Retail; any other
                                // code gives null.
                                val investorStatus = when(_tick.investorStatus){
                                    0-> InvestorStatus.Neutral
                                    1-> InvestorStatus.Major
                                    2-> InvestorStatus.Retail
                                    else-> null
                                }
                                // Only the price fields, time and investor status are replaced; a
                                // null timeInSeconds becomes 0.
                                item.copy(upAndDownPrice = _tick.priceChanged,
                                        upAndDownPercentage = _tick.priceChangedPercentage,
                                        highestPrice = _tick.highestPrice,
                                        lowestPrice = _tick?.lowestPrice,
                                        openPrice = _tick?.openPrice,
                                        dealPrice = _tick?.closePrice,
                                        timeInSeconds = _tick?.timeInSeconds ?: 0L,
                                        investorStatus = investorStatus)
                            }
                        }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The merged list becomes the new base, so the next batch and later re-sorts
                    // build on it.
                    originalInventoryList = it
                    sorterMethod.value?.sorter?.apply {
                        viewModelScope.launch {
                            setSorter(this@apply)
                            val sortList = realtimeInventorySortCompose.sortBy(this@apply,originalInventoryList)
                            // No scroll to top, so live updates don't move the user's position.
                            setContent(sortList, false)
                        }
                    }
                }, {
                    // An error ends the stream; its subscription then reports disposed, so a later
                    // startStockTick can start a new one.
                    it.printStackTrace()
                    _networkError.value = it
                })
    }

    /**
     * Clearing the reference lets startStockTick start a fresh stream.
     */
    fun stopStockTick() {
        tickDisposable?.apply {
            if(!isDisposed) {
                // The check only skips disposing twice; the reference is cleared either way.
                dispose()
            }
            tickDisposable = null
        }
    }
}
