/*
 * Drives the legal person tab of a stock detail screen. Setting a stock id starts two independent
 * loads: a table from LegalPersonUseCase and a daily chart from ChartSet. Each result is merged
 * into one immutable LegalPersonViewState held in LiveData. Every update copies the current state,
 * so fields set by one load survive the other. Switching tab reloads only the chart, while long
 * presses and highlights change only highlightingState.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legalperson

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.privovio.chipk.screen.grid.GridData
import com.github.mikephil.charting.data.BarEntry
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
import module.charts.DataSetLabel
import module.charts.TimeRange
import module.charts.isEntriesEmpty
import module.charts.legalperson.LegalPersonLabel
import module.usecase.legalperson.LegalPerson
import module.usecase.legalperson.LegalPersonUseCase

class LegalPersonViewModel(private val legalPersonUseCase: LegalPersonUseCase) : ViewModel() {

    private val chartDisposable = CompositeDisposable()
    private val tableDisposable = CompositeDisposable()

    private val _state: MutableLiveData<LegalPersonViewState> by lazy { MutableLiveData(LegalPersonViewState()) }

    val state: LiveData<LegalPersonViewState> get() = _state

    /**
     * Non-null because _state starts with a default LegalPersonViewState and is only ever assigned
     * copies of it.
     */
    private val currentViewState: LegalPersonViewState get() = _state.value!!

    /**
     * Kept so selectTab can reload the chart; while it is still empty, chart loads end in an Empty
     * StockId error.
     */
    private var stockId = ""

    /**
     * Marks Loading once and then starts both fetches; whichever finishes first sets Finished, so
     * Finished does not mean both have arrived.
     */
    fun setStockId(stockId: String) {
        this.stockId = stockId
        _state.value = currentViewState.copy(workingState = WorkingState.Loading)

        fetchLegalPerson(stockId)
        fetchLegalPersonChart(stockId, currentViewState.legalPersonTab)
    }

    fun selectTab(legalPersonTab: LegalPersonTab) {
        _state.value = currentViewState.copy(workingState = WorkingState.Loading, legalPersonTab = legalPersonTab)
        fetchLegalPersonChart(stockId, legalPersonTab)
    }

    fun setLongPressing(longPressing: Boolean, entry: Entry? = null) {
        _state.value = currentViewState.copy(longPressing = longPressing, highlightingState = getHighlightingState(entry))
    }

    /**
     * A null entry resets to x = NaN with no legal person; otherwise the legal person is looked up
     * for the entry through the dataSetLabel currently in state.
     */
    private fun getHighlightingState(entry: Entry?) : LegalPersonViewState.HighlightingState {
        return if (entry == null) {
            LegalPersonViewState.HighlightingState()
        } else {
            LegalPersonViewState.HighlightingState(
                highlightX = entry.x,
                highlightLegalPerson = currentViewState.dataSetLabel.getExtraData(
                    entry
                )
            )
        }
    }

    fun setHighlightEntry(entry: Entry?) {
        _state.value = currentViewState.copy(highlightingState = getHighlightingState(entry))
    }

    private fun fetchLegalPersonChart(stockId: String, legalPersonTab: LegalPersonTab) {
        if (stockId.isNotEmpty()) {
            ChartSet(stockId, TimeRange.DAY, charts = legalPersonTab.charts)
                .getChartData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ChartSetObserver() {

                    override fun onSubscribe(d: Disposable) {
                        // Clearing before adding drops any chart request still running, so after
                        // quick tab switches only the newest subscription can deliver onNext.
                        chartDisposable.clear()
                        chartDisposable.add(d)
                    }

                    override fun onNext(newChartSet: ChartSet) {
                        showFinish(newChartSet)
                    }

                    override fun onError(e: Throwable) {
                        showError("fetchLegalPersonChart failed", e)
                    }
                })
        } else {
            showError("Empty StockId")
        }
    }

    private fun fetchLegalPerson(stockId: String) {
        // Disposes a previous table request so a late result for an older stock id cannot
        // overwrite the new grid.
        tableDisposable.clear()

        // The use case runs on the io scheduler, and results come back on the main thread, where
        // assigning _state.value is allowed.
        legalPersonUseCase(stockId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { t ->
                    showError("fetch Legal Person failed", t)
                },
                onSuccess = { data ->

                    val cells = listOf(
                        LegalPersonGridCell.Date(54f),
                        LegalPersonGridCell.ForeignBoughtSold(80f),
                        LegalPersonGridCell.EntrustBoughtSold(72f),
                        LegalPersonGridCell.DealerBoughtSold(81f),
                        LegalPersonGridCell.InstitutionalInvestorsBoughtSold(89f)
                    )

                    val gridData = GridData(cells, data)

                    showFinish(gridData)
                }
            )
            .addTo(tableDisposable)
    }

    private fun showFinish(gridData: GridData<LegalPerson>) {
        _state.value = currentViewState.copy(workingState = WorkingState.Finished, gridData = gridData)
    }


    /**
     * The label comes from the tab in state when the result arrives, which matches the requested
     * tab because a tab switch disposes the older request first. If that tab's data set has no
     * entries, isHideChart becomes true, but combinedData is still stored.
     */
    private fun showFinish(newChartSet: ChartSet) {
        val label : LegalPersonLabel<BarEntry> = when (currentViewState.legalPersonTab) {
            LegalPersonTab.InstitutionalInvestorsBoughtSold -> LegalPersonLabel.InstitutionalInvestorsBoughtSold
            LegalPersonTab.ForeignBoughtSold -> LegalPersonLabel.ForeignBoughtSold
            LegalPersonTab.EntrustBoughtSold -> LegalPersonLabel.EntrustBoughtSold
            LegalPersonTab.DealerBoughtSold -> LegalPersonLabel.DealerBoughtSold
        }

        val entryEmpty = label.getDataSet(newChartSet.combinedData).isEntriesEmpty()
        _state.value = currentViewState.copy(
            workingState = WorkingState.Finished,
            isHideChart = entryEmpty,
            combinedData = newChartSet.combinedData
        )
    }

    /**
     * Keeps every other field, so the last grid or chart stays in state next to the error.
     */
    private fun showError(message: String, throwable: Throwable? = null) {
        _state.value = currentViewState.copy(workingState = WorkingState.Error(message, throwable))
    }

    /**
     * dispose, unlike clear, also disposes anything added later, so no result can reach _state
     * after the ViewModel is gone.
     */
    override fun onCleared() {
        tableDisposable.dispose()
        chartDisposable.dispose()
        super.onCleared()
    }
}
