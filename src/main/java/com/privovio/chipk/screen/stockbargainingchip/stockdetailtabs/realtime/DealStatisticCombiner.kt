/*
 * Merges one odd-lot commodity with one odd-lot tick into a DealStatistic. The reference price and
 * limits come from the commodity; open, high, low and close prices and the bid and ask volumes
 * come from the tick.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.RealtimeViewState.DealStatistic
import io.reactivex.functions.BiFunction
import module.usecase.oddlot.commodity.OddLotCommodity
import module.usecase.oddlot.instant.OddLotTick

internal object DealStatisticCombiner : BiFunction<OddLotCommodity, OddLotTick, DealStatistic> {
    /**
     * Flowable.combineLatest calls this with the latest value of each input, so a new tick is
     * paired with the last commodity, and a new commodity with the last tick.
     */
    override fun apply(commodity: OddLotCommodity, oddLotTick: OddLotTick): DealStatistic {
        return DealStatistic(
            previousClosePrice = commodity.referencePrice,
            referencePrice = commodity.referencePrice,
            openPrice = oddLotTick.openPrice,
            highestPrice = oddLotTick.highestPrice,
            lowestPrice = oddLotTick.lowestPrice,
            closePrice = oddLotTick.closePrice,
            limitUp = commodity.limitUp,
            limitDown = commodity.limitDown,
            bidVolume = oddLotTick.bidVolume,
            askVolume = oddLotTick.askVolume,
        )
    }
}
