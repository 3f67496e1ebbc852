/*
 * Drives a profit detail screen: a stock id plus a selected tab picks one of three use cases, and
 * the result list is sorted oldest first on a computation thread. That list becomes chart data,
 * newest-first grid data, raw rows and x-axis years, which are published as one ProfitViewState
 * through LiveData on the main thread. Long-press and highlight calls read the stored raw rows by
 * x index to build the highlighting state. Each new fetch clears earlier subscriptions in the
 * shared CompositeDisposable, and onCleared disposes it.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.profit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.screen.grid.GridData
import com.github.mikephil.charting.data.CombinedData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.WorkingState
import module.charts2.ChartDataBuilder
import module.usecase.eps.EarningPerShareUseCase
import module.usecase.profit.ProfitUseCase
import module.usecase.roe.ReturnOnEquityUseCase

class ProfitViewModel(
    private val profitUseCase: ProfitUseCase,
    private val returnOnEquityUseCase: ReturnOnEquityUseCase,
    private val earningPerShareUseCase: EarningPerShareUseCase
) : ViewModel() {

    /**
     * Holds the current fetch subscription; it is cleared when a new fetch subscribes and disposed
     * in onCleared.
     */
    private val disposables = CompositeDisposable()

    /**
     * Starts from a default ProfitViewState, so the value is never null, which the !! in
     * currentState relies on.
     */
    private val _state by lazy { MutableLiveData(ProfitViewState()) }
    val state: LiveData<ProfitViewState> get() = _state
    /**
     * Every update copies this snapshot, so fields not named in a copy keep their previous values.
     */
    private val currentState get() = _state.value!!

    /**
     * Fetches only when the id changes. The id is stored only once the fetch subscribes, so an
     * empty id is skipped by fetchProfit and never saved.
     */
    fun setStockId(stockId: String) {
        if (currentState.stockId != stockId) {
            fetchProfit(stockId, currentState.profitTab)
        }
    }

    /**
     * With no stock id yet, fetchProfit does nothing, so the chosen tab is not stored either and a
     * later setStockId fetches the previous tab.
     */
    fun selectTab(profitTab: ProfitTab<*>) {
        if (profitTab != currentState.profitTab) {
            fetchProfit(currentState.stockId, profitTab)
        }
    }

    /**
     * Sets the pressing flag and the highlight for xIndex in a single state update.
     */
    fun startLongPressing(xIndex: Float) {
        _state.value = currentState.copy(
            longPressing = true,
            highlightingState = getHighlightingState(xIndex)
        )
    }

    /**
     * Resets the highlight to its default along with the pressing flag.
     */
    fun stopLongPressing() {
        _state.value = currentState.copy(
            longPressing = false,
            highlightingState = ProfitViewState.HighlightingState()
        )
    }

    private fun getHighlightingState(xIndex: Float): ProfitViewState.HighlightingState {
        // The float index is truncated to a row, so 2.7 selects rawData[2]. An index past the end
        // of rawData yields the default highlighting state.
        return currentState.rawData.getOrNull(xIndex.toInt())?.let { data ->
            val profitTab: ProfitTab<*> = currentState.profitTab
            // After a tab switch, profitTab already holds the new tab while rawData still holds
            // the previous tab's rows until the result arrives. The tab's accessors can then fail
            // with a cast error, and the catch keeps the x position with empty text.
            try {
                ProfitViewState.HighlightingState(
                    highlightX = xIndex,
                    time = profitTab.getDataTime(data),
                    keyValuePairList = profitTab.getDataTitleValuePairList(data)
                )
            } catch (e: ClassCastException) {
                ProfitViewState.HighlightingState(
                    highlightX = xIndex,
                    keyValuePairList = emptyList(),
                    time = ""
                )
            }
        } ?: ProfitViewState.HighlightingState()
    }

    /**
     * Moves the highlight during a press without touching the longPressing flag.
     */
    fun setHighlightIndex(xIndex: Float) {
        _state.value = currentState.copy(
            highlightingState = getHighlightingState(xIndex)
        )
    }

    private fun fetchProfit(stockId: String, profitTab: ProfitTab<*>) {
        // An empty id neither fetches nor changes the state.
        if (stockId.isNotEmpty()) {
            val single = when (profitTab) {
                is ProfitTab.GrossMarginAndNetProfitMargin -> {
                    // observeOn moves the sort and chart building off the main thread. Rows sort
                    // ascending by year, then quarter, so (2023, 4) comes before (2024, 1).
                    profitUseCase
                        .invoke(stockId)
                        .observeOn(Schedulers.computation())
                        .map { listOfProfit ->
                            val sortedList = listOfProfit.sortedWith(
                                compareBy(
                                    { it.year },
                                    { it.quarter },
                                )
                            )
                            // The chart and rawData share oldest-first order, so chart x index i
                            // maps to rawData[i] for highlighting. The grid gets a reversed view
                            // of the list, newest first.
                            MediatorData(
                                chartData = ChartDataBuilder(
                                    listOf(
                                        ProfitChart.GrossProfitChart.GrossMargin(),
                                        ProfitChart.GrossProfitChart.NetMargin(),
                                        ProfitChart.GrossProfitChart.StockPrice(),
                                    )
                                ).build(sortedList),
                                gridData = profitTab.getGridData(sortedList.asReversed()),
                                rawData = sortedList,
                                chartYearData = sortedList.map { value -> value.year }
                            )
                        }
                }
                is ProfitTab.Roe -> {
                    // Same sort and mapping as the margin tab, with ROE and stock price series.
                    returnOnEquityUseCase
                        .invoke(stockId)
                        .observeOn(Schedulers.computation())
                        .map { listOfProfit ->
                            val sortedList = listOfProfit.sortedWith(
                                compareBy(
                                    { it.year },
                                    { it.quarter },
                                )
                            )
                            MediatorData(
                                chartData = ChartDataBuilder(
                                    listOf(
                                        ProfitChart.RoeChart.Roe(),
                                        ProfitChart.RoeChart.StockPrice(),
                                    )
                                ).build(sortedList),
                                gridData = profitTab.getGridData(sortedList.asReversed()),
                                rawData = sortedList,
                                chartYearData = sortedList.map { value -> value.year }
                            )
                        }
                }
                is ProfitTab.Eps -> {
                    // Same sort and mapping as the margin tab, with EPS and stock price series.
                    earningPerShareUseCase
                        .invoke(stockId)
                        .observeOn(Schedulers.computation())
                        .map { listOfProfit ->
                            val sortedList = listOfProfit.sortedWith(
                                compareBy(
                                    { it.year },
                                    { it.quarter },
                                )
                            )
                            MediatorData(
                                chartData = ChartDataBuilder(
                                    listOf(
                                        ProfitChart.EpsChart.Eps(),
                                        ProfitChart.EpsChart.StockPrice(),
                                    )
                                ).build(sortedList),
                                gridData = profitTab.getGridData(sortedList.asReversed()),
                                rawData = sortedList,
                                chartYearData = sortedList.map { value -> value.year }
                            )
                        }
                }
            }

            // The result is handed to the main thread so that _state.value can be set there.
            single
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Runs before this subscription is added, so only the previous fetch is
                    // disposed; a slower older response cannot overwrite the new request's state.
                    disposables.clear()
                    // Stores the id and tab at subscribe time, so later setStockId and selectTab
                    // comparisons see the requested values while loading. The old chart and grid
                    // data stay until the fetch succeeds.
                    _state.value = currentState.copy(
                        stockId = stockId,
                        workingState = WorkingState.Loading,
                        profitTab = profitTab,
                    )
                }
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                        showError("fetch Profit failed", it)
                    },
                    onSuccess = { mediatorData ->
                        showFinish(mediatorData)
                    }
                )
                .addTo(disposables)
        }
    }

    /**
     * Replaces all data fields together while keeping the id, tab and highlight.
     */
    private fun showFinish(mediatorData: MediatorData) {
        _state.value = currentState.copy(
            workingState = WorkingState.Finished,
            chartData = mediatorData.chartData,
            gridData = mediatorData.gridData,
            rawData = mediatorData.rawData,
            chartYearData = mediatorData.chartYearData
        )
    }

    /**
     * Only workingState changes, so the previous chart and grid data stay in the state.
     */
    private fun showError(message: String, throwable: Throwable? = null) {
        _state.value = currentState.copy(workingState = WorkingState.Error(message, throwable))
    }

    /**
     * dispose, unlike clear, also cancels any subscription added after this point.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * @param chartData 圖表用資料，子線程處理
     * @param gridData UI格子資料，子線程處理
     * @param rawData 原始長按資料，子線程處理
     * @param chartYearData X軸用資料，子線程處理
     */
    private data class MediatorData(
        val chartData: CombinedData,
        val gridData: GridData<*>,
        val rawData: List<Any>,
        val chartYearData: List<Int>,
    )
}
