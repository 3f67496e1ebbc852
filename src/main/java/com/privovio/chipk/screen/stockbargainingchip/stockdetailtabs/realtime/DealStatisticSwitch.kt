/*
 * Chooses the deal-statistic pipeline for one stock from the odd-lot flag. When it is on, the
 * odd-lot commodity and tick sources are combined by DealStatisticCombiner; otherwise the shared
 * instant-data processor is mapped field by field.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.RealtimeViewState.DealStatistic
import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

internal class DealStatisticSwitch(
    private val source: DealStatisticSource,
    private val stockId: String,
) : Function<Boolean, Flowable<DealStatistic>> {
    override fun apply(enableOddLot: Boolean): Flowable<DealStatistic> {
        return if (enableOddLot) {
            // Emits only after both odd-lot sources have emitted at least once, then again on
            // every later emission of either source.
            Flowable.combineLatest(
                source.viewModel.getOddLotCommoditySource(stockId),
                source.viewModel.getOddLotInstantSource(stockId),
                DealStatisticCombiner
            )
        }
        else {
            // Items are processed on the computation scheduler, and every item yields a value,
            // even when it belongs to another stock.
            source
                .viewModel
                .instantDataProcessor
                .observeOn(Schedulers.computation())
                .map { instantData ->
                    if (instantData.stockId == stockId) {
                        DealStatistic(
                            previousClosePrice = instantData.prevClose,
                            referencePrice = instantData.refPrice,
                            openPrice = instantData.openPrice,
                            highestPrice = instantData.ceilingPrice,
                            lowestPrice = instantData.lowestPrice,
                            closePrice = instantData.closePrice,
                            limitUp = instantData.limitUp,
                            limitDown = instantData.limitDown,
                            bidVolume = instantData.bidQty,
                            askVolume = instantData.askQty,
                        )
                    } else {
                        // Items for other stocks are not dropped but map to an empty
                        // DealStatistic. DealStatisticSource's distinctUntilChanged drops repeats
                        // only when consecutive values are equal.
                        DealStatistic()
                    }
                }
        }
    }
}
