/*
 * Builds a sortable table of held stocks merged with stored target-price data and publishes it
 * through LiveData. refreshInventoryList loads the account's inventory on the io scheduler, then
 * fetches stored entities for those stock ids, merges each row with its entity on the computation
 * scheduler, and reports Loading, Loaded or Error on the main thread. The merged list is kept
 * unsorted as the base for every later sort. Both nextSorter and a finished refresh sort that base
 * on Dispatchers.Default and publish a CellContent, while the shared sorterCompose supplies the
 * header drawables carried in SortMethod.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.legal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.privovio.capitalorder.model.data.Account
import com.privovio.capitalorder.model.viewmodel.SingleLiveEvent
import com.privovio.capitalweb.web.balance.getunrealized.GetUnrealizedProfitTotalResponseBody
import com.privovio.chipk.db.entity.LegalPersonWindEntity
import com.privovio.chipk.model.NetworkState
import com.privovio.chipk.model.rx.RxViewModel
import com.privovio.chipk.model.usecase.InventoryUseCase
import com.privovio.chipk.repository.LegalPersonWindRepository
import com.privovio.chipk.screen.mainpage.inventory.realtime.legal.data.CellContent
import com.privovio.chipk.screen.mainpage.inventory.realtime.legal.data.Header
import com.privovio.chipk.screen.mainpage.inventory.realtime.legal.data.SortMethod
import com.privovio.chipk.screen.mainpage.inventory.realtime.legal.sort.LegalPersonWindSortCompose
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.inject

class LegalPersonWindViewModel(
    private val sorterCompose: LegalPersonWindSortCompose,
    private val legalPersonWindRepository: LegalPersonWindRepository
) : RxViewModel() {

    /**
     * Must be set before refreshInventoryList; while null the inventory step yields an empty list,
     * so the table is cleared instead of failing.
     */
    var account: Account? = null

    private val inventoryUseCase: InventoryUseCase by inject(InventoryUseCase::class.java)

    private val _networkError: SingleLiveEvent<Throwable> = SingleLiveEvent()
    val networkError: LiveData<Throwable> = _networkError

    private val _inventoryListError: SingleLiveEvent<String> = SingleLiveEvent()
    val inventoryListError: LiveData<String> = _inventoryListError

    private val _inventoryTaskState: MutableLiveData<NetworkState> = MutableLiveData()
    val inventoryListTaskState: LiveData<NetworkState> = _inventoryTaskState

    /**
     * Unsorted rows from the last successful refresh; each sort starts from this list, which stays
     * empty until a refresh succeeds.
     */
    private var originalInventoryListList: List<LegalPersonWindAdapter.Item> = listOf()

    private var currentSorter: LegalPersonWindSortCompose.Sorter =
        LegalPersonWindSortCompose.Sorter.PotentialReward

    private val _content: MutableLiveData<CellContent> = MutableLiveData()
    val cellContent: LiveData<CellContent> = _content

    private val _sorterMethod: MutableLiveData<SortMethod> = MutableLiveData()
    val sorterMethod: LiveData<SortMethod> = _sorterMethod

    /**
     * The first call publishes the PotentialReward header without advancing its state; the second
     * advances it and sorts the still-empty base list, so the first content is an empty list with
     * scroll-to-top.
     */
    init {
        setSorter(LegalPersonWindSortCompose.Sorter.PotentialReward)
        nextSorter(LegalPersonWindSortCompose.Sorter.PotentialReward)
    }

    /**
     * Unlike the refresh path, this advances the sort state through nextSort before sorting and
     * asks the view to scroll to the top.
     */
    fun nextSorter(sorter: LegalPersonWindSortCompose.Sorter) {
        currentSorter = sorter
        viewModelScope.launch {
            setSorter(sorter, true)
            val list = originalInventoryListList
            val sortedData = sortBy(sorter, list)
            setContent(sortedData, true)
        }
    }

    /**
     * With changeToNext false only the header is republished from the current sort state; the
     * sorter is stored in SortMethod so a later refresh can re-sort with it.
     */
    private fun setSorter(sorter: LegalPersonWindSortCompose.Sorter, changeToNext: Boolean = false) {
        sorterCompose.run {
            if (changeToNext) nextSort(sorter)
        }
        _sorterMethod.value = SortMethod(
            Header(
                sorterCompose.currentIdSort.drawable,
                sorterCompose.currentTargetPriceSort.drawable,
                sorterCompose.currentPotentialRewardSort.drawable,
                sorterCompose.currentNumberOfReportSort.drawable
            ), sorter
        )
    }

    private suspend fun sortBy(
        sorter: LegalPersonWindSortCompose.Sorter,
        list: List<LegalPersonWindAdapter.Item>
    ): List<LegalPersonWindAdapter.Item> {
        // Sorting runs off the main thread and the result returns to the caller's context, so
        // setContent assigns LiveData values from the coroutine's main context.
        return withContext(Dispatchers.Default) {
            sorterCompose.sortBy(sorter, list)
        }
    }

    private fun setContent(data: List<LegalPersonWindAdapter.Item>, isScrollToTop: Boolean = false) {
        _content.value = CellContent(data, isScrollToTop)
    }

    /**
     * 庫存商品
     */
    fun refreshInventoryList() {
        rxLaunch {
            getInventoryList()
                .flatMap { inventory ->
                    val ids = inventory.map { it.stockId.orEmpty() }
                    // Pairs the inventory with its entities so both reach the merge step; a
                    // missing stockId is queried as an empty string.
                    getLegalPersonWindData(ids).map { datas -> inventory to datas }
                }
                .observeOn(Schedulers.computation())
                .map { (inventory, personWindData) ->
                    val list = ArrayList<LegalPersonWindAdapter.Item>()
                    // One item per inventory row, in inventory order; the first entity whose id
                    // matches is used, and a row without one gets null target price, reward and
                    // recommend time.
                    inventory.forEach { data ->
                        val legalPersonWindEntity = personWindData.find {
                            it.id == data.stockId.orEmpty()
                        }
                        // An empty field shows the placeholder, but a null one becomes an empty
                        // string. Reward is a percentage and null when the target is zero or a
                        // price is missing, e.g. target 120, market 100 gives (120-100)/100*100 =
                        // 20.
                        list.add(
                            LegalPersonWindAdapter.Item(
                                kind = if (data.tradeKind == "") "一" else data.tradeKind.orEmpty(),
                                id = if (data.stockId == "") "一" else data.stockId.orEmpty(),
                                name = if (data.stockName == "") "一" else data.stockName.orEmpty(),
                                targetPrice = legalPersonWindEntity?.targetPrice,
                                potentialReward = legalPersonWindEntity?.targetPrice?.takeIf { it != 0.0 }?.let { targetPrice ->
                                    // (目標價-市價)/市價
                                    data.marketPrice?.let { marketPrice -> (targetPrice.minus(marketPrice)) / marketPrice * 100 }
                                },
                                recommendTime = legalPersonWindEntity?.targetNum
                            )
                        )
                    }
                    list
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { _inventoryTaskState.value = NetworkState.Loading }
                .doOnSuccess { _inventoryTaskState.value = NetworkState.Loaded }
                .doOnError { _inventoryTaskState.value = NetworkState.Error }
                .subscribe({ inventoryList ->
                    originalInventoryListList = inventoryList
                    // Re-sorts with the last published sorter without advancing its direction or
                    // scrolling. Errors set Error state and also reach networkError.
                    _sorterMethod.value?.let { sorterMethod ->
                        viewModelScope.launch {
                            val sortedData = sortBy(sorterMethod.sorter, inventoryList)
                            setSorter(sorterMethod.sorter)
                            setContent(sortedData)
                        }
                    }
                }) { _networkError.value = it }
        }
    }

    /**
     * A null account yields an empty Single, which still leads to a repository query with an empty
     * id list.
     */
    private fun getInventoryList(): Single<List<GetUnrealizedProfitTotalResponseBody.Data>> {
        return account?.let { inventoryUseCase.getInventoryList(it) }?.subscribeOn(Schedulers.io())
            ?: Single.just(listOf())
    }

    /**
     * The repository query is subscribed on the io scheduler, so it stays off the main thread.
     */
    private fun getLegalPersonWindData(ids: List<String>): Single<List<LegalPersonWindEntity>> {
        return legalPersonWindRepository.getDataById(ids)
            .subscribeOn(Schedulers.io())
    }
}
