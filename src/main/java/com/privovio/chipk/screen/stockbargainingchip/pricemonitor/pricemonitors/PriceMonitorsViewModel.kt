/*
 * Loads a user's price-monitor conditions, lets the user delete one or toggle its notification,
 * and re-sorts the list, all held in one view state exposed as LiveData. The list comes from
 * joining the monitor conditions with a stock-id-to-name map into display cells. Delete and toggle
 * send a request to the use case and, on success, patch the cached cell list locally instead of
 * reloading it. Each operation has its own work-state field in the view state. Every list change
 * is re-sorted with the stored sort strategy, which `sort` replaces.
 */
package com.privovio.chipk.screen.stockbargainingchip.pricemonitor.pricemonitors

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.chipk.model.rx.RxViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.WorkState
import module.WorkingState
import module.usecase.pricemonitor.PriceMonitorUseCase
import module.usecase.pricemonitor.model.UseCaseDeleteCondition
import module.usecase.pricemonitor.model.UseCasePriceMonitorCondition
import module.usecase.pricemonitor.model.UseCaseUpdateCondition
import module.usecase.stocknamemap.StockNameMappingUseCase

class PriceMonitorsViewModel(
    private val priceMonitorUseCase: PriceMonitorUseCase,
    private val stockNameMappingUseCase: StockNameMappingUseCase
) : RxViewModel() {

    companion object {
        /**
         * An error whose message contains this code as a substring makes the toggle's error state
         * carry the bare code in place of the generic retry text.
         */
        const val exceedMonitorLimitCode = "402"
    }

    /**
     * Seeded with a default state, so `currentState` can use `!!` as long as nothing ever sets
     * null.
     */
    private val stateMLD: MutableLiveData<PriceMonitorsViewState> by lazy {
        MutableLiveData(PriceMonitorsViewState())
    }

    /**
     * Every update copies this snapshot and reassigns it, so fields owned by other operations
     * carry over unchanged.
     */
    private val currentState: PriceMonitorsViewState
        get() = stateMLD.value!!

    val state: LiveData<PriceMonitorsViewState>
        get() = stateMLD

    init {
        setPriceMonitorConditions()
    }

    /**
     * 設定股價監控列表
     */
    fun setPriceMonitorConditions() {
        rxLaunch {
            // Zip emits only after both sources succeed, and a failure in either goes to onError.
            // A condition for stock "A1" with no entry in the name map gets the name "". A null
            // notify flag becomes false.
            Single.zip(
                priceMonitorUseCase.getPriceMonitorConditions(),
                getStockNameMap(),
                BiFunction { priceMonitorConditions: List<UseCasePriceMonitorCondition>, stockNameMap: Map<String, String> ->
                    priceMonitorConditions.map {
                        PriceMonitorCell(
                            conditionId = it.conditionId,
                            stockId = it.stockId,
                            stockName = stockNameMap[it.stockId] ?: "",
                            monitorPrice = it.monitorPrice,
                            monitorStrategy = it.monitorStrategy.toPriceMonitorStrategy(),
                            isNeedNotify = it.isNeedNotify ?: false
                        )
                    }.sortedWith(currentState.priceMonitorsSortStrategy)
                }
            )
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    // Loading is set as soon as the chain is subscribed, before either request
                    // returns.
                    stateMLD.value = currentState.copy(setPriceMonitorConditionsWorkState = WorkingState.Loading)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        stateMLD.value =
                            currentState.copy(setPriceMonitorConditionsWorkState = WorkingState.Error("取得所有監控失敗，請稍後嘗試"))
                    },
                    onSuccess = {
                        stateMLD.value = currentState.copy(
                            setPriceMonitorConditionsWorkState = WorkingState.Finished,
                            priceMonitorCells = it
                        )
                    }
                )
        }
    }

    /**
     * 取得股票代號及股票名稱的 Map
     */
    private fun getStockNameMap(): Single<Map<String, String>> {
        // `toMap` keeps the last pair for a repeated id. For example, [("A","x"), ("A","y")]
        // becomes {"A": "y"}.
        return stockNameMappingUseCase.getAllStocks()
            .map { stockList ->
                stockList.map {
                    it.id to it.name
                }.toMap()
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * 刪除股價監控
     */
    fun deletePriceMonitor(
        priceMonitorCell: PriceMonitorCell
    ) {
        rxLaunch {
            priceMonitorUseCase.deletePriceMonitorCondition(
                UseCaseDeleteCondition(conditionId = priceMonitorCell.conditionId)
            )
                .doOnSubscribe {
                    // Loading is posted rather than assigned, so it reaches the LiveData
                    // asynchronously.
                    stateMLD.postValue(currentState.copy(deletePriceMonitorWorkState = WorkingState.Loading))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        stateMLD.value =
                            currentState.copy(deletePriceMonitorWorkState = WorkingState.Error("刪除失敗，請稍後嘗試"))
                    },
                    onComplete = {
                        stateMLD.value = currentState.copy(
                            deletePriceMonitorWorkState = WorkingState.Finished,
                            priceMonitorCells = currentState.priceMonitorCells.toMutableList()
                                .apply {
                                    // Only the first cell with a matching id is removed. If none
                                    // matches, the list is unchanged but still re-sorted.
                                    firstOrNull {
                                        it.conditionId == priceMonitorCell.conditionId
                                    }?.let {
                                        remove(it)
                                    }
                                }
                                .sortedWith(currentState.priceMonitorsSortStrategy)
                        )
                    }
                )
        }
    }

    /**
     * 開啟或關閉股價監控通知
     */
    fun setIsPriceMonitorNeedNotify(priceMonitorCell: PriceMonitorCell) {
        rxLaunch {
            // The hint is picked from the flag before the toggle. A cell that currently notifies
            // gets the "close" wording, and that wording is reused in both the error and the
            // finished message.
            val setHint = if (priceMonitorCell.isNeedNotify) {
                "關閉"
            } else {
                "開啟"
            }
            // The request carries the inverted flag, so a cell whose flag is false asks for true.
            priceMonitorUseCase.updatePriceMonitorCondition(
                UseCaseUpdateCondition.UseCaseUpdateIsNotify(
                    conditionId = priceMonitorCell.conditionId,
                    isNeedNotify = !priceMonitorCell.isNeedNotify
                )
            )
                .doOnSubscribe {
                    stateMLD.postValue(
                        currentState.copy(
                            setIsPriceMonitorNeedNotifyWorkState = WorkState.Loading()
                        )
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        val errorMessage = if (it.message?.contains(exceedMonitorLimitCode) == true) {
                            exceedMonitorLimitCode
                        } else {
                            "${setHint}監控失敗，請稍後嘗試"
                        }
                        stateMLD.value =
                            currentState.copy(setIsPriceMonitorNeedNotifyWorkState = WorkState.Error(errorMessage, it))
                    },
                    onComplete = {
                        stateMLD.value = currentState.copy(
                            setIsPriceMonitorNeedNotifyWorkState = WorkState.Finished("${setHint}監控"),
                            priceMonitorCells = currentState.priceMonitorCells.toMutableList()
                                .apply {
                                    // The cached cell is replaced in place by a copy with the flag
                                    // inverted from the passed-in cell, not from the stored one.
                                    // The list is then re-sorted, since a changed flag may move
                                    // the cell.
                                    firstOrNull {
                                        it.conditionId == priceMonitorCell.conditionId
                                    }?.let {
                                        set(indexOf(it), it.copy(isNeedNotify = !priceMonitorCell.isNeedNotify))
                                    }
                                }
                                .sortedWith(currentState.priceMonitorsSortStrategy)
                        )
                    }
                )
        }
    }

    /**
     * 排序股價監控列表
     */
    fun sort(header: PriceMonitorsHeader) {
        // The next strategy depends on both the tapped header and the current strategy. It is
        // stored so that later loads, deletes and toggles sort the same way.
        val strategy = header.getNextStrategy(currentState.priceMonitorsSortStrategy)
        stateMLD.value = currentState.copy(
            priceMonitorCells = currentState.priceMonitorCells.sortedWith(strategy),
            priceMonitorsSortStrategy = strategy
        )
    }
}
