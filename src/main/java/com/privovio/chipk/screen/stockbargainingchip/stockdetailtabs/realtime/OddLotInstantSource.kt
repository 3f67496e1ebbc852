/*
 * Produces, for one stock id, a stream of odd-lot trade summaries that follows the view model's
 * odd-lot flag. When the flag is on, reference price and limits come from the commodity source,
 * and prices and volume come from the tick source; when it is off, a single EMPTY value is
 * emitted.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import io.reactivex.Flowable

internal class OddLotInstantSource(
    private val viewModel: RealtimeViewModel
) : Function1<String, Flowable<RealtimeViewState.OddLotTrade>> {
    override fun invoke(stockId: String): Flowable<RealtimeViewState.OddLotTrade> {
        // The flag is de-duplicated first, so repeats do not restart the inner streams, and
        // switchMap cancels the previous inner stream on each change.
        return viewModel.enableOddLotProcessor
            .distinctUntilChanged()
            .switchMap { enableOddLot ->
                if (enableOddLot) {
                    Flowable.combineLatest(
                        viewModel.getOddLotCommoditySource(stockId),
                        viewModel.getOddLotInstantSource(stockId),
                        { commodity, tick ->
                            RealtimeViewState.OddLotTrade(
                                referencePrice = commodity.referencePrice,
                                closePrice = tick.closePrice,
                                openPrice = tick.openPrice,
                                highestPrice = tick.highestPrice,
                                lowestPrice = tick.lowestPrice,
                                limitUp = commodity.limitUp,
                                limitDown = commodity.limitDown,
                                priceChange = tick.priceChanged,
                                priceChangePercentage = tick.priceChangedPercentage,
                                totalVolume = tick.totalVolume
                            )
                        }
                    )
                } else {
                    // Any error replaces the whole stream with EMPTY and ends it, and the last
                    // step drops consecutive equal trades.
                    Flowable.just(RealtimeViewState.OddLotTrade.EMPTY)
                }
            }
            .onErrorReturnItem(RealtimeViewState.OddLotTrade.EMPTY)
            .distinctUntilChanged()
    }
}
