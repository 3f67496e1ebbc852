/*
 * Backs the page shown when a custom stock group is empty. It loads up to 20 popular stocks with
 * their live quotes, lets the user toggle which ones are selected, and saves the selected ids into
 * the group. All results go into one immutable view state held in `_state`, and each update copies
 * `currentState`. The popular-stock load starts as soon as the ViewModel is created, and saving
 * uses whatever selection exists at that moment.
 */
package com.privovio.chipk.screen.mainpage.customGroup.content.emptystocks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.chipk.model.rx.RxViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import module.WorkState
import module.usecase.customgroup.CustomGroupUseCase
import module.usecase.customgroup.UseCaseUpdateCustomGroupParam
import module.usecase.instanttick.InstantTickUseCase
import module.usecase.popularstocks.PopularStocksUseCase

/**
 * 空自選股群組頁面的 ViewModel
 */
class EmptyCustomGroupStocksViewModel(
    private val popularStocksUseCase: PopularStocksUseCase,
    private val instantTickUseCase: InstantTickUseCase,
    private val customGroupUseCase: CustomGroupUseCase
) : RxViewModel() {

    /**
     * The LiveData is created with a default state and never set to null here, so the `!!` in
     * `currentState` holds for as long as the ViewModel lives.
     */
    private val _state by lazy { MutableLiveData(EmptyCustomGroupStocksViewState()) }
    private val currentState
        get() = _state.value!!

    val state: LiveData<EmptyCustomGroupStocksViewState>
        get() = _state

    /**
     * Loading starts on construction, so observers of `state` get the list without calling
     * anything; calling `refreshPopularStockItems` again reloads it.
     */
    init {
        refreshPopularStockItems()
    }

    /**
     * 更新熱門股item
     *
     */
    fun refreshPopularStockItems() {
        // Stocks are numbered from 1 in the order the use case returns them, so the third stock
        // gets order 3, and every item starts unselected.
        rxLaunch {
            popularStocksUseCase.invoke(20)
                .subscribeOn(Schedulers.io())
                .map { details ->
                    details.mapIndexed { index, detail ->
                        PopularStockItem(
                            order = index + 1,
                            stockName = detail.stockName,
                            stockId = detail.stockId,
                            isSelected = false
                        )
                    }
                }
                .flatMap { popularStockList ->
                    instantTickUseCase
                        .invoke(popularStockList.map(PopularStockItem::stockId))
                        .map { ticks ->
                            popularStockList.map { popularStockItem ->
                                // 比對tick
                                val tick =
                                    ticks.firstOrNull { it.stockId == popularStockItem.stockId }
                                // A stock with no tick keeps the item as built, so its price,
                                // price change and quote change stay at the item's defaults.
                                if (tick != null) {
                                    // 找到tick
                                    popularStockItem.copy(
                                        price = tick.closePrice,
                                        priceChange = tick.priceChanged,
                                        quoteChange = tick.priceChangedPercentage
                                    )
                                } else {
                                    // 沒找到tick
                                    popularStockItem
                                }
                            }
                        }
                        // 略過報價全部無效的資料，直到有任一有效報價才發送事件
                        .skipWhile { popularStockItems ->
                            val allTicks = popularStockItems
                                .map(PopularStockItem::price)
                                // 只留下有效的報價
                                .filter { !it.isNaN() }
                            // If every item's price is NaN, the emission is skipped, so
                            // `firstOrError` takes the first list with at least one real price. If
                            // the tick stream completes before that happens, `firstOrError` fails
                            // and the state gets an Error work state.
                            allTicks.isEmpty()
                        }
                        .firstOrError()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { list ->
                        // 更新熱門股item，狀態為結束
                        _state.value = currentState.copy(
                            refreshStockItemsWorkState = WorkState.Finished(),
                            popularStockItems = list
                        )
                    },
                    { error ->
                        // 更新熱門股item，狀態為錯誤
                        _state.value = currentState.copy(
                            refreshStockItemsWorkState = WorkState.Error(throwable = error)
                        )
                    }
                )
        }
    }

    /**
     * 更新PopularStockItem isSelected狀態
     *
     * @param item 熱門股item
     */
    fun updatePopularStockItemIsSelected(item: PopularStockItem) {
        // The selection flag is flipped from the item that was passed in, not from the copy stored
        // in the state, and the new item replaces the stored entry that has the same stockId.
        val list = currentState.popularStockItems.toMutableList()
        val index = list.indexOfFirst { it.stockId == item.stockId }
        // When no stored item matches the id, the list stays the same but is still re-emitted.
        if (index != -1) {
            list[index] = item.copy(isSelected = !item.isSelected)
        }
        // 更新熱門股item
        _state.value = currentState.copy(
            popularStockItems = list
        )
    }

    /**
     * 更新自選股內容
     *
     */
    fun updateCustomGroupContent(groupId: String, groupName: String) {
        // If either value is empty, the method returns without calling the use case and without
        // changing `updateCustomGroupContentWorkState`.
        if (groupId.isEmpty() || groupName.isEmpty()) {
            return
        }
        // The selected ids are read from the current state when this block runs. If nothing is
        // selected, an empty id list is sent.
        rxLaunch {
            // 取得選擇的股票
            val selectedStockIds = currentState.popularStockItems
                .filter { it.isSelected }
                .map(PopularStockItem::stockId)

            // On success, only the work state becomes Finished; the popular-stock list is left as
            // it was.
            customGroupUseCase
                .updateCustomGroup(
                    UseCaseUpdateCustomGroupParam.GroupContent(
                        groupId = groupId,
                        groupName = groupName,
                        newStockIds = selectedStockIds
                    )
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // 成功
                        _state.value = currentState.copy(
                            updateCustomGroupContentWorkState = WorkState.Finished()
                        )
                    },
                    { error ->
                        // 失敗
                        _state.value = currentState.copy(
                            updateCustomGroupContentWorkState = WorkState.Error(
                                hint = "加入自選股失敗，請稍後嘗試",
                                throwable = error
                            )
                        )
                    }
                )
        }
    }
}
