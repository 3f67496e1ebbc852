/*
 * Merges an odd-lot commodity, its latest tick and per-price statistics into the rows of the
 * grouped price layout. The statistics become GroupedPriceVolumeData, which
 * GroupPriceLayoutData.getGroupPriceLayoutData receives together with the tick's volume and prices
 * and the commodity's reference price.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.groupprice.GroupPriceLayoutData
import com.privovio.mobilebackend.chipk.variable.GroupedPriceVolumeData
import io.reactivex.functions.Function3
import module.usecase.oddlot.commodity.OddLotCommodity
import module.usecase.oddlot.instant.OddLotTick
import module.usecase.oddlot.pricestatistic.OddLotPriceStatistic

internal object OddLotPriceStatisticCombiner :
    Function3<OddLotCommodity, OddLotTick, List<OddLotPriceStatistic>, List<GroupPriceLayoutData>> {
    override fun apply(
        commodity: OddLotCommodity,
        tick: OddLotTick,
        priceStatistics: List<OddLotPriceStatistic>
    ): List<GroupPriceLayoutData> {
        // Each row's total also counts neutral volume: bid 3, ask 5 and neutral 2 give 10, while
        // bidQty and askQty stay 3 and 5. Rows are ordered from highest price to lowest.
        val groupedPriceVolumeDataList = priceStatistics
            .map { priceStatistic ->
                GroupedPriceVolumeData(
                    bidQty = priceStatistic.bidVolume,
                    askQty = priceStatistic.askVolume,
                    price = priceStatistic.price,
                    totalVolume = priceStatistic.bidVolume + priceStatistic.askVolume + priceStatistic.neutralVolume
                )
            }
            .sortedByDescending { priceStatistic -> priceStatistic.price }
        return GroupPriceLayoutData.getGroupPriceLayoutData(
            groupedPriceVolumeData = groupedPriceVolumeDataList,
            totalQty = tick.totalVolume,
            refPrice = commodity.referencePrice,
            openPrice = tick.openPrice,
            averagePrice = tick.averagePrice,
            closePrice = tick.closePrice
        )
    }
}
