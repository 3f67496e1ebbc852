/*
 * Chooses the grouped price-volume stream for one stock. When odd-lot mode is on, it uses the
 * odd-lot statistic function; otherwise it turns each instant-data item into layout data, swapping
 * the bid and ask quantities at every price level.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.groupprice.GroupPriceLayoutData
import com.privovio.mobilebackend.chipk.variable.GroupedPriceVolumeData
import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

internal class GroupPriceSwitch(private val source: GroupPriceSource, private val stockId: String) : Function<Boolean, Flowable<List<GroupPriceLayoutData>>> {
    override fun apply(enableOddLot: Boolean): Flowable<List<GroupPriceLayoutData>> {
        return if (enableOddLot) {
            source.oddLotPriceStatisticSource(stockId)
        }
        else {
            // Runs on the computation scheduler and emits one layout per instant-data item,
            // including items for other stocks.
            val instant = source
                .viewModel
                .instantDataProcessor
                .observeOn(Schedulers.computation())
                .map { instantData ->
                    val groupPriceList = if (stockId == instantData.stockId) {
                        instantData.groupedPriceVolumeData
                    }
                    else {
                        // For another stock the price levels are empty, but totalQty and the
                        // prices passed below still come from that item.
                        emptyList()
                    }
                        .map {
                            // Swaps the two quantities: a level with bidQty 5 and askQty 3 becomes
                            // askQty 5 and bidQty 3. Price and totalVolume are kept.
                            GroupedPriceVolumeData(
                                askQty = it.bidQty,
                                bidQty = it.askQty,
                                price = it.price,
                                totalVolume = it.totalVolume,
                            )
                        }
                    GroupPriceLayoutData.getGroupPriceLayoutData(
                        groupedPriceVolumeData = groupPriceList,
                        totalQty = instantData.totalQty,
                        refPrice = instantData.refPrice,
                        openPrice = instantData.openPrice,
                        averagePrice = instantData.averagePrice,
                        closePrice = instantData.closePrice,
                    )
                }
            instant
        }
    }
}
