/*
 * Keeps a running, newest-first list of one stock's odd-lot trade ticks built from a
 * WebSocketManager channel. getData subscribes with a tick param and folds every channel event
 * into the accumulated list. Output events merge new ticks in, and a CleanData event flagged for
 * SporadicStockTick resets the list. loadMore only sends an update param built from the last tick
 * to the same tick type and returns nothing.
 */
package module.repository.oddlot.trade

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable
import module.repository.websocket2.SporadicStockTick
import module.repository.websocket2.SporadicStockTickParamImpl
import module.repository.websocket2.SporadicStockTickUpdateParamImpl
import module.repository.websocket2.WebSocketManager

class OddLotTradeRepositoryImpl(private val manager: WebSocketManager) : OddLotTradeRepository {

    override fun getData(stockId: String): Flowable<List<SporadicStockTick>> {
        return getChannelEvent(stockId)
    }

    private fun getChannelEvent(stockId: String): Flowable<List<SporadicStockTick>> {
        val param = SporadicStockTickParamImpl(stockId)
        // scan emits its empty seed first, so subscribers get an empty list before any event.
        // distinctUntilChanged then drops events that leave the list equal to the previous one.
        return manager.getChannelEvent(SporadicStockTick::class to arrayOf(param))
            .scan(listOf()) { list: List<SporadicStockTick>, event: ChannelEvent ->
                when (event) {
                    is ChannelEvent.Message.Output -> getOutputList(param.target, list, event)
                    is ChannelEvent.Message.RealTime.CleanData -> {
                        // Only a true flag for this tick type clears the list; a CleanData event
                        // for other types keeps the accumulated ticks.
                        if (event.dealResult[SporadicStockTick::class] == true) {
                            listOf()
                        } else {
                            list
                        }
                    }
                    else -> list
                }
            }.distinctUntilChanged()
    }

    private fun getOutputList(
        commKey: String,
        cacheList: List<SporadicStockTick>,
        event: ChannelEvent.Message.Output,
    ): List<SporadicStockTick> {
        // Ticks of other stocks are dropped. distinctBy keeps the first occurrence, so a cached
        // tick wins over a resent one with the same serialNumber. For example, cache [5,3] plus
        // incoming [4,5] gives [5,4,3].
        return (cacheList + event.collection.filterIsInstance<SporadicStockTick>()
            .filter { it.commKey == commKey })
            .distinctBy { it.serialNumber }
            .sortedByDescending { it.serialNumber }
    }

    override fun loadMore(lastTick: SporadicStockTick) {
        manager.updateChannelEvent(SporadicStockTick::class to arrayOf(
            SporadicStockTickUpdateParamImpl(lastTick)
        ))
    }
}
