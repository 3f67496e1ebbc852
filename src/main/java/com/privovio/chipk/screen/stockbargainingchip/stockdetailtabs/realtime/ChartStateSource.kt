/*
 * Builds the realtime chart state stream for one stock. Each toggle event is folded by
 * RelativeBoundFilter into a relative-mode value that is saved in shared preferences. That value
 * is mapped by RelativeChartStateFactory, paired with the distinct odd-lot flag, and switch-mapped
 * into ChartStateFlowMapper together with this stock's instant data.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.RealtimeViewState.ChartState
import io.reactivex.Flowable
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.schedulers.Schedulers
import module.SharedPreferencesManager

/**
 * 取得圖表狀態來源
 */
internal class ChartStateSource(internal val viewModel: RealtimeViewModel) : (String) -> Flowable<ChartState> {
    /**
     * The preference value used as the scan seed and as the startWith item is read once, when
     * invoke runs, not again on each subscription.
     */
    override fun invoke(stockId: String): Flowable<ChartState> {
        val instantDataFlowable = viewModel
            .togglePriceBoundProcessor
            .scan(SharedPreferencesManager.getInstance().realTimeChartIsRelativeMode, RelativeBoundFilter)
            .doOnNext {
                // Writes every accumulated mode back, the scan seed included, so the next invoke
                // starts from it.
                SharedPreferencesManager.getInstance().realTimeChartIsRelativeMode = it
            }
            .startWith(SharedPreferencesManager.getInstance().realTimeChartIsRelativeMode)
            .let { stream ->
                stream.map(RelativeChartStateFactory)
                    .combineLatest(viewModel.enableOddLotProcessor.distinctUntilChanged())
                    .switchMap(
                        ChartStateFlowMapper(
                            chartSource = this@ChartStateSource,
                            stockId = stockId,
                            instantTradeData = viewModel.instantDataProcessor.observeOn(Schedulers.computation())
                                .filter(StockIdFilter(stockId))
                                .map(InstantDataToTradeData),
                        )
                    )
            }

        return instantDataFlowable
    }
}
