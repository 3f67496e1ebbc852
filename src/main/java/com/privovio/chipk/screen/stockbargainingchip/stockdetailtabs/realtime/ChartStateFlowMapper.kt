/*
 * Turns a starting chart state and an odd-lot flag into a stream of chart states. With odd-lot on,
 * the instant trade stream is combined with an odd-lot stream built from the view model's
 * commodity and chart sources, and both sets of prices and histories are written into copies of
 * the starting state. With it off, only the instant price and history are updated. The starting
 * state is emitted first, and subscription runs on the computation scheduler.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.RealtimeViewModel.MediatorTradeData
import module.usecase.oddlot.chart.OddLotChart
import module.usecase.oddlot.commodity.OddLotCommodity
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.Pair

/**
 * Map [RealtimeViewState.ChartState] from data changed of [RealtimeViewModel.MediatorTradeData].
 */
internal class ChartStateFlowMapper(
    private val chartSource: ChartStateSource,
    private val stockId: String,
    private val instantTradeData: Flowable<MediatorTradeData>
) :
    Function<Pair<RealtimeViewState.ChartState, Boolean>, Flowable<RealtimeViewState.ChartState>> {

    override fun apply(stateToEnableOddLotPair: Pair<RealtimeViewState.ChartState, Boolean>): Flowable<RealtimeViewState.ChartState> {
        val (state, isEnableOddLot) = stateToEnableOddLotPair

        // Built on every call but subscribed only in the odd-lot branch. combineLatest emits only
        // after both the commodity source and the chart source have emitted at least once.
        val chartStateToTradeMerger: Flowable<MediatorTradeData> = Flowable.combineLatest(
            chartSource.viewModel.getOddLotCommoditySource(stockId),
            chartSource.viewModel.oddLotChartUseCase(stockId),
            BiFunction { commodity: OddLotCommodity, oddLotChart: List<OddLotChart> ->
                val tradeData = oddLotChart.map {
                    // Odd-lot times arrive in milliseconds and are converted for timeInSeconds.
                    // toSeconds truncates, so 1500 ms becomes 1.
                    TradeData(
                        closePrice = it.closePrice,
                        averagePrice = it.averagePrice,
                        volume = it.volume,
                        timeInSeconds = TimeUnit.MILLISECONDS.toSeconds(it.timeInMillis)
                    )
                }
                MediatorTradeData(referencePrice = commodity.referencePrice, tradeData = tradeData)
            }
        )

        val stateFlowable: Flowable<RealtimeViewState.ChartState> = if (isEnableOddLot) {
            Flowable.combineLatest(
                instantTradeData,
                chartStateToTradeMerger,
                BiFunction { instant: MediatorTradeData, oddLot: MediatorTradeData ->
                    state.copy(
                        referencePrice = instant.referencePrice,
                        tradeHistory = instant.tradeData,
                        oddLotReferencePrice = oddLot.referencePrice,
                        oddLotTradeHistory = oddLot.tradeData
                    )
                }
            )
        } else {
            instantTradeData.map { instant ->
                state.copy(
                    referencePrice = instant.referencePrice,
                    tradeHistory = instant.tradeData
                )
            }
        }

        // startWith lets subscribers see the starting state at once, before any source has
        // emitted.
        return stateFlowable
            .startWith(state)
            .subscribeOn(Schedulers.computation())
    }
}
