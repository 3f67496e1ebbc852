/*
 * Streams bid, ask and neutral volumes per price for one stock from a websocket channel. getData
 * subscribes with a history parameter built from the stock id. It then folds events with scan, so
 * each emission is the current list.
 */
package module.repository.oddlot.pricestatistic

import com.privovio.additionalinformation.model.remote.HistoryParamSimpleImpl
import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable
import module.repository.websocket2.PriceStatisticsSporadicStockTick
import module.repository.websocket2.WebSocketManager

class OddLotPriceStatisticRepositoryImpl constructor(
    private val manager: WebSocketManager
) : OddLotPriceStatisticRepository {

    override fun getData(stockId: String): Flowable<List<RepositoryPriceStatistic>> {
        val impl =
            HistoryParamSimpleImpl(
                stockId
            )
        // scan emits its seed first, so subscribers get an empty list before any event arrives.
        // Every later event also yields an emission, even when the list is unchanged.
        return manager.getChannelEvent(PriceStatisticsSporadicStockTick::class to arrayOf(impl))
            .scan(emptyList<RepositoryPriceStatistic>()) { oldList, event ->
                when (event) {
                    is ChannelEvent.Message.RealTime.CleanData -> if (event.dealResult[PriceStatisticsSporadicStockTick::class] == true) {
                        // A clean-data flag set to true for this class resets the list.
                        emptyList()
                    } else {
                        // A false or missing flag keeps the previous list.
                        oldList
                    }
                    is ChannelEvent.Message.Output -> {
                        // Each output event replaces the whole list rather than merging it with
                        // the old one.
                        event.collection.filterIsInstance<PriceStatisticsSporadicStockTick>()
                            .map { priceStatistic ->
                                RepositoryPriceStatistic(
                                    price = priceStatistic.tickPrice,
                                    bidVolume = priceStatistic.bidVolume,
                                    askVolume = priceStatistic.askVolume,
                                    neutralVolume = priceStatistic.neutralVolume
                                )
                            }
                    }
                    else -> oldList
                }
            }
    }
}
