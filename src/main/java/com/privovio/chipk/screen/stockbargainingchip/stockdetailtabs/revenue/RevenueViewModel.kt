/*
 * Holds the revenue screen's state in a single LiveData. It loads a revenue table through the use
 * case and a monthly chart through ChartSet, and folds each result into the current state by
 * copying it. setStockId starts both loads. selectTab reloads only the chart, and it reports
 * "Empty StockId" if no stock id has been set yet. For the year-trend tab, the monthly revenue
 * line is split into one line per year before it is published, and the highlight methods turn a
 * touched chart entry into highlight data.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.revenue

import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.screen.grid.GridData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import module.WorkingState
import module.charts.ChartSet
import module.charts.ChartSetObserver
import module.charts.TimeRange
import module.charts.addOrReplaceDataSet
import module.charts.copy
import module.charts.isEntriesEmpty
import module.charts.revenue.RevenueLabel
import module.chipk.ColorCollection
import module.usecase.revenue.Revenue
import module.usecase.revenue.RevenueUseCase

class RevenueViewModel(
    private val revenueUseCase: RevenueUseCase
) : ViewModel() {
    // chart
    private val chartDisposable = CompositeDisposable()
    /**
     * Cleared at the start of every fetchRevenue, so only one table request stays live.
     */
    private val tableDisposable = CompositeDisposable()

    /**
     * Starts with a default state, so the !! in currentViewState does not fail, since every later
     * write is a copy of a non-null value.
     */
    private val _state: MutableLiveData<RevenueViewState> by lazy {
        MutableLiveData(RevenueViewState())
    }
    val state: LiveData<RevenueViewState>
        get() = _state

    /**
     * Stays empty until setStockId is called; fetchRevenueChart turns an empty id into an error
     * state instead of a request.
     */
    private var stockId: String = ""

    private val currentViewState: RevenueViewState
        get() = _state.value!!

    fun setStockId(stockId: String) {
        this.stockId = stockId
        _state.value = currentViewState.copy(
            workingState = WorkingState.Loading
        )
        // The two loads run independently, and whichever finishes first sets Finished while the
        // other may still be pending.
        fetchRevenue(stockId)
        fetchRevenueChart(stockId, currentViewState.revenueTab)
    }

    fun selectTab(revenueTab: RevenueTab) {
        _state.value = currentViewState.copy(
            workingState = WorkingState.Loading,
            revenueTab = revenueTab
        )

        // The table does not depend on the tab, so only the chart is reloaded.
        fetchRevenueChart(stockId, revenueTab)
    }

    fun setLongPressing(longPressing: Boolean, entry: Entry? = null) {
        _state.value = currentViewState.copy(
            longPressing = longPressing,
            highlightingState = getHighlightingState(entry)
        )
    }

    /**
     * A null entry yields a default HighlightingState, which is how releasing a press clears the
     * highlight.
     */
    private fun getHighlightingState(entry: Entry?): RevenueViewState.HighlightingState {
        return entry?.let {
            RevenueViewState.HighlightingState(
                highlightX = it.x,
                highlightRevenue = currentViewState.dataSetLabel.getExtraData(it)
            )
        } ?: RevenueViewState.HighlightingState()
    }

    fun setHighlightEntry(entry: Entry?) {
        _state.value = currentViewState.copy(
            highlightingState = getHighlightingState(entry)
        )
    }

    private fun fetchRevenueChart(stockId: String, revenueTab: RevenueTab) {
        if (stockId.isNotEmpty()) {
            ChartSet(
                stockId = stockId,
                timeRange = TimeRange.MONTH,
                charts = revenueTab.charts
            ).getChartData()
                .map { chartSet ->
                    if (currentViewState.revenueTab == RevenueTab.YearTrend) {
                        // The choice is made from the tab in the state when the data arrives, not
                        // from the revenueTab argument.
                        getYearTrendChartSet(chartSet)
                    } else chartSet
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    object : ChartSetObserver() {
                        override fun onSubscribe(d: Disposable) {
                            // Disposes any earlier chart request, so a slow result for a previous
                            // tab cannot overwrite the newer one.
                            chartDisposable.clear()
                            chartDisposable.add(d)
                        }

                        override fun onNext(newChartSet: ChartSet) {
                            showFinish(newChartSet)
                        }

                        override fun onError(e: Throwable) {
                            showError("fetchRevenueChart failed", e)
                        }
                    }
                )
        } else {
            showError("Empty StockId")
        }
    }

    /**
     * 取得歷年走勢的圖資料
     * @param origin 包含股價以及營收資訊
     * @return 傳入 origin 根據歷史每年營收資訊拆成多的 [LineDataSet]
     */
    private fun getYearTrendChartSet(origin: ChartSet): ChartSet {
        val combinedData = origin.combinedData.copy()
        val label = RevenueLabel.MonthlyConsolidatedRevenueLine
        // Revenue rows without extra data are dropped, and a row whose date cannot be read goes
        // under a null year key, which is filtered out below.
        val groupMap = label.getEntries(combinedData)
            .mapNotNull { label.getExtraData(it) }
            .groupBy { label.getDateFromData(it)?.get(Calendar.YEAR) }
        val collectColorIntList = listOf<String>(
            "#6c47ac",
            "#065aba",
            "#81312d",
            "#a95e00",
            "#ffff7e"
        ).map { Color.parseColor(it) }
        // Keeps at most five newest years, one per color. With years 2019, 2020 and 2021,
        // listColor is the last three colors, so the newest year always gets the final color.
        val listYear = groupMap.keys.filterNotNull().sorted().takeLast(collectColorIntList.size)
        val listColor = collectColorIntList.takeLast(listYear.size)
        // The single monthly line is removed so that the per-year lines below replace it.
        combinedData.removeDataSet(label.getDataSet(combinedData))

        // x is Calendar.MONTH (0 for January to 11 for December), so every year overlays the same
        // twelve-slot axis; the row index is used only when the date is missing.
        listYear.forEachIndexed { index, year ->
            groupMap[year]?.let { list ->
                list.mapIndexed { i, revenue ->
                    Entry(
                        label.getDateFromData(revenue)?.get(Calendar.MONTH)?.toFloat()
                            ?: i.toFloat(),
                        revenue.monthlyConsolidatedRevenue.toFloat(),
                        revenue
                    )
                }.let { Entries ->
                    LineDataSet(Entries, year.toString()).apply {
                        setDrawValues(false)
                        color = listColor[index]
                        highLightColor = ColorCollection.TABLE_CHART_HIGHLIGHTER
                        setCircleColor(listColor[index])
                        setDrawCircleHole(false)
                        setDrawHorizontalHighlightIndicator(false)
                        // Only the newest year is drawn solid, and older years are dashed.
                        if (index != listYear.lastIndex) {
                            enableDashedLine(5f, 5f, 0f)
                        }
                    }
                }.let {
                    // Each set is labeled with its year, which is how showFinish later recognizes
                    // it with toIntOrNull.
                    combinedData.addOrReplaceDataSet(it)
                }
            }
        }
        // Refreshes the combined data after sets were removed and added, before it is handed back
        // inside a copy of origin.
        combinedData.notifyDataChanged()
        return origin.copy(
            combinedData = combinedData
        )
    }

    /**
     * The request runs on the io scheduler, the grid is built on computation, and the state is
     * written on the main thread as LiveData requires.
     */
    private fun fetchRevenue(stockId: String) {
        tableDisposable.clear()
        revenueUseCase(stockId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .map { data ->
                GridData(
                    listOf(
                        RevenueGridCell.Date(76f),
                        RevenueGridCell.MonthlyConsolidatedRevenue(80f),
                        RevenueGridCell.MonthOnMonthPercentage(73f),
                        RevenueGridCell.YearOnYearPercentage(73f),
                        RevenueGridCell.TotalYearOnYearPercentage(73f)
                    ),
                    data
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    showFinish(it)
                },
                onError = {
                    showError("fetch Legal Person failed", it)
                }
            ).addTo(tableDisposable)
    }

    /**
     * Updates only the table fields and leaves the chart fields of the state untouched.
     */
    private fun showFinish(gridData: GridData<Revenue>) {
        _state.value = currentViewState.copy(
            workingState = WorkingState.Finished,
            gridData = gridData
        )
    }

    private fun showFinish(newChartSet: ChartSet) {
        // The label decides which data set supplies the highlight extra data in
        // getHighlightingState; the year-trend tab uses the stock price label.
        val label = when (currentViewState.revenueTab) {
            RevenueTab.MonthlyConsolidatedRevenue -> RevenueLabel.MonthlyConsolidatedRevenueBar
            RevenueTab.MonthOnMonthPercentage -> RevenueLabel.MonthOnMonthPercentage
            RevenueTab.YearOnYearPercentage -> RevenueLabel.YearOnYearPercentage
            RevenueTab.YearTrend -> RevenueLabel.StockPrice
        }

        // In the year-trend tab, emptiness is judged on the first year-labeled line rather than on
        // the label's own data set.
        val isEntriesEmpty = if (currentViewState.revenueTab == RevenueTab.YearTrend) {
            val dataSet = newChartSet.combinedData.lineData?.dataSets
                ?.firstOrNull { it.label.toIntOrNull() != null }
            dataSet.isEntriesEmpty()
        } else {
            val dataSet =
                label.getDataSet(newChartSet.combinedData)
            dataSet.isEntriesEmpty()
        }

        _state.value = currentViewState.copy(
            workingState = WorkingState.Finished,
            dataSetLabel = label,
            isHideChart = isEntriesEmpty,
            combinedData = newChartSet.combinedData
        )
    }

    /**
     * Only workingState changes, so data already shown from an earlier load stays in the state.
     */
    private fun showError(message: String, throwable: Throwable? = null) {
        _state.value = currentViewState.copy(
            workingState = WorkingState.Error(message, throwable)
        )
    }

    override fun onCleared() {
        // Disposing rather than clearing makes any later addition to these containers be disposed
        // at once.
        tableDisposable.dispose()
        chartDisposable.dispose()
        super.onCleared()
    }
}
