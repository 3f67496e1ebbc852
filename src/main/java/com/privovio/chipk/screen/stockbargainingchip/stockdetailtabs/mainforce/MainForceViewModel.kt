/*
 * Drives a stock's main-force screen: a table of up to 60 daily main-force volume rows and a
 * day-range chart whose series depend on the selected tab. setStockId starts both fetches, while
 * selectTab refetches only the chart. Each result arrives on the main thread and is merged into a
 * copy of the single MainForceViewState, so whichever fetch finishes last sets workingState. Each
 * stream keeps its own CompositeDisposable, which is cleared on resubscribe and disposed in
 * onCleared.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.mainforce

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.screen.grid.GridData
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData
import com.github.mikephil.charting.data.Entry
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import module.WorkingState
import module.charts.ChartSet
import module.charts.ChartSetObserver
import module.charts.TimeRange
import module.charts.isEntriesEmpty
import module.charts.mainForce.MainForceLabel
import module.usecase.mainforcevolume.MainForceVolumeUseCase
import module.usecase.mainforcevolume.UseCaseMainForceVolume

internal class MainForceViewModel(private val mainForceVolumeUseCase: MainForceVolumeUseCase) : ViewModel() {

    private val chartDisposable = CompositeDisposable()
    private val tableDisposable = CompositeDisposable()

    private val _state: MutableLiveData<MainForceViewState> by lazy {
        MutableLiveData(MainForceViewState())
    }

    val state: LiveData<MainForceViewState>
        get() = _state

    /**
     * _state starts with a non-null state and is only ever assigned copies, so the !! cannot fail
     * here.
     */
    private val currentViewState: MainForceViewState
        get() = _state.value!!

    /**
     * Stays empty until setStockId runs, so a selectTab call before then ends in the "Empty
     * StockId" error instead of a fetch.
     */
    private var stockId = ""

    fun setStockId(stockId: String) {
        this.stockId = stockId
        _state.value = currentViewState.copy(
            workingState = WorkingState.Loading
        )
        fetchMainForce(stockId = stockId)
        // The tab is read after the Loading copy, which keeps the earlier tab, so the chart
        // matches whatever tab is already selected.
        fetchMainForceChart(
            stockId = stockId,
            mainForceTab = currentViewState.mainForceTab
        )
    }

    fun selectTab(mainForceTab: MainForceTab) {
        _state.value = currentViewState.copy(
            mainForceTab = mainForceTab,
            workingState = WorkingState.Loading
        )
        fetchMainForceChart(stockId = stockId, mainForceTab = mainForceTab)
    }

    /**
     * A null entry resets the highlight to its defaults (x = NaN, no row), which clears it when a
     * press ends.
     */
    fun setLongPressing(longPressing: Boolean, entry: Entry? = null) {
        _state.value = currentViewState.copy(
            longPressing = longPressing,
            highlightingState = getHighlightingState(entry)
        )
    }

    private fun getHighlightingState(entry: Entry?): MainForceViewState.HighlightingState {
        return if (entry == null) {
            MainForceViewState.HighlightingState()
        } else {
            MainForceViewState.HighlightingState(
                highlightX = entry.x,
                highlightMainForce = currentViewState.dataSetLabel.getExtraData(entry)
            )
        }
    }

    fun setHighlightEntry(entry: Entry?) {
        _state.value = currentViewState.copy(highlightingState = getHighlightingState(entry))
    }

    private fun fetchMainForceChart(stockId: String, mainForceTab: MainForceTab) {
        // An empty id reports an error and starts no chart request.
        if (stockId.isNotEmpty()) {
            ChartSet(
                stockId,
                TimeRange.DAY,
                charts = mainForceTab.charts
            ).getChartData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ChartSetObserver() {
                    override fun onSubscribe(d: Disposable) {
                        // clear() disposes the previous chart subscription first, so after a quick
                        // tab switch the older request cannot overwrite the newer chart.
                        chartDisposable.clear()
                        chartDisposable.add(d)
                    }

                    override fun onNext(newChartSet: ChartSet) {
                        showFinish(newChartSet)
                    }

                    override fun onError(e: Throwable) {
                        showError("fetchMainForceChart failed", e)
                    }
                })
        } else {
            showError("Empty StockId")
        }
    }

    private fun fetchMainForce(stockId: String) {
        // Asks for the latest 60 records with the newest first; the grid keeps that order.
        mainForceVolumeUseCase.getUseCaseMainForceVolumes(
            stockId = stockId,
            fetchCount = 60,
            sortByDateDescending = true
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<UseCaseMainForceVolume>> {
                override fun onSubscribe(d: Disposable) {
                    // Same pattern as the chart: a new table request cancels the pending one.
                    tableDisposable.clear()
                    tableDisposable.add(d)
                }

                override fun onSuccess(useCaseMainForceVolumes: List<UseCaseMainForceVolume>) {
                    showFinish(useCaseMainForceVolumes.toGridData())
                }

                override fun onError(e: Throwable) {
                    showError("fetch Main Force failed", e)
                }
            })

    }

    private fun showFinish(gridData: GridData<MainForce>) {
        // Marks Finished even if the chart request is still running.
        _state.value = currentViewState.copy(
            workingState = WorkingState.Finished,
            gridData = gridData
        )
    }

    private fun showFinish(newChartSet: ChartSet) {
        // Only the tab's own series decide whether the chart is hidden. The ChipConcentrate tab
        // checks both the 5-day and 20-day series.
        val highlightLabels = when (currentViewState.mainForceTab) {
            MainForceTab.MainForceBoughtSold -> listOf(MainForceLabel.MainForceBoughtSold)
            MainForceTab.TradingDifference -> listOf(MainForceLabel.TradingDifference)
            MainForceTab.ChipConcentrate -> listOf(
                MainForceLabel.ChipConcentrate5Day,
                MainForceLabel.ChipConcentrate20Day
            )
        }
        // The chart is hidden only if every checked series has no entries. For example, an empty
        // 5-day series with a filled 20-day series still shows the chart.
        val highLightLabelsEmpty = highlightLabels.map {
            it.getDataSet(newChartSet.combinedData as BarLineScatterCandleBubbleData<*>)
        }.all { it.isEntriesEmpty() }
        _state.value = currentViewState.copy(
            workingState = WorkingState.Finished,
            isHideChart = highLightLabelsEmpty,
            combinedData = newChartSet.combinedData
        )

    }

    private fun showError(message: String, throwable: Throwable? = null) {
        // Only workingState changes, so the last good grid and chart data stay in the state.
        _state.value = currentViewState.copy(
            workingState = WorkingState.Error(message, throwable)
        )
    }

    /**
     * 將主力籌碼轉成 [GridData] 以供表格(Grid)顯示的格式
     */
    private fun List<UseCaseMainForceVolume>.toGridData(): GridData<MainForce> {
        // Column headers with fixed widths, in the same order as the MainForce fields below.
        val titles = listOf(
            MainForceGridCell.Date(54f),
            MainForceGridCell.MainForceBoughtSold(80f),
            MainForceGridCell.TradingDifference(81f),
            MainForceGridCell.ChipConcentrate5Day(80f),
            MainForceGridCell.ChipConcentrate20Day(80f),
        )
        // One row per record, copied field by field.
        val content = this.map {
            MainForce(
                date = it.date,
                mainForceBoughtSold = it.mainForceBoughtSold,
                tradingDifference = it.tradingDifference,
                chipConcentrate5Day = it.chipConcentrate5Day,
                chipConcentrate20Day = it.chipConcentrate20Day,
                closePrice = it.closePrice
            )
        }
        return GridData(titles, content)
    }

    override fun onCleared() {
        // Disposing stops pending callbacks, so nothing writes to _state after the view model is
        // cleared.
        tableDisposable.dispose()
        chartDisposable.dispose()
        super.onCleared()
    }
}
