/*
 * Turns the websocket channel for one stock's candlestick data into a stream of bar lists. getData
 * subscribes with the stock id and a second parameter of 1. It then maps each channel event to a
 * MediatorData holding an emit flag and bars, drops events whose flag is false, and suppresses
 * consecutive equal lists.
 */
package module.repository.oddlot.minutetrade

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable
import module.repository.websocket2.CandlestickChartSporadicStockCommodity
import module.repository.websocket2.WebSocketManager

class OddLotMinuteTradeRepositoryImpl constructor(
    private val webSocketManager: WebSocketManager
) : OddLotMinuteTradeRepository {

    override fun getData(stockId: String): Flowable<List<CandlestickChartSporadicStockCommodity>> {
        // A clean-data event emits an empty list only when dealResult marks this class true; a
        // missing entry counts as false, so the event is dropped. Output events emit their bars
        // sorted by timeInMillis ascending. Any other event is dropped.
        return webSocketManager.getChannelEvent(
            CandlestickChartSporadicStockCommodity::class to
                arrayOf(CandlestickChartSporadicStockCommodity.Param(stockId, 1))
        )
            .map { event ->
                when (event) {
                    is ChannelEvent.Message.RealTime.CleanData -> MediatorData(
                        output = event.dealResult[CandlestickChartSporadicStockCommodity::class]
                            ?: false,
                        data = emptyList()
                    )
                    is ChannelEvent.Message.Output -> MediatorData(
                        output = true,
                        data = event.collection.filterIsInstance<CandlestickChartSporadicStockCommodity>()
                            .sortedBy { it.timeInMillis }
                    )
                    else -> MediatorData(
                        output = false,
                        data = emptyList()
                    )
                }
            }
            .filter { it.output }
            .map { it.data }
            .distinctUntilChanged()
    }

    /**
     * Pairs the emit decision with its payload so filter and map can act on them in turn.
     */
    private data class MediatorData(
        val output: Boolean,
        val data: List<CandlestickChartSporadicStockCommodity>
    )
}
