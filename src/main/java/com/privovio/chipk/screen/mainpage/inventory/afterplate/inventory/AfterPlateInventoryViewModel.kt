/*
 * Loads the account's holdings through InventoryUseCase and joins each with its stock profile from
 * StockProfileUseCase. It keeps the result in originalList, in the broker's order. A new load, a
 * header tap, the sort button and a display or main force setting change all end in publishSorted.
 * publishSorted sorts a snapshot of that list with AfterPlateInventorySortCompose and posts it as
 * Content, along with the header arrows as SortMethod. The sort compose owns each column's
 * direction, so nextSort must run before the header is read. Display and main force settings are
 * written back to InventoryUseCase and copied into every row.
 */
package com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.privovio.capitalorder.model.data.Account
import com.privovio.capitalorder.model.viewmodel.SingleLiveEvent
import com.privovio.chipk.model.NetworkState
import com.privovio.chipk.model.data.inventory.FieldDisplay
import com.privovio.chipk.model.rx.RxViewModel
import com.privovio.chipk.model.usecase.InventoryUseCase
import com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.data.Content
import com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.data.Header
import com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.data.SortMethod
import com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.data.mainforce.MainForce
import com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.data.mainforce.MainForceSetting
import com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.sort.AfterPlateInventorySortCompose
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import module.usecase.stockprofile.StockProfileUseCase

/**
 * The after-hours view of the broker inventory: each held stock with its one, five and twenty day
 * main force and its last close, shown as grid or list, sorted by a header or by the sort button.
 */
