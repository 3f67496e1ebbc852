/*
 * Holds the stock rows of one watchlist group, picked by the id it is given, and publishes them
 * through a single LiveData along with a loading, finished or error state. resume() and pause()
 * control loading: load() does nothing until resume() has been called, and pause() cancels the
 * running stream. Each load reads the groups once, takes this group's stock ids and checks the
 * member's plan and the count limits. It then streams either real-time rows updated by ticks or
 * after-hours rows. The unsorted rows are kept in loadedStocks, so a new sort order can be applied
 * without loading again.
 */
package com.privovio.chipk.screen.mainpage.customGroup.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.screen.mainpage.customGroup.content.afterhours.AfterhoursStock
import com.privovio.chipk.screen.mainpage.customGroup.content.realtime.RealtimeStock
import com.privovio.chipk.screen.mainpage.customGroup.setting.CustomGroupMode
import com.privovio.chipk.screen.mainpage.customGroup.setting.CustomGroupSetting
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import module.WorkingState
import module.chipk.memorycache.AuthStatusCache
import module.sharedpreferences.ChipKSharedPreferences
import module.usecase.customgroup.CustomGroupUseCase
import module.usecase.instanttick.InstantTickUseCase
import module.usecase.stocknamemap.StockNameMappingUseCase
import module.usecase.stockprofile.StockProfileUseCase

/**
 * The stocks of one watchlist tab: real-time ticks or after-hours profiles by the shared mode,
 * sorted by the shared strategy, with the 20-stock limit of free members and the 100-stock limit
 * of all.
 */
