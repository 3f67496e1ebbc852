/*
 * Holds and publishes the chart state for one fund's net asset value history. setFund and
 * setPeriod start a load only when their value differs from the current state. Each load cancels
 * the previous one, publishes an empty chart, reads the values from the use case on an IO thread
 * and turns them into a single line data set. The result is posted on the main thread and replaces
 * only the chart field of the state.
 */
package com.privovio.chipk.screen.fund.content.netassetvalue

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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.usecase.fundnetassetvalue.FundNetAssetValueUseCase

class FundNetAssetValueViewModel(
    private val fundNetAssetValueUseCase: FundNetAssetValueUseCase
) : ViewModel() {
    /**
     * Cleared at the start of every load, so only the newest request can deliver a result.
     */
    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    private val _state: MutableLiveData<FundNetAssetValueViewState> by lazy {
        val viewState = FundNetAssetValueViewState()
        MutableLiveData(viewState)
    }

    val state: LiveData<FundNetAssetValueViewState>
        get() = _state

    /**
     * Never null, because the state is created with an initial value before anything reads it.
     */
    private val currentState: FundNetAssetValueViewState
        get() = _state.value!!

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * 設定要顯示的 Chart Period
     *
     * @param period [Period]
     */
    fun setPeriod(period: Period) {
        // The initial state already has Period.OneYear, so selecting that period before any other
        // does not start a load.
        if (period == currentState.period) return

        fetchFundPerformance(currentState.fundId, period)
    }

    /**
     * 設定基金ID
     *
     * @param fundId 基金ID
     */
    fun setFund(fundId: String) {
        // The initial fund id is the empty string, so setFund("") starts no load.
        if (fundId == currentState.fundId) return

        fetchFundPerformance(fundId, currentState.period)
    }

    /**
     * 取得基金績效
     *
     * @param fundId 基金ID
     * @param period [Period]
     */
    private fun fetchFundPerformance(fundId: String, period: Period) {
        // clear cancels the pending load but keeps the container usable. Without it, an older,
        // slower request could overwrite the newer chart.
        disposables.clear()

        // Stores the new selection at once and empties the chart while the data loads.
        _state.value = currentState.copy(fundId = fundId, period = period, chartData = CombinedData())
        // The x value is the position, not the date. For example, 300 values and a tradeDay of 250
        // keep the newest 250, with x from 0 to 249. The extra data keeps each point's date and
        // value.
        fundNetAssetValueUseCase.invoke(fundId)
            .map { netAssetValues ->
                val entries = netAssetValues
                    .sortedBy { it.date.timeInMillis }
                    .takeLast(period.tradeDay)
                    .mapIndexed { index, netAssetValue ->
                        Entry(
                            index.toFloat(),
                            netAssetValue.netAssetValue.toFloat(),
                            NetAssetValueEntryExtraData(
                                netAssetValue.date,
                                netAssetValue.netAssetValue
                            )
                        )
                    }
                val dataSet =
                    LineDataSet(entries, FUND_NET_ASSET_VALUE_DATA_SET_LABEL).apply {
                        setDrawCircles(false)
                        setDrawValues(false)
                        color = Color.parseColor("#6fb2ff")
                    }
                val lineData = LineData(dataSet)

                CombinedData().apply {
                    setData(lineData)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { chartData ->
                    _state.value = currentState.copy(
                        chartData = chartData
                    )
                }
            )
            .addTo(disposables)
    }

    companion object {
        private const val FUND_NET_ASSET_VALUE_DATA_SET_LABEL = "fundNetAssetValueDataSetLabel"
    }
}