class AfterPlateInventoryViewModel(
    private val inventoryUseCase: InventoryUseCase,
    private val stockProfileUseCase: StockProfileUseCase,
    private val sortCompose: AfterPlateInventorySortCompose
) : RxViewModel() {

    companion object {
        /** The sorters the floating sort button steps through, in order. */
        private val SETTING_SORTERS = listOf(
            AfterPlateInventorySortCompose.Sorter.Default,
            AfterPlateInventorySortCompose.Sorter.Id,
            AfterPlateInventorySortCompose.Sorter.Price,
            AfterPlateInventorySortCompose.Sorter.UpAndDown,
            AfterPlateInventorySortCompose.Sorter.OneDayMainForce
        )
    }

    /**
     * This must be set before refreshInventoryList runs. While it is null, a refresh does nothing.
     */
    var account: Account? = null

    private val _networkError = SingleLiveEvent<Throwable>()
    val networkError: LiveData<Throwable> = _networkError

    private val _inventoryListError = SingleLiveEvent<String>()
    val inventoryListError: LiveData<String> = _inventoryListError

    private val _inventoryTaskState = MutableLiveData<NetworkState>()
    val inventoryListTaskState: LiveData<NetworkState> = _inventoryTaskState

    private val _content = MutableLiveData<Content>()
    val content: LiveData<Content> = _content

    /**
     * Starts from the stored setting, so the page opens in the grid or list mode chosen last.
     */
    private val _fieldDisplay = MutableLiveData(inventoryUseCase.settingFieldDisplay)
    val fieldDisplay: LiveData<FieldDisplay> = _fieldDisplay

    private val _mainForceSetting = MutableLiveData(
        MainForceSetting(inventoryUseCase.mainForceSettingPeriod, inventoryUseCase.mainForceSettingLegend)
    )
    val mainForceSetting: LiveData<MainForceSetting> = _mainForceSetting

    /**
     * Starts as Default, which is the broker's order. Only nextSorter changes it.
     */
    private var currentSorter: AfterPlateInventorySortCompose.Sorter = AfterPlateInventorySortCompose.Sorter.Default
    /**
     * Built at construction, so the first arrows reflect whatever directions the sort compose
     * holds at that moment.
     */
    private val _sorterMethod = MutableLiveData(SortMethod(currentHeader(), currentSorter))
    val sorterMethod: LiveData<SortMethod> = _sorterMethod

    /** The stocks in the broker's order, so the Default sorter gives that order back. */
    private var originalList = listOf<AfterPlateInventoryAdapter.Item>()

    /**
     * Maps each column's current direction in the sort compose to its arrow drawable.
     */
    private fun currentHeader() = Header(
        id = sortCompose.currentIdSort.drawable,
        oneDay = sortCompose.currentOneDayMainForceSorter.drawable,
        fiveDay = sortCompose.currentFiveDayMainForceSorter.drawable,
        twentyDay = sortCompose.currentTwentyDayMainForceSorter.drawable,
        price = sortCompose.currentPriceSort.drawable,
        upAndDown = sortCompose.currentUpAndDownSort.drawable
    )

    /** A header tap: advances that column's direction and sorts by it. */
    fun nextSorter(sorter: AfterPlateInventorySortCompose.Sorter) {
        currentSorter = sorter
        // The direction is advanced before publishSorted, so the sort sees the new direction.
        sortCompose.nextSort(sorter)
        publishSorted(isScrollToTop = true)
    }

    /** The sort button: the next sorter of the cycle, from its first direction. */
    fun nextSettingSorter() {
        // A sorter that is not in the cycle gives an index of -1, so (-1 + 1) % 5 = 0 restarts at
        // Default. From OneDayMainForce, at index 4, (4 + 1) % 5 = 0 also wraps to Default.
        val index = SETTING_SORTERS.indexOf(currentSorter)
        nextSorter(SETTING_SORTERS[(index + 1) % SETTING_SORTERS.size])
    }

    fun nextSettingFieldDisplay() {
        // A null value counts as not Grid, so it switches to Grid.
        val next = if (_fieldDisplay.value == FieldDisplay.Grid) FieldDisplay.List else FieldDisplay.Grid
        inventoryUseCase.settingFieldDisplay = next
        _fieldDisplay.value = next
        rebuildItems()
    }

    fun setMainForceSetting(setting: MainForceSetting) {
        inventoryUseCase.mainForceSettingPeriod = setting.period
        inventoryUseCase.mainForceSettingLegend = setting.legend
        _mainForceSetting.value = setting
        rebuildItems()
    }

    /** The rows carry the display settings, so a settings change rebuilds them. */
    private fun rebuildItems() {
        // While either setting is unset, nothing is rebuilt or posted.
        val fieldDisplay = _fieldDisplay.value ?: return
        val setting = _mainForceSetting.value ?: return
        // Only the two settings are replaced and every quote field is kept, so no reload is
        // needed.
        originalList = originalList.map { it.copy(fieldDisplay = fieldDisplay, mainForceSetting = setting) }
        publishSorted(isScrollToTop = false)
    }

    private fun publishSorted(isScrollToTop: Boolean) {
        // The sorter and list are read before the launch, so the coroutine sorts the state as it
        // was at this call.
        val sorter = currentSorter
        val list = originalList
        viewModelScope.launch {
            val sorted = sortCompose.sortBy(sorter, list)
            _content.value = Content(sorted, isScrollToTop)
            // The header is read after the sort, so the arrows match the posted order.
            _sorterMethod.value = SortMethod(currentHeader(), sorter)
        }
    }

    fun refreshInventoryList() {
        // Without an account no request is made, and the list and task state stay as they are.
        val currentAccount = account ?: return
        rxLaunch {
            inventoryUseCase.getInventoryList(currentAccount)
                .subscribeOn(Schedulers.io())
                .flatMap { stocks ->
                    val ids = stocks.mapNotNull { it.stockId }
                    // A stock without a profile keeps neutral main force and empty prices.
                    stockProfileUseCase.filterStock(ids, false)
                        .onErrorReturnItem(emptyList())
                        .map { profiles ->
                            val profileMap = profiles.associateBy { it.stockId }
                            // A failing profile call still shows the list, because its error
                            // becomes an empty list; only a failing inventory call reaches
                            // networkError. A stock with a null id is left out of the profile
                            // request and shows an empty id.
                            stocks.map { stock ->
                                val profile = profileMap[stock.stockId]
                                AfterPlateInventoryAdapter.Item(
                                    id = stock.stockId.orEmpty(),
                                    name = stock.stockName.orEmpty(),
                                    oneDayMainForce = MainForce.valueOf(profile?.oneDayMainForce ?: 0),
                                    fiveDayMainForce = MainForce.valueOf(profile?.fiveDayMainForce ?: 0),
                                    twentyDayMainForce = MainForce.valueOf(profile?.twentyDayMainForce ?: 0),
                                    closePrice = profile?.closePrice,
                                    upAndDownPrice = profile?.priceChanged,
                                    upAndDownPercentage = profile?.priceChangedPercentage,
                                    fieldDisplay = _fieldDisplay.value ?: FieldDisplay.List,
                                    mainForceSetting = _mainForceSetting.value!!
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
                        // The list is stored unsorted and then sorted only for display, so the
                        // Default sorter can always give back the broker's order.
                        originalList = it
                        publishSorted(isScrollToTop = false)
                    },
                    { _networkError.value = it }
                )
        }
    }
}