class CustomGroupViewModel(
    private val customGroupId: String,
    private val customGroupUseCase: CustomGroupUseCase,
    private val stockNameMappingUseCase: StockNameMappingUseCase,
    private val instantTickUseCase: InstantTickUseCase,
    private val stockProfileUseCase: StockProfileUseCase,
    private val chipKSharedPreferences: ChipKSharedPreferences
) : ViewModel() {

    companion object {
        /**
         * Checked in loadStocks only after the plan lookup has succeeded; STOCK_LIMIT applies to
         * every member and FREE_MEMBER_STOCK_LIMIT only to free ones.
         */
        const val FREE_MEMBER_STOCK_LIMIT = 20
        const val STOCK_LIMIT = 100
    }

    /**
     * The state starts from a default CustomGroupViewState, so currentState can read value with !!
     * from the very first call. Every update copies the state and changes only the fields
     * concerned.
     */
    private val _state = MutableLiveData(CustomGroupViewState())
    val state: LiveData<CustomGroupViewState>
        get() = _state

    private val currentState: CustomGroupViewState
        get() = _state.value!!

    /**
     * The one load that is running. It is disposed before each new load, so a late result from an
     * older stream cannot overwrite a newer one.
     */
    private var loadDisposable: Disposable? = null
    private var isResumed = false

    /** The stocks in the group's own order, so NONE gives that order back. */
    private var loadedStocks: List<CustomGroupStock> = emptyList()

    /** Takes the latest shared setting; a change reloads the list when the mode differs. */
    fun setCustomGroupSetting(setting: CustomGroupSetting) {
        val old = currentState.customGroupSetting
        // An equal setting returns at once, so sending the same setting again neither re-sorts nor
        // reloads.
        if (old == setting) return
        // The list is re-sorted at once from the kept rows. Only a change of mode, period or
        // main-force drawable type goes on to load(), because those three decide which rows are
        // built and how. A change of sort order alone needs no new data.
        _state.value = currentState.copy(
            customGroupSetting = setting,
            customGroupStock = sort(loadedStocks, setting)
        )
        if (old.customGroupMode != setting.customGroupMode ||
            old.period != setting.period ||
            old.mainForceDrawableType != setting.mainForceDrawableType
        ) {
            load()
        }
    }

    fun resume() {
        // Set before load(), because load() returns early while isResumed is false.
        isResumed = true
        load()
    }

    fun pause() {
        isResumed = false
        // Only the load is disposed. A refresh already in flight still calls load() when it
        // finishes, and that call then returns early because isResumed is false.
        loadDisposable?.dispose()
    }

    fun refresh() {
        // onErrorComplete swallows a failed server refresh, so load() runs either way and shows
        // whatever groups the use case then returns.
        customGroupUseCase.refreshCustomGroups()
            .onErrorComplete()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { load() }
    }

    fun isShowFirstAddStockActivity(): Boolean = chipKSharedPreferences.isShowFirstAddStockActivity

    fun setIsShowFirstAddStockActivityFalse() {
        chipKSharedPreferences.isShowFirstAddStockActivity = false
    }

    private fun load() {
        if (!isResumed) return
        loadDisposable?.dispose()
        val setting = currentState.customGroupSetting
        // The setting is captured before the stream starts, so the mode, period and drawable type
        // stay fixed for this load. A change to any of them while it runs calls load() again.
        _state.value = currentState.copy(workingState = WorkingState.Loading)
        // take(1) reads the group list only once. A group id that is not found gives an empty
        // list, which loadStocks turns into EMPTY_CUSTOM_GROUP. switchMap then follows only the
        // stock stream, which in real-time mode keeps emitting with every tick batch.
        loadDisposable = customGroupUseCase.getCustomGroups()
            .take(1)
            .map { groups -> groups.firstOrNull { it.groupId == customGroupId }?.stockIds.orEmpty() }
            .switchMap { stockIds -> loadStocks(stockIds, setting) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (viewState, stocks) ->
                loadedStocks = stocks
                // Sorting uses the setting at the time of each emission, not the one captured when
                // the load started, so a sort change made mid-stream still applies to later tick
                // batches.
                _state.value = currentState.copy(
                    workingState = WorkingState.Finished,
                    viewState = viewState,
                    customGroupStock = sort(stocks, currentState.customGroupSetting)
                )
            }, { throwable ->
                _state.value = currentState.copy(
                    workingState = WorkingState.Error(throwable.message.orEmpty(), throwable),
                    viewState = ViewState.LOADING_ERROR
                )
            })
    }

    /**
     * The member's plan decides the limit; a failed plan lookup shows the no-auth alert.
     */
    private fun loadStocks(
        stockIds: List<String>,
        setting: CustomGroupSetting
    ): Flowable<Pair<ViewState, List<CustomGroupStock>>> {
        if (stockIds.isEmpty()) {
            // An empty group shows its empty view without asking for the member's plan.
            return Flowable.just(ViewState.EMPTY_CUSTOM_GROUP to emptyList())
        }
        // onErrorReturn turns a failed plan lookup into null, which the switchMap shows as
        // AUTH_FAILED instead of failing the whole load.
        return AuthStatusCache.getMemberAuthStatus()
            .map { !it.isFree }
            .toFlowable()
            .onErrorReturn { null }
            .switchMap { isPaid: Boolean? ->
                when {
                    isPaid == null -> Flowable.just(ViewState.AUTH_FAILED to emptyList())
                    // The checks run in order, with the 100-stock limit before the 20-stock one.
                    // For example, 150 stocks give MORE_THAN_100_STOCKS for any member, while 30
                    // stocks give MORE_THAN_20_STOCKS only to a free member.
                    stockIds.size > STOCK_LIMIT ->
                        Flowable.just(ViewState.MORE_THAN_100_STOCKS to emptyList())
                    !isPaid && stockIds.size > FREE_MEMBER_STOCK_LIMIT ->
                        Flowable.just(ViewState.MORE_THAN_20_STOCKS to emptyList())
                    setting.customGroupMode == CustomGroupMode.REALTIME ->
                        loadRealtime(stockIds).map { ViewState.NORMAL to it }
                    else -> loadAfterhours(stockIds, setting).map { ViewState.NORMAL to it }
                }
            }
    }

    private fun loadRealtime(stockIds: List<String>): Flowable<List<CustomGroupStock>> =
        stockNameMappingUseCase.mapNameNotNull(stockIds)
            .toFlowable()
            .switchMap { stocks ->
                // The names show at once; each tick then fills in the prices.
                val namesOnly: List<CustomGroupStock> = stocks.map { RealtimeStock(it.id, it.name) }
                // Each tick batch rebuilds every row from its name, so a stock missing from a
                // batch shows no price in that batch instead of keeping its last one. Rows follow
                // the order of the name-mapped stocks, not the order of the ticks.
                instantTickUseCase(stockIds).map<List<CustomGroupStock>> { ticks ->
                    val tickMap = ticks.associateBy { it.stockId }
                    stocks.map { stock ->
                        val realtimeStock = RealtimeStock(stock.id, stock.name)
                        tickMap[stock.id]?.let { realtimeStock.copy(it) } ?: realtimeStock
                    }
                }.startWith(namesOnly)
            }

    /**
     * After-hours rows are built once from a single profile lookup. A stock's profile is used
     * where one is found; otherwise the row is built from the name-mapped stock. Both kinds of row
     * carry the setting's drawable type and period.
     */
    private fun loadAfterhours(
        stockIds: List<String>,
        setting: CustomGroupSetting
    ): Flowable<List<CustomGroupStock>> =
        stockNameMappingUseCase.mapNameNotNull(stockIds)
            .flatMap { stocks ->
                stockProfileUseCase.filterStock(stockIds, false).map<List<CustomGroupStock>> { profiles ->
                    val profileMap = profiles.associateBy { it.stockId }
                    stocks.map { stock ->
                        profileMap[stock.id]
                            ?.let { AfterhoursStock(it, setting.mainForceDrawableType, setting.period) }
                            ?: AfterhoursStock(stock, setting.mainForceDrawableType, setting.period)
                    }
                }
            }
            .toFlowable()

    /**
     * A strategy without a comparator returns the list as given, which is the group's own order.
     */
    private fun sort(stocks: List<CustomGroupStock>, setting: CustomGroupSetting) =
        setting.sortStrategy.comparator?.let { stocks.sortedWith(it) } ?: stocks

    override fun onCleared() {
        // Stops a stream that may still be emitting ticks once the view model is no longer used.
        loadDisposable?.dispose()
        super.onCleared()
    }
}
