/*
 * Drives a securities-lending screen for one stock. It loads a table of lending records and a
 * chart for the selected tab, and publishes both through a single LiveData view state. setStockId
 * must be called first: it stores the id, marks the state Loading and starts both fetches.
 * selectTab, setLongPressing and setHighlightEntry then build each new state by copying the
 * current one. Table and chart subscriptions live in separate composite disposables, so a new
 * request cancels only the older request of the same kind.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.securitieslending

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.privovio.chipk.screen.grid.GridData
import com.github.mikephil.charting.data.Entry

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import module.WorkingState
import module.charts.ChartSet
import module.charts.ChartSetObserver
import module.charts.TimeRange
import module.charts.addOrReplaceDataSet
import module.charts.copy
import module.charts.isEntriesEmpty
import module.charts.securitieslending.SecuritiesLendingLabel
import module.usecase.securitieslending.SecuritiesLending
import module.usecase.securitieslending.SecuritiesLendingUseCase

class SecuritiesLendingViewModel(
    private val securitiesLendingUseCase: SecuritiesLendingUseCase,
) : ViewModel() {

    /**
     * Holds at most the latest table subscription, because fetchSecuritiesLending clears it before
     * subscribing; chartDisposable plays the same role for chart requests.
     */
    private val tableDisposable = CompositeDisposable()
    private val chartDisposable = CompositeDisposable()

    /**
     * Starts with a default view state, so the value is never null when currentViewState reads it.
     */
    private val _state: MutableLiveData<SecuritiesLendingViewState> by lazy {
        MutableLiveData(SecuritiesLendingViewState())
    }
    val state: LiveData<SecuritiesLendingViewState>
        get() = _state

    /**
     * Every update copies this value, so any field not named in a copy keeps its previous content.
     */
    private val currentViewState: SecuritiesLendingViewState
        get() = _state.value!!
    /**
     * Stays empty until setStockId runs, and an empty id makes the chart fetch report an Error, so
     * calling selectTab before setStockId ends in the Error state.
     */
    private var stockId = ""

    fun setStockId(stockId: String) {
        this.stockId = stockId

        _state.value = currentViewState.copy(workingState = WorkingState.Loading)

        fetchSecuritiesLending(stockId)

        // Uses the tab already held in state, which is the default one on the first call.
        fetchSecuritiesLendingChart(stockId, securitiesLendingTab = currentViewState.securitiesLendingTab)
    }

    fun selectTab(securitiesLendingTab: SecuritiesLendingTab) {
        // The tab is stored before fetching because scaleStockPriceIfNeed and the chart showFinish
        // read the tab from state, not from this argument.
        _state.value = currentViewState.copy(workingState = WorkingState.Loading, securitiesLendingTab = securitiesLendingTab)
        fetchSecuritiesLendingChart(stockId, securitiesLendingTab)
    }

    /**
     * With the default null entry, the highlight is reset to an empty HighlightingState while the
     * long-press flag is updated.
     */
    fun setLongPressing(longPressing: Boolean, entry: Entry? = null) {
        _state.value = currentViewState.copy(
            longPressing = longPressing,
            highlightingState = getHighlightingState(entry)
        )
    }

    /**
     * A null entry gives the default HighlightingState, which clears any highlight. A non-null
     * entry keeps its x and has its extra data looked up through the state's dataSetLabel and cast
     * to SecuritiesLending.
     */
    private fun getHighlightingState(entry: Entry?): SecuritiesLendingViewState.HighlightingState {
        return entry?.let {
            SecuritiesLendingViewState.HighlightingState(
                highlightX = it.x,
                highlightSecuritiesLending = currentViewState.dataSetLabel.getExtraData(it) as SecuritiesLending
            )
        } ?: SecuritiesLendingViewState.HighlightingState()
    }

    /**
     * Unlike setLongPressing, this leaves the longPressing flag as it is.
     */
    fun setHighlightEntry(entry: Entry?) {
        _state.value = currentViewState.copy(
            highlightingState = getHighlightingState(entry)
        )
    }

    private fun fetchSecuritiesLendingChart(stockId: String, securitiesLendingTab: SecuritiesLendingTab) {
        if (stockId.isNotEmpty()) {
            // Requests day-range data for the charts belonging to the given tab.
            ChartSet(
                stockId = stockId,
                timeRange = TimeRange.DAY,
                charts = securitiesLendingTab.charts
            )
                .getChartData()
                .map {
                    scaleStockPriceIfNeed(it, currentViewState.securitiesLendingTab)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ChartSetObserver() {
                    // Clearing here drops any earlier chart request, so only the newest one can
                    // deliver a result or an error into state.
                    override fun onSubscribe(d: Disposable) {
                        chartDisposable.clear()
                        chartDisposable.add(d)
                    }

                    override fun onNext(newChartSet: ChartSet) {
                        showFinish(newChartSet)
                    }

                    override fun onError(e: Throwable) {
                        showError("fetchSecuritiesLendingChart failed", e)
                    }
                })
            // The state stays Loading until onNext sets Finished with the data.
        } else {
            // No request is made, and the Error carries no throwable.
            showError("Empty StockId")
        }
    }

    /**
     * Only MarginTrading and ShortSelling are rescaled, against their balance series. For any
     * other tab, or when the price or balance data set is missing, the input ChartSet is returned
     * unchanged.
     */
    private fun scaleStockPriceIfNeed(oldChartSet: ChartSet, tab: SecuritiesLendingTab): ChartSet {
        return when (tab) {
            SecuritiesLendingTab.MarginTrading,
            SecuritiesLendingTab.ShortSelling,
            -> {
                val stockPriceDataSet = SecuritiesLendingLabel.StockPrice.getDataSet(oldChartSet.combinedData)
                if (stockPriceDataSet != null) {
                    val secondYAxisDataSet = when (tab) {
                        SecuritiesLendingTab.MarginTrading -> SecuritiesLendingLabel.MarginTradingBalance
                        SecuritiesLendingTab.ShortSelling -> SecuritiesLendingLabel.ShortSellingBalance
                        else -> null
                    }?.getDataSet(oldChartSet.combinedData)
                    if (secondYAxisDataSet != null) {
                        // Linearly maps the price range onto the balance range so both share one
                        // y-axis. Example: prices 50..60 and balance 1000..3000 give scale 200, so
                        // a price of 55 becomes (55-50)*200+1000 = 2000. A flat price series (yMax
                        // equal to yMin) is drawn at the bottom of the balance range.
                        val priceRange = stockPriceDataSet.yMax - stockPriceDataSet.yMin
                        val scale = if (priceRange != 0f) {
                            (secondYAxisDataSet.yMax - secondYAxisDataSet.yMin) / priceRange
                        } else {
                            0f
                        }
                        // stockPriceEntry.y ==> newY
                        // newY = (entry.y - minStockPrice) * scale + minNewY
                        val minStockPrice = stockPriceDataSet.yMin
                        val minNewY = secondYAxisDataSet.yMin
                        val newStockPriceEntryList = stockPriceDataSet.values.map {
                            // x and the attached data are kept; only y is moved into the balance
                            // range.
                            Entry(it.x, (it.y - minStockPrice) * scale + minNewY, it.data)
                        }
                        // The rescaled series replaces the StockPrice data set in this data, and
                        // the result is returned in a copy of the ChartSet.
                        val newCombinedData = oldChartSet.combinedData.copy()
                        newCombinedData.addOrReplaceDataSet(
                            SecuritiesLendingLabel.StockPrice.createDataSetFromEntries(newStockPriceEntryList),
                            notifyDataChanged = true
                        )
                        oldChartSet.copy(combinedData = newCombinedData)
                    } else {
                        oldChartSet
                    }
                } else {
                    oldChartSet
                }
            }
            else -> oldChartSet
        }
    }

    private fun fetchSecuritiesLending(stockId: String) {
        // Drops any table request still running, so a slow earlier result cannot overwrite the
        // newer one.
        tableDisposable.clear()
        // The use case runs on the io scheduler, the grid is built on computation, and the result
        // is handled on the main thread, where LiveData.value may be set.
        securitiesLendingUseCase(stockId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .map { priceList ->
                val titleList = listOf(
                    SecuritiesLendingGridCell.Date(horizontalWeight = 54f),
                    SecuritiesLendingGridCell.MarginTradingDifference(horizontalWeight = 80f),
                    SecuritiesLendingGridCell.DayTradingVolume(horizontalWeight = 72f),
                    SecuritiesLendingGridCell.ShortSellingDifference(horizontalWeight = 80f),
                    SecuritiesLendingGridCell.ShortSellingCreditBalance(horizontalWeight = 89f)
                )
                // Pairs the five title cells, each with a fixed horizontal weight, with the
                // fetched list of records.
                GridData(titleList, priceList)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    showError("fetch Securities Lending failed", it)
                },
                onSuccess = {
                    showFinish(it)
                }
            )
            .addTo(tableDisposable)
    }

    /**
     * Both showFinish overloads set Finished. Whichever fetch completes first marks the state
     * Finished, even while the other fetch may still be running.
     */
    private fun showFinish(gridData: GridData<SecuritiesLending>) {
        _state.value = currentViewState.copy(
            workingState = WorkingState.Finished,
            gridData = gridData
        )
    }

    private fun showFinish(newChartSet: ChartSet) {
        // The when covers all four tabs and selects the data sets that decide whether the chart is
        // shown.
        val targetList = when (currentViewState.securitiesLendingTab) {
            SecuritiesLendingTab.MarginTrading -> listOf(
                SecuritiesLendingLabel.MarginTradingDifference,
                SecuritiesLendingLabel.MarginTradingBalance
            )
            SecuritiesLendingTab.ShortSelling -> listOf(
                SecuritiesLendingLabel.ShortSellingDifference,
                SecuritiesLendingLabel.ShortSellingBalance
            )
            SecuritiesLendingTab.ShortSellingMarginTradingRatio -> listOf(
                SecuritiesLendingLabel.ShortSellingMarginTradingRatio
            )
            SecuritiesLendingTab.ShortSellingCreditBalance -> listOf(
                SecuritiesLendingLabel.ShortSellingCreditBalance
            )
        }
        // The chart is hidden only if every selected set is empty. For example, on MarginTrading
        // an empty difference set with a non-empty balance set still shows the chart.
        val allEntriesEmpty = targetList
            .map {
                it.getDataSet(newChartSet.combinedData)
            }
            .all {
                it.isEntriesEmpty()
            }
        _state.value = currentViewState.copy(
            workingState = WorkingState.Finished,
            isHideChart = allEntriesEmpty,
            combinedData = newChartSet.combinedData
        )
    }

    /**
     * Only workingState changes, so data from an earlier success, such as gridData, remains in
     * state.
     */
    private fun showError(tag: String, throwable: Throwable? = null) {
        _state.value = currentViewState.copy(
            workingState = WorkingState.Error(whatHappened = tag, throwable = throwable)
        )
    }

    /**
     * Disposing both containers stops pending callbacks from writing to state after the ViewModel
     * is cleared.
     */
    override fun onCleared() {
        tableDisposable.dispose()
        chartDisposable.dispose()
        super.onCleared()
    }
}
