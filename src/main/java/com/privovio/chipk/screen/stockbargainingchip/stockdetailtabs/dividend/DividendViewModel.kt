/*
 * Loads and holds the state for a stock's dividend tab: a dividend summary, a history grid and a
 * combined chart. When setStockId changes the stock, fetchDividendHistory starts two streams. The
 * use-case result goes through updateDividend, which derives the summary and grid. Each chart
 * emission has its stock-price line rescaled by compressStockPrice before updateChart stores it.
 * Every update writes a copy of one DividendViewState to a single LiveData, so fields set by one
 * path survive updates from the others. Highlight and long-press calls change only the
 * highlighting fields.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.dividend

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.privovio.chipk.screen.grid.GridData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Locale

import module.DATE_FORMATTER_SLASH
import module.TimeUtils
import module.charts.ChartSet
import module.charts.TimeRange
import module.charts.addOrReplaceDataSet
import module.charts.copy
import module.charts.createEmptyCombinedData
import module.charts.dividend.DividendHistoryChart
import module.charts.dividend.DividendHistoryLabel
import module.usecase.dividend.DividendHistory
import module.usecase.dividend.DividendHistoryUseCase

/**
 * 配股配息ViewModel
 */
class DividendViewModel(
    private val dividendHistoryUseCase: DividendHistoryUseCase
) : ViewModel() {

    /**
     * Holds both fetch subscriptions; they are cleared when the stock changes and disposed when
     * the ViewModel is cleared.
     */
    private val disposables = CompositeDisposable()

    private val _state: MutableLiveData<DividendViewState> by lazy {
        MutableLiveData(
            DividendViewState()
        )
    }
    val state: LiveData<DividendViewState>
        get() = _state
    /**
     * Never null in practice, because the LiveData starts with a DividendViewState and is only
     * ever assigned copies of it.
     */
    private val currentState: DividendViewState
        get() = _state.value!!
    private var stockId: String = ""

    fun setStockId(stockId: String) {
        // Passing the same id again does nothing, so the data is not fetched twice.
        if (this.stockId != stockId) {
            this.stockId = stockId
            // Empties the chart and grid before fetching, so the previous stock's data is not
            // shown while the new requests are pending.
            _state.value = currentState.copy(
                combinedData = createEmptyCombinedData(),
                gridData = null
            )
            fetchDividendHistory(this.stockId)
        }
    }

    fun setHighlightEntry(entry: Entry?) {
        _state.value = currentState.copy(
            highlightingState = getHighlightingState(entry)
        )
    }

    /**
     * Both fields go in one copy, so observers get a single update.
     */
    fun setLongPressing(longPressing: Boolean, entry: Entry?) {
        _state.value = currentState.copy(
            longPressing = longPressing,
            highlightingState = getHighlightingState(entry)
        )
    }

    private fun fetchDividendHistory(stockId: String) {
        // Cancels the previous stock's requests, so a late result cannot overwrite state for the
        // new stock.
        disposables.clear()
        // An empty id leaves the state reset and starts no requests.
        if (stockId.isNotEmpty()) {
            // Results are observed on the main thread because they are written with LiveData's
            // value setter.
            dividendHistoryUseCase(stockId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = this::updateDividend
                ).addTo(disposables)

            // Unlike the single use-case result, every emitted ChartSet reaches updateChart, and
            // each one replaces the chart data.
            ChartSet(
                stockId = stockId,
                timeRange = TimeRange.YEAR,
                charts = listOf(
                    DividendHistoryChart(
                        dividendHistoryLabels = listOf(
                            DividendHistoryLabel.StockAndCashDividend,
                            DividendHistoryLabel.StockPrice,
                            DividendHistoryLabel.DividendYield
                        )
                    )
                )
            ).getChartData()
                .map(::compressStockPrice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = this::updateChart)
                .addTo(disposables)
        }
    }

    // 將股價線縮放至殖利率的數值範圍
    private fun compressStockPrice(chartSet: ChartSet): ChartSet {
        // Returns chartSet unchanged unless both the stock-price and dividend-yield data sets are
        // present.
        return DividendHistoryLabel.StockPrice.getDataSet(chartSet.combinedData)?.let { stockPriceDataSet ->
            val dividendYieldDataSet: IBarLineScatterCandleBubbleDataSet<*>? =
                DividendHistoryLabel.DividendYield.getDataSet(chartSet.combinedData)

            if (dividendYieldDataSet != null) {
                val yMinOfDividendYield = dividendYieldDataSet.yMin
                val yDeltaToYMaxOfDividendYield =
                    dividendYieldDataSet.yMax - dividendYieldDataSet.yMin
                val yDeltaToYMaxOfStockPrice = stockPriceDataSet.yMax - stockPriceDataSet.yMin
                // Gain maps the stock-price range onto the dividend-yield range, e.g. yield 2..6
                // and price 40..80 give gain 4/40 = 0.1, so price 60 becomes (60-40)*0.1+2 = 4. A
                // flat price series has a zero denominator, so gain is 0 and the line sits at the
                // dividend-yield minimum.
                val gain = if (yDeltaToYMaxOfStockPrice != 0f) {
                    yDeltaToYMaxOfDividendYield / yDeltaToYMaxOfStockPrice
                } else 0f
                val yMinOfStockPrice = stockPriceDataSet.yMin
                // Only y is rescaled; x and each entry's data payload are kept, so highlighting
                // still resolves to the same record.
                val stockPriceEntries = stockPriceDataSet.values.map { oldEntry ->
                    Entry(
                        oldEntry.x,
                        (oldEntry.y - yMinOfStockPrice) * gain + yMinOfDividendYield,
                        oldEntry.data
                    )
                }
                // The rescaled set is added to the copy returned by copy(), and the result goes
                // back inside a copied ChartSet.
                val newChartData =
                    chartSet.combinedData.copy().apply {
                        addOrReplaceDataSet(
                            DividendHistoryLabel.StockPrice.createDataSetFromEntries(
                                stockPriceEntries
                            ),
                            true
                        )
                    }
                chartSet.copy(
                    combinedData = newChartData
                )
            } else chartSet
        } ?: chartSet
    }

    private fun updateChart(chartSet: ChartSet) {
        _state.value = currentState.copy(
            combinedData = chartSet.combinedData
        )
    }

    private fun updateDividend(response: List<DividendHistory>) {
        // The first record seeds the fold, and each later record whose cash ex-dividend date
        // parses to a time after now replaces it. For [past A, future B, future C] the result is
        // C. When no later record has a future date, it is the first record.
        val nearestDividendHistory = ((response as Iterable<DividendHistory>).fold(null) { nearest: DividendHistory?, dividendHistory: DividendHistory ->
            if (nearest == null) {
                dividendHistory
            } else {
                val dividendHistoryCalendar = TimeUtils.getDtnoTime(dividendHistory.cashExDividendDate)
                if (dividendHistoryCalendar?.after(Calendar.getInstance()) == true) {
                    dividendHistory
                } else nearest
            }
        })

        // A missing record or a date that cannot be parsed shows as "-".
        val cashExDividendDate = TimeUtils.getDtnoTime(nearestDividendHistory?.cashExDividendDate)
            ?.run { DATE_FORMATTER_SLASH.format(this.time) ?: "-" } ?: "-"
        val cashPaymentDate = TimeUtils.getDtnoTime(nearestDividendHistory?.cashPaymentDate)
            ?.run { DATE_FORMATTER_SLASH.format(this.time) ?: "-" } ?: "-"

        // Taken from the first record only; an empty response gives NaN.
        val averageDividendYield =
            response.firstOrNull()?.averageDividendYield ?: Double.NaN

        val currentCalendar = Calendar.getInstance(Locale.TAIWAN)
        val currentYear = currentCalendar.get(Calendar.YEAR)

        // Keeps records with a real, nonzero cash dividend whose ex-dividend date parses, is
        // before now, and falls in the current calendar year or the four before it.
        val diviRecoveryCaList = response.mapNotNull {
            if (it.cashDividend.isNaN() || it.cashDividend == 0.0) return@mapNotNull null
            it
        }.filter {
            val value = it.cashExDividendDate
            val cashExDividendDateCa = TimeUtils.getDtnoTime(value) ?: return@filter false
            val cashExDividendDateCaYear = cashExDividendDateCa.get(Calendar.YEAR)
            cashExDividendDateCa.before(currentCalendar) &&
                    (currentYear - cashExDividendDateCaYear) < 5
        }

        // If any kept record has a recovery day count of zero or less, the text "曾未填息" is shown
        // instead of an average.
        val averageRecoverDividendDate = if (diviRecoveryCaList.any { it.recoverDividendDate <= 0 }) {
            "曾未填息"
        } else {
            // Integer average: counts 10, 15 and 20 give 45 / 3 = "15 天", while 10 and 15 give 25
            // / 2 = "12 天". An empty list sums to 0 and shows "-".
            diviRecoveryCaList.sumOf { it.recoverDividendDate }.run {
                if (this == 0 || diviRecoveryCaList.isEmpty()) {
                    "-"
                } else {
                    "${this / diviRecoveryCaList.size} 天"
                }
            }
        }

        // The columns render the full response, not the filtered list; the horizontal weights set
        // each column's relative width.
        val gridData = GridData(
            gridItems = listOf(
                DividendGridCell.Date(
                    horizontalWeight = 79f
                ),
                DividendGridCell.CashDividend(
                    horizontalWeight = 68f
                ),
                DividendGridCell.ShareDividend(
                    horizontalWeight = 68f
                ),
                DividendGridCell.DividendYield(
                    horizontalWeight = 77f
                ),
                DividendGridCell.RecoverDateSpend(
                    horizontalWeight = 68f
                )
            ),
            data = response
        )
        // Leaves the chart and highlighting fields as they are, so the chart stream's results are
        // kept.
        _state.value = currentState.copy(
            averageDividendYield = averageDividendYield,
            averageRecoverDividendDate = averageRecoverDividendDate,
            gridData = gridData,
            latestExDividendDate = cashExDividendDate,
            latestPaymentDate = cashPaymentDate
        )
    }

    /**
     * A null entry clears the highlight, with x 0 and no record. Otherwise the record comes from
     * the entry through the state's dataSetLabel.
     */
    private fun getHighlightingState(entry: Entry?): DividendViewState.HighlightingState {
        return if (entry == null) DividendViewState.HighlightingState(
            highlightX = 0f,
            highlightDividendHistory = null
        )
        else {
            DividendViewState.HighlightingState(
                highlightX = entry.x,
                highlightDividendHistory = currentState.dataSetLabel.getExtraData(entry)
            )
        }
    }

    override fun onCleared() {
        // Unlike clear(), dispose() also disposes anything added afterwards.
        disposables.dispose()
    }
}
