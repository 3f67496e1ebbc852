/*
 * Loads up to eight popular stocks, prices them from instant ticks and lets the user toggle which
 * ones are selected. It then writes that selection, merged with the stocks of the first existing
 * custom group, to the custom group given at construction. All results go into one immutable
 * FirstAddStockViewState held in _state, and each update copies the current state and replaces it.
 * Loading starts in init; updatePopularStockItems and saveToCustomGroup act on whatever state has
 * arrived so far; onCleared ends all pending streams.
 */
package com.privovio.chipk.screen.mainpage.firstaddstock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import module.WorkState
import module.WorkingState
import module.usecase.customgroup.CustomGroupUseCase
import module.usecase.customgroup.UseCaseUpdateCustomGroupParam
import module.usecase.instanttick.InstantTickUseCase
import module.usecase.popularstocks.PopularStocksUseCase

class FirstAddStockViewModel(
        private val customGroupId: String,
        private val customGroupName: String,
        instantTickUseCase: InstantTickUseCase,
        popularStocksUseCase: PopularStocksUseCase,
        private val customGroupUseCase: CustomGroupUseCase,
) : ViewModel() {

    /**
     * The initial default state means _state always has a value, which getCurrentState relies on.
     */
    private val _state: MutableLiveData<FirstAddStockViewState> by lazy {
        MutableLiveData(FirstAddStockViewState())
    }
    /**
     * Holds every subscription made here so onCleared can end them together.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Read once, on first access. Its defaultSelectedCount sets how many leading popular stocks
     * start selected: with a count of 3, indices 0, 1 and 2 start selected.
     */
    val firstAddStockABTest: FirstAddStockABTest by lazy {
        FirstAddStockABTest.getFromRemoteConfigValue()
    }

    /**
     * The two streams below run independently and may finish in either order. Each copies only its
     * own fields into the current state, so neither overwrites the other. Empty group lists are
     * filtered out so first() cannot throw, and only the first group's stock ids are kept.
     */
    init {

        //get custom group
        customGroupUseCase.getCustomGroups()
                .filter { customGroups ->
                    customGroups.isNotEmpty()
                }.map { customGroups ->
                    customGroups.first()
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { customGroup ->
                    _state.value = getCurrentState().copy(
                            selectedCustomGroupStocks = customGroup.stockIds
                    )
                }.addTo(disposables)

        // Load popular stock
        popularStocksUseCase.invoke(8)
                .subscribeOn(Schedulers.io())
                .map { popularStocks ->
                    popularStocks.mapIndexed { index, popularStock ->

                        val isSelected = index in 0 until firstAddStockABTest.defaultSelectedCount
                        // Prices keep their defaults until the ticks arrive
                        PopularStockItem(
                                stockName = popularStock.stockName,
                                stockId = popularStock.stockId,
                                isSelected = isSelected
                        )
                    }
                }
                .flatMap { popularStockItems ->
                    instantTickUseCase.invoke(popularStockItems.map { it.stockId })
                            .map { instantTicks ->
                                popularStockItems.map { popularStockItem ->
                                    val tick = instantTicks.firstOrNull { instantTick ->
                                        instantTick.stockId == popularStockItem.stockId
                                    }
                                    // A stock with no matching tick keeps its unpriced item. The
                                    // skipWhile below drops every tick list in which all prices
                                    // are still NaN. firstOrError then takes the first list with
                                    // at least one price, or fails into the error handler if the
                                    // tick stream ends first.
                                    if (tick != null) {
                                        popularStockItem.copy(
                                                price = tick.closePrice,
                                                priceChange = tick.priceChanged,
                                                quoteChange = tick.priceChangedPercentage
                                        )
                                    } else {
                                        popularStockItem
                                    }
                                }
                            }
                            .skipWhile { popularStockItems ->
                                popularStockItems.any { !it.price.isNaN() }.not()
                            }
                            .firstOrError()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // This runs on the thread that subscribes, which is the one constructing the
                    // ViewModel, not on the io scheduler.
                    _state.value = getCurrentState().copy(
                            getPopularStockWorkState = WorkingState.Loading
                    )
                }
                .subscribe(
                        { popularStocks ->
                            _state.value = getCurrentState().copy(
                                    getPopularStockWorkState = WorkingState.Finished,
                                    popularStockItems = popularStocks,
                                    selectedPopularStocks = popularStocks.mapNotNull { item ->
                                        if (item.isSelected) {
                                            // Selected ids are rebuilt from the isSelected flags,
                                            // in list order.
                                            item.stockId
                                        } else {
                                            null
                                        }
                                    }
                            )
                        },
                        { throwable ->
                            _state.value = getCurrentState().copy(
                                    getPopularStockWorkState = WorkingState.Error(
                                            whatHappened = "取得熱門股失敗",
                                            throwable = throwable
                                    )
                            )
                        }
                ).addTo(disposables)
    }

    /**
     * Throws if the value was ever set to null. No code shown here does that.
     */
    private fun getCurrentState(): FirstAddStockViewState {
        return _state.value!!
    }

    val state: LiveData<FirstAddStockViewState>
        get() = _state

    /**
     * Inverts isSelected on the passed item and stores that copy at the entry with the same
     * stockId. Passing an item with isSelected false stores it as true. An unknown stockId leaves
     * the list unchanged.
     */
    fun updatePopularStockItems(popularStockItem: PopularStockItem) {
        val newPopularStockItems = getCurrentState().popularStockItems.toMutableList().apply {
            val index = indexOfFirst { it.stockId == popularStockItem.stockId }
            if (index != -1) {
                set(
                        index,
                        popularStockItem.copy(
                                isSelected = popularStockItem.isSelected.not()
                        )
                )
            }
        }.toList()

        // The selected ids are recomputed from the whole list, so they always match the flags.
        _state.value = getCurrentState().copy(
                popularStockItems = newPopularStockItems,
                selectedPopularStocks = newPopularStockItems.mapNotNull { item ->
                    if (item.isSelected) {
                        item.stockId
                    } else {
                        null
                    }
                }
        )
    }

    fun saveToCustomGroup() {
        // An empty id fails at once, without calling the use case.
        if (customGroupId.isEmpty()) {
            _state.value = getCurrentState().copy(
                    saveToCustomGroupWorkState = WorkState.Error("加入自選股失敗")
            )
            return
        }

        // Popular selections come first, then the group's existing stocks, and distinct keeps the
        // first occurrence of each. For example, popular [A, B] with group [B, C] gives [A, B, C].
        val targetStockIds =
                (getCurrentState().selectedPopularStocks + getCurrentState().selectedCustomGroupStocks).distinct()

        customGroupUseCase.updateCustomGroup(
                UseCaseUpdateCustomGroupParam.GroupContent(
                        groupId = customGroupId,
                        groupName = customGroupName,
                        newStockIds = targetStockIds
                ))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    // Placed after subscribeOn, so this runs on the caller's thread before the
                    // update starts on io.
                    _state.value = getCurrentState().copy(
                            saveToCustomGroupWorkState = WorkState.Loading()
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // The hint is what the view can show on success.
                            _state.value = getCurrentState().copy(
                                    saveToCustomGroupWorkState = WorkState.Finished(
                                            hint = "加入自選股成功"
                                    )
                            )
                        },
                        {
                            _state.value = getCurrentState().copy(
                                    saveToCustomGroupWorkState = WorkState.Error("加入自選股失敗")
                            )
                        }
                )
                .addTo(disposables)
    }

    override fun onCleared() {
        // Disposes pending streams so no callback writes to _state after the ViewModel is cleared.
        disposables.clear()
        super.onCleared()
    }
}
