/*
 * Shows how much of one stock a fund held over recent months or quarters, as a bar chart and a
 * table, and keeps the screen state in one LiveData. setFundId and setStock go through
 * fetchContent only when an input differs from the current state. fetchContent cancels any history
 * load still running, stores the new inputs, fetches the stock name again only if the stock
 * changed, then loads the history. The history is reshaped off the main thread into six chart bars
 * and six table rows, and the result is merged into the state on the main thread.
 */
package com.privovio.chipk.screen.fund.content.heldstockhistory

import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.screen.fund.FundPeriod
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.formatter.ValueFormatter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.MONTH_FORMATTER_SLASH
import module.TimeUtils
import module.usecase.fundheldstockhistory.FundHeldStockHistoryUseCase
import module.usecase.fundheldstockhistory.Period
import module.usecase.stocknamemap.StockNameMappingUseCase
import java.text.SimpleDateFormat
import java.util.Calendar

class FundHeldStockViewModel(
    private val stockNameMappingUseCase: StockNameMappingUseCase,
    private val fundHeldStockHistoryUseCase: FundHeldStockHistoryUseCase
) : ViewModel() {

    companion object {

        private const val STOCK_HELD_BY_FUND_PERCENTAGE_DATA_SET_LABEL = "StockHeldByFundPercentageDataSetLabel"
        private const val MonthPerMonth = 1
        private const val MonthPerQuarter = 3
    }

    /**
     * Holds only history loads, so a new fund or period cancels them without touching the
     * stock-name lookup in stockNameDisposables.
     */
    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    private val stockNameDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    private val _state: MutableLiveData<FundHeldStockViewState> by lazy {
        MutableLiveData(FundHeldStockViewState())
    }
    val state: LiveData<FundHeldStockViewState>
        get() = _state

    /**
     * The `!!` holds because `_state` is created with an initial FundHeldStockViewState and is
     * only ever set to copies.
     */
    private val currentState: FundHeldStockViewState
        get() = _state.value!!

    fun setFundId(fundId: String) {
        if (currentState.fundId != fundId) {
            fetchContent(
                fundId = fundId,
                stockId = currentState.stockId,
                period = currentState.period
            )
        }
    }

    fun setStock(stockId: String, period: FundPeriod) {
        if (currentState.stockId != stockId || currentState.period != period) {
            fetchContent(
                fundId = currentState.fundId,
                stockId = stockId,
                period = period
            )
        }
    }

    /**
     * Dispose is final, unlike the clear calls in fetchContent, because no more loads can start
     * after the ViewModel is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
        stockNameDisposables.dispose()
        super.onCleared()
    }

    private fun fetchContent(fundId: String, stockId: String, period: FundPeriod) {
        // Clearing drops a history load still in flight, so an older result can't overwrite the
        // state for the new inputs.
        disposables.clear()
        // This is read before the state is updated, because afterwards the old and new stock ids
        // would always match.
        val isStockChanged = currentState.stockId != stockId
        _state.value = currentState.copy(
            fundId = fundId,
            stockId = stockId,
            period = period
        )
        if (isStockChanged) {
            stockNameDisposables.clear()
            fetchStockName(stockId)
        }
        fetchHeldHistory(fundId, stockId, period)
    }

    private fun fetchStockName(stockId: String) {
        stockNameMappingUseCase.mapOrDefault(stockId, "")
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                // Blanks the previous stock's name while the new lookup runs.
                _state.value = currentState.copy(stockName = "")
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { stock ->
                    _state.value = currentState.copy(stockName = stock.name)
                }
            )
            .addTo(stockNameDisposables)
    }

    private fun fetchHeldHistory(fundId: String, stockId: String, period: FundPeriod) {
        val historyPeriod = when (period) {
            FundPeriod.Month -> Period.Month
            FundPeriod.Quarter -> Period.Quarter
        }
        // Loads on io and reshapes on computation; the state is written on the main thread, which
        // LiveData.setValue requires.
        fundHeldStockHistoryUseCase
            .invoke(stockId, historyPeriod)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .map { allFundsHeldStock ->
                // 該基金的歷史記錄
                val fundHistories = allFundsHeldStock.filter { it.fundId == fundId }

                // 最後一筆資料的更新時間
                val updateDate = fundHistories.maxByOrNull { it.date.timeInMillis }?.date?.clone() as? Calendar

                // 陣列在前，日期較舊:
                //   O O O O O O   月圖中間補空
                //   O O
                //   O O O O       季圖中間補空
                val calendars = updateDate?.let { calendar ->
                    val monthDistance = when (period) {
                        FundPeriod.Month -> MonthPerMonth
                        FundPeriod.Quarter -> MonthPerQuarter
                    }
                    mutableListOf<Calendar>().apply {
                        // Builds six dates, oldest first, stepping back from the latest record:
                        // with a monthly period the offsets are -5 to 0 months, with a quarterly
                        // period they are -15, -12, -9, -6, -3 and 0 months.
                        for (i in 5 downTo 0) {
                            add((calendar.clone() as Calendar).apply { add(Calendar.MONTH, -i * monthDistance) })
                        }
                    }.toList()
                }?: emptyList()

                val labelFormatter = object {
                    // Uses a clone of the shared formatter, since this code runs on a computation
                    // thread; if the clone is not a SimpleDateFormat, the label becomes "-".
                    private val monthFormatter by lazy { MONTH_FORMATTER_SLASH.clone() as? SimpleDateFormat }
                    fun format(date: Calendar): String {
                        return when (period) {
                            FundPeriod.Month -> monthFormatter?.format(date.time) ?: "-"
                            FundPeriod.Quarter -> { "${date.get(Calendar.YEAR)}/Q${TimeUtils.getQuarter(date).toString()}" }
                        }
                    }
                    fun formatChartLabel(date: Calendar): String {
                        // Keeps the last five characters, so a quarter label like "YYYY/Qn" loses
                        // the first two digits of its year.
                        return format(date).takeLast(5)
                    }
                }

                val chartEntries = ArrayList<BarEntry>()
                calendars.forEachIndexed { index, calendar ->
                    val label = labelFormatter.formatChartLabel(calendar)
                    // Calendar equality needs an exact match with a derived date, so a record at a
                    // different instant leaves that slot empty.
                    val history = fundHistories.find { it.date == calendar }
                    val value = (history?.holdingPercentage ?: 0.0).toFloat()
                    // The x value is the slot index 0 to 5, and the extra data gives the chart
                    // view the record, which may be null, and its label.
                    chartEntries.add(BarEntry(index.toFloat(), value, EntryExtraData(history, label)))
                }

                val set = BarDataSet(chartEntries, STOCK_HELD_BY_FUND_PERCENTAGE_DATA_SET_LABEL)
                set.color = Color.parseColor("#ff9f02")
                set.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // Only zero-height bars get text: a period with no record, or a holding of
                        // zero. All other bars show an empty label.
                        return when (value) {
                            0f -> "未上榜"
                            else -> { "" }
                        }
                    }
                }
                set.valueTextSize = 13f
                set.valueTextColor = Color.WHITE
                val data = BarData(set)
                data.barWidth = 0.5f

                val combinedData = CombinedData()
                combinedData.setData(data)

                // The table lists periods newest first, the reverse of the chart's order.
                val viewFundHeldStocks = calendars
                    .sortedByDescending { it.timeInMillis }
                    .map { calendar ->
                        val history = fundHistories.find { it.date == calendar }
                        val tableLabel = labelFormatter.format(calendar)
                        // A missing period is marked by -1 shares and a NaN percentage, not by
                        // zero.
                        ViewFundHeldStockHistory(
                            date = tableLabel,
                            holdingThousandShare = history?.heldThousandVolume ?: -1L,
                            holdingPercentage = history?.holdingPercentage ?: Double.NaN
                        )
                    }
                // updateDate is null when the fund has no records for this stock, and then the
                // chart and the table are both empty.
                HeldHistoryResult(viewFundHeldStocks, combinedData, updateDate)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { result ->
                    _state.value = currentState.copy(
                        updateDate = result.updateDate,
                        chartData = result.chartData,
                        content = result.viewFundHeldStocks
                    )
                }
            )
            .addTo(disposables)
    }
}
