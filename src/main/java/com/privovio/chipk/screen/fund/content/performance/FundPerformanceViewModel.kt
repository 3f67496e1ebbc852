/*
 * Builds a chart comparing one fund's percent change in net asset value with the 0050 series over
 * a chosen period, and exposes it as LiveData view state. setPeriod and setFund call
 * fetchFundPerformance only when the value differs from the current state. That method cancels any
 * load in progress, publishes the new fund and period with empty chart data, and then zips two
 * use-case calls on an io thread. The combine step turns both lists into line entries aligned by
 * the fund's trading-day index, and the result replaces chartData on the main thread. Pending work
 * is disposed in onCleared.
 */
package com.privovio.chipk.screen.fund.content.performance

import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.screen.fund.content.NetAssetValueEntryExtraData
import com.privovio.chipk.screen.fund.content.Period
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import module.usecase.fundnetassetvalue.FundNetAssetValue
import module.usecase.fundnetassetvalue.FundNetAssetValueUseCase

class FundPerformanceViewModel(
    private val fundNetAssetValueUseCase: FundNetAssetValueUseCase
) : ViewModel() {

    companion object {
        private const val FUND_ID_0050 = "98636601"
        private const val FUND_PERFORMANCE_DATA_SET_LABEL = "fundPerformanceDataSetLabel"
        private const val FUND_0050_PERFORMANCE_DATA_SET_LABEL =
            "fund0050PerformanceDataSetLabel"
    }

    private val disposables by lazy { CompositeDisposable() }
    private val _state by lazy { MutableLiveData(FundPerformanceViewState()) }
    val state: LiveData<FundPerformanceViewState> get() = _state

    /**
     * Never null, because _state is created with an initial FundPerformanceViewState.
     */
    private val currentState: FundPerformanceViewState
        get() = _state.value!!

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * A repeat of the current period is ignored, so selecting it again does not refetch.
     */
    fun setPeriod(period: Period) {
        if (period != currentState.period) {
            fetchFundPerformance(currentState.fundId, period)
        }
    }

    fun setFund(fundId: String) {
        if (fundId != currentState.fundId) {
            fetchFundPerformance(fundId, currentState.period)
        }
    }

    private fun fetchFundPerformance(fundId: String, period: Period) {
        // Cancels the previous zip so that only the latest fund and period can write chartData.
        disposables.clear()

        // Publishes the new selection at once with empty chart data, so the chart clears while
        // loading.
        _state.value = currentState.copy(fundId = fundId, period = period, chartData = CombinedData())

        // Both lists are requested together, and the combine function runs only after both
        // succeed.
        Single.zip(
            fundNetAssetValueUseCase(fundId),
            fundNetAssetValueUseCase(FUND_ID_0050),
            BiFunction<List<FundNetAssetValue>, List<FundNetAssetValue>, CombinedData> { netAssetValues, netAssetValues0050 ->
                val sortedNetAssetValues = netAssetValues.sortedBy { netAssetValue ->
                    netAssetValue.date.timeInMillis
                }.takeLast(period.tradeDay)
                // These dates are in ascending order from the sort above, which binarySearch
                // requires. takeLast(period.tradeDay) has already kept only the most recent
                // entries, or all of them when there are fewer.
                val netAssetValueDates = sortedNetAssetValues.map(FundNetAssetValue::date)
                // Keep only the 0050 values whose dates also appear in the fund's period
                val dates0050 = netAssetValues0050.filter { netAssetValue ->
                    val index = netAssetValueDates.binarySearch(netAssetValue.date)
                    index >= 0
                }

                // Groups the matching 0050 values by date. When a date repeats, only the first
                // value for that date is used in the chart.
                val date0050ToNetAssetValue0050DataMap = mutableMapOf<Calendar, MutableList<FundNetAssetValue>>()
                dates0050.forEach { date0050 ->
                    var data = date0050ToNetAssetValue0050DataMap[date0050.date]
                    if (data == null) {
                        data = mutableListOf()
                        date0050ToNetAssetValue0050DataMap[date0050.date] = data
                    }
                    data.add(date0050)
                }

                // Performance is measured relative to the earliest value of each series
                val fundBaseNetAssetValue =
                    sortedNetAssetValues.firstOrNull()?.netAssetValue ?: 0.0
                // The 0050 base is the first value on the earliest matched date. Because matches
                // are limited to the fund's dates, both series start from the fund's window when
                // that first date exists in both.
                val fund0050BaseNetAssetValue = date0050ToNetAssetValue0050DataMap.minBy { (date, _) ->
                    date.timeInMillis
                }?.value?.firstOrNull()?.netAssetValue ?: 0.0

                val lineDataSetOfFundPerformance = mutableListOf<Entry>()
                val lineDataSetOf0050Performance = mutableListOf<Entry>()
                sortedNetAssetValues.forEachIndexed { index, netAssetValue ->
                    val netAssetValueDate = netAssetValue.date
                    // Example: a base of 20.0 and a value of 21.0 give (21 - 20) / 20 * 100 = 5
                    // percent.
                    val fundPerformance =
                        (netAssetValue.netAssetValue - fundBaseNetAssetValue) / fundBaseNetAssetValue * 100

                    // X is the index in the fund's sorted list, so both lines share an x axis by
                    // trading day. The extra data carries the date and the raw value for each
                    // point.
                    lineDataSetOfFundPerformance.add(
                        Entry(
                            index.toFloat(),
                            fundPerformance.toFloat(),
                            NetAssetValueEntryExtraData(
                                date = netAssetValue.date,
                                netAssetValue = netAssetValue.netAssetValue
                            )
                        )
                    )
                    // A day without a 0050 value gets no 0050 entry. Later entries keep their own
                    // index, so their points stay aligned with the fund's days.
                    date0050ToNetAssetValue0050DataMap[netAssetValueDate]?.firstOrNull()?.let { netAssetValue0050 ->
                        val _0050Performance =
                            (netAssetValue0050.netAssetValue - fund0050BaseNetAssetValue) / fund0050BaseNetAssetValue * 100

                        lineDataSetOf0050Performance.add(
                            Entry(
                                index.toFloat(),
                                _0050Performance.toFloat(),
                                NetAssetValueEntryExtraData(
                                    date = netAssetValue.date,
                                    netAssetValue = netAssetValue0050.netAssetValue
                                )
                            )
                        )
                    }
                }

                // The fund series is added first and the 0050 series second. Both hide circles and
                // value labels, and they differ only in colour.
                val lineData = LineData(
                    LineDataSet(
                        lineDataSetOfFundPerformance.toList(),
                        FUND_PERFORMANCE_DATA_SET_LABEL
                    ).apply {
                        setDrawCircles(false)
                        setDrawValues(false)
                        color = Color.parseColor("#ff9f02")
                    },
                    LineDataSet(
                        lineDataSetOf0050Performance.toList(),
                        FUND_0050_PERFORMANCE_DATA_SET_LABEL
                    ).apply {
                        setDrawCircles(false)
                        setDrawValues(false)
                        color = Color.parseColor("#8a8a8a")
                    }
                )

                // Wraps the lines in CombinedData, which is the type the view state holds.
                CombinedData().apply {
                    setData(lineData)
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { combinedData ->
                    _state.value = currentState.copy(chartData = combinedData)
                }
            ).addTo(disposables)
    }
}
