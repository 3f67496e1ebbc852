package com.privovio.chipk.screen.brokeragechart2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.chipk.screen.brokeragechart2.data.BrokerageChart2Data
import io.reactivex.rxkotlin.subscribeBy
import module.StockUtils
import java.text.SimpleDateFormat
import java.util.Locale
import module.charts.structures.ChartViewModel

/**
 * State of a broker branch's chart of one stock: the stock's daily K line, its volume and the
 * branch's net bought volume, the branch's target price mark, and the day the user presses on.
 */
class BrokerageChart2ViewModel(
    private val brokerageChart2UseCase: BrokerageChart2UseCase
) : ChartViewModel() {

    private val _state = MutableLiveData(BrokerageChart2ViewState())
    val state: LiveData<BrokerageChart2ViewState>
        get() = _state

    private val currentState: BrokerageChart2ViewState
        get() = _state.value!!

    /** While pressed, the charts show the price and date of the pressed day. */
    // The JVM name keeps the setter apart from ChartViewModel.setLongPressing, which it calls.
    var isLongPressing: Boolean = false
        @JvmName("updateLongPressing") set(value) {
            field = value
            setLongPressing(value)
            _state.value = currentState.copy(isLongPressing = value)
        }

    /** The stock, branch and target the screen was opened for; setting one loads its charts. */
    var brokerageChart2Data: BrokerageChart2Data? = null
        set(value) {
            field = value
            value?.let(::load)
        }

    private fun load(data: BrokerageChart2Data) {
        _state.value = currentState.copy(
            stockId = data.stockId,
            stockName = data.stockName,
            brokerName = data.brokerName,
            targetPrice = StockUtils.formatPrice(data.targetPrice.toDouble())
        )
        rxLaunch {
            brokerageChart2UseCase.updateCharts(data.stockId, data.brokerId, data.targetDate)
                .subscribeBy(
                    onSuccess = { ui ->
                        _state.value = currentState.copy(
                            latestDate = ui.latestDate,
                            latestClosePrice = ui.latestClosePrice,
                            latestPriceDrawable = ui.latestPriceDrawable,
                            latestPriceChange = ui.latestPriceChange,
                            mainChartData = ui.mainChartData,
                            volumeChartData = ui.volumeChartData,
                            brokerageChartData = ui.brokerageChartData,
                            totalDates = ui.dates,
                            targetDatePositionXY = ui.targetDatePositionXY
                        )
                    },
                    // The screen keeps its placeholders when the data cannot be had.
                    onError = {}
                )
        }
    }

    /** The pressed day's price and date, and its volume and the branch's net volume as legends. */
    override fun setHighlightingXY(x: Float?, y: Float?) {
        super.setHighlightingXY(x, y)
        val index = x?.toInt()
        val kDatum = index?.let { brokerageChart2UseCase.useCaseDayKData.getOrNull(it) }
        val tradeVolume = index?.let { brokerageChart2UseCase.brokerageTradeVolumesData.getOrNull(it) }
        _state.value = currentState.copy(
            highlightingX = x,
            highlightingY = y,
            highlightingPrice = y?.let { StockUtils.formatPrice(it.toDouble()) } ?: "-",
            highlightingDate = kDatum?.let { DATE_FORMAT.format(it.date.time) } ?: "----/--",
            volumeLegend = kDatum?.totalVolume?.let { "成交量 $it" } ?: "-",
            brokerageLegend = tradeVolume?.let { "買賣超 ${it.volumeDiff}" } ?: "-"
        )
    }

    private companion object {
        val DATE_FORMAT = SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN)
    }
}
