/*
 * Drives the chip-distribution screen by keeping one ChipDistributionViewState in LiveData and
 * replacing it with a copy whenever the stock, tab, highlight or press changes. Setting a stock or
 * tab builds the tab's ChartSet and fetches its data. It then picks the entry to highlight and
 * asks the tab for that entry's list items. Chart loading and item loading are separate Rx
 * subscriptions held in one CompositeDisposable. A new fetch clears both, while a new item request
 * cancels only the previous item request. State writes run on the main thread, as
 * LiveData.setValue requires.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.distribution

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.WorkingState
import module.charts.ChartSet
import module.charts.TimeRange

class ChipDistributionViewModel : ViewModel() {
    private val disposables = CompositeDisposable()

    private val _state by lazy { MutableLiveData(ChipDistributionViewState(WorkingState.Pending)) }
    val state: LiveData<ChipDistributionViewState>
        get() = _state
    /**
     * Never null: the LiveData starts with a state, and every write stores a copy of one.
     */
    val currentState: ChipDistributionViewState
        get() = _state.value!!

    /**
     * Stays empty until setStockId is called, so reload before then fetches with an empty id and
     * ends in an error state.
     */
    private var stockId = ""

    private var itemsDisposable: Disposable? = null

    fun setStockId(stockId: String) {
        this.stockId = stockId
        // Drops the old chart so observers stop showing it before the next chart set is built.
        _state.value = currentState.copy(chartSet = null)
        fetchDistribution(stockId, currentState.selectedTab)
    }

    fun reload() {
        setStockId(stockId)
    }

    fun setHighlighting(isHighlighting: Boolean) {
        _state.value = currentState.copy(isHighlighting = isHighlighting)
    }

    fun setLongPressing(isLongPressing: Boolean, entry: Entry? = null) {
        val oldState = currentState
        // A given entry replaces the highlighted point; with no entry the existing highlight is
        // kept.
        val highlightingState = entry?.let {
            getHighlightingState(entry, oldState.selectedTab)
        } ?: currentState.highlightingState
        // Pressing always turns highlighting on, but releasing leaves it unchanged, so the
        // highlight stays after the finger lifts.
        val isHighlighting = if (isLongPressing) {
            true
        } else {
            oldState.isHighlighting
        }

        _state.value = oldState.copy(
            isHighlighting = isHighlighting,
            isLongPressing = isLongPressing,
            highlightingState = highlightingState
        )
        // Items reload only when a point was pressed.
        entry?.let {
            updateDistributionItems(entry, oldState.selectedTab, stockId)
        }
    }

    fun setHighlightEntry(entry: Entry?) {
        val currentState = currentState
        // With no entry, falls back to the rightmost point, or to an empty highlight when the
        // chart has no data.
        val entry = entry ?: getXMaxEntry(currentState.chartSet, currentState.selectedTab)
        val highlightingState = getHighlightingState(entry, currentState.selectedTab)
        _state.value = currentState.copy(highlightingState = highlightingState)
        updateDistributionItems(entry, currentState.selectedTab, stockId)
    }

    fun setSelectedTab(distributionTab: DistributionTab) {
        _state.value = currentState.copy(selectedTab = distributionTab)
        // Takes the id from the current chart set rather than the stored stockId; when no chart
        // set exists, the empty id makes fetchDistribution report an error.
        fetchDistribution(currentState.chartSet?.stockId ?: "", distributionTab)
    }

    fun switchChartMode() {
        (currentState.selectedTab as? DistributionTab.ChipDistribution)?.let {
            val newTab = DistributionTab.ChipDistribution(!it.isStacked)
            setSelectedTab(newTab)
        }
    }

    private fun fetchDistribution(stockId: String, tab: DistributionTab) {
        val newChartSet = tab.getChartSet(
            stockId = stockId,
            timeRange = TimeRange.DAY
        )
        _state.value = currentState.copy(chartSet = newChartSet, workingState = WorkingState.Loading)
        // Cancels any earlier chart fetch and item request so their late results cannot overwrite
        // the new stock or tab.
        disposables.clear()
        when (stockId.isNotEmpty()) {
            true -> {
                newChartSet.getChartData()
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { chartSet ->
                        val currentState = currentState
                        // Keeps the highlighted x across reloads. For example, a highlight at x 5
                        // with new data at x 10 to 20 resolves to the nearest entry, x 10. The
                        // rightmost entry is used only when no x or data set is found.
                        val entry = if (currentState.isHighlighting) {
                            val oldX = currentState.highlightingState.highlightingX
                            getEntryByX(chartSet, oldX, currentState.selectedTab)
                                ?: getXMaxEntry(chartSet, currentState.selectedTab)
                        } else {
                            getXMaxEntry(chartSet, currentState.selectedTab)
                        }
                        val state = getHighlightingState(entry, currentState.selectedTab)
                        val newState = currentState.copy(
                            chartSet = chartSet,
                            workingState = WorkingState.Finished,
                            highlightingState = state,
                            distributionItems = emptyList()
                        )
                        return@map FetchResult(newState, entry)
                    }
                    .subscribeBy(
                        onError = {
                            showError(it.message ?: "")
                        },
                        onNext = { result ->
                            _state.value = result.viewState
                            updateDistributionItems(result.entry, currentState.selectedTab, stockId)
                        }
                    ).addTo(disposables)
            }
            false -> {
                showError("Empty StockId")
            }
        }
    }

    private fun showError(message: String) {
        _state.value =
            currentState.copy(workingState = WorkingState.Error(whatHappened = message))
    }

    private fun getXMax(chartSet: ChartSet?): Float? {
        return chartSet?.combinedData?.let { combinedData ->
            when {
                // An empty chart yields null instead of xMax, so no entry gets highlighted.
                combinedData.entryCount != 0 -> {
                    combinedData.xMax
                }
                else -> {
                    null
                }
            }
        }
    }

    private fun getEntryByX(chartSet: ChartSet?, x: Float?, selectedTab: DistributionTab): Entry? {
        return when {
            chartSet != null -> {
                x?.takeIf {
                    it.isNaN().not()
                }?.let {
                    // Looks up the tab's highlight label case-sensitively; a missing data set, or
                    // one of another type, yields null.
                    @Suppress("UNCHECKED_CAST")
                    val dataSet =
                        chartSet.combinedData.getDataSetByLabel(
                            selectedTab.highlightDataSetLabel,
                            false
                        ) as? IBarLineScatterCandleBubbleDataSet<Entry>

                    // Passing Float.NaN as y means only x decides which entry is returned.
                    dataSet?.getEntryForXValue(it, Float.NaN)
                }
            }
            else -> {
                null
            }
        }
    }

    private fun getXMaxEntry(chartSet: ChartSet?, selectedTab: DistributionTab): Entry? {
        return getEntryByX(chartSet, getXMax(chartSet), selectedTab)
    }

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * 將 Entry 轉換成 HighlightState
     * 根據 DistributionTab 不同，個每個 item 的百分比顯示算法也會有所不同。
     */
    private fun getHighlightingState(entry: Entry?, selectedTab: DistributionTab): HighlightingState {
        val highlightShareHolder = selectedTab.getHighlightShareHolder()
        // Without an entry, the state carries only the tab's share holder and default values.
        return entry?.let {
            selectedTab.getHighlightingState(entry.x, highlightShareHolder, entry.data)
        } ?: HighlightingState(highlightShareHolder = highlightShareHolder)
    }

    private fun updateDistributionItems(entry: Entry?, selectedTab: DistributionTab, stockId: String) {
        // Removing the old request from the composite also disposes it, so a slow older result
        // cannot replace newer items.
        itemsDisposable?.let { disposables.remove(it) }
        itemsDisposable = when (entry) {
            null -> {
                Single.just(emptyList<DistributionItem>())
            }
            else -> {
                Single
                    .fromCallable {
                        // The tab's item computation runs on the io scheduler, and results return
                        // on the main thread; an error shows an empty list.
                        selectedTab.getDistributionItems(entry.data, stockId)
                    }
                    .subscribeOn(Schedulers.io())
            }
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    _state.value = currentState.copy(distributionItems = it)
                },
                onError = {
                    _state.value = currentState.copy(distributionItems = emptyList())
                }
            ).addTo(disposables)
    }
}
