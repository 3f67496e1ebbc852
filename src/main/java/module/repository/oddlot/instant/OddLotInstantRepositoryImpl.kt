/*
 * Subscribes to the websocket channel for SporadicStockCalculation with one parameter per stock id
 * and maps each channel event to a list of OddLotTick. A successful clean-data event produces
 * ticks carrying only the stock id. An output event copies every calculation record into a tick,
 * and other events produce an empty list. Empty lists are filtered out, and a list equal to the
 * previous emission is not repeated.
 */
package module.repository.oddlot.instant

import com.privovio.additionalinformation.model.remote.HistoryParamSimpleImpl
import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable
import module.repository.websocket2.SporadicStockCalculation
import module.repository.websocket2.WebSocketManager

class OddLotInstantRepositoryImpl(
    private val manager: WebSocketManager
) : OddLotInstantRepository {
    override fun getData(vararg stockIds: String): Flowable<List<OddLotTick>> {
        val params = stockIds.map {
            HistoryParamSimpleImpl(it)
        }.toTypedArray()

        return manager.getChannelEvent(
            SporadicStockCalculation::class to params
        ).map {
            when (it) {
                is ChannelEvent.Message.RealTime.CleanData -> {
                    // getOrElse covers a missing channel key and the elvis covers a null result;
                    // either one means the subscription did not succeed, so the empty list is
                    // later filtered out and nothing is emitted.
                    val success = it.dealResult
                        .getOrElse(SporadicStockCalculation::class) { false }
                        ?: false
                    if (success) {
                        stockIds.map { stockId ->
                            OddLotTick(stockId)
                        }
                    } else {
                        emptyList()
                    }
                }
                is ChannelEvent.Message.Output -> {
                    // Unlike the commodity repository, records are not checked against the
                    // requested ids, so every calculation record in the event becomes a tick.
                    it.collection.filterIsInstance<SporadicStockCalculation>()
                        .map { stockCalculation ->
                            OddLotTick(
                                stockId = stockCalculation.commKey,
                                closePrice = stockCalculation.closePrice,
                                averagePrice = stockCalculation.averagePrice,
                                priceChanged = stockCalculation.priceChanged,
                                tickVolume = stockCalculation.tickVolume,
                                totalVolume = stockCalculation.totalVolume,
                                priceChangedPercentage = stockCalculation.priceChangedPercentage,
                                highestPrice = stockCalculation.highestPrice,
                                lowestPrice = stockCalculation.lowestPrice,
                                openPrice = stockCalculation.openPrice,
                                timeInMillis = stockCalculation.dealTimeInMillis,
                                bidVolume = stockCalculation.bidVolume,
                                askVolume = stockCalculation.askVolume,
                            )
                        }
                }
                else -> {
                    emptyList()
                }
            }
        }.filter { list ->
            list.isNotEmpty()
        }.distinctUntilChanged()
    }

}
