/*
 * Turns odd-lot order-book data from the WebSocketManager channel into OddLotUnexecutedOrder lists
 * for the requested stocks. getData subscribes with one HistoryParamSimpleImpl per stock id and
 * maps each channel event to a list on its own, with no state kept between events. An Output event
 * becomes one entry per SporadicStockEntrust in that batch. A CleanData event flagged for
 * SporadicStockEntrust becomes an empty book for each requested id. Every other event maps to an
 * empty list, which is filtered out, so subscribers see only non-empty lists that differ from the
 * last one.
 */
package module.repository.oddlot.unexecutedorder

import com.privovio.additionalinformation.model.remote.HistoryParamSimpleImpl
import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable
import module.repository.websocket2.SporadicStockEntrust
import module.repository.websocket2.WebSocketManager

class OddLotUnexecutedOrderRepositoryImpl(private val webSocketManager: WebSocketManager) : OddLotUnexecutedOrderRepository {

    override fun getData(vararg stockIds: String): Flowable<List<OddLotUnexecutedOrder>> {
        // One param is built per id, in the order the ids are given.
        val arrayParam = stockIds.map { HistoryParamSimpleImpl(it) }.toTypedArray()
        return webSocketManager.getChannelEvent(
            SporadicStockEntrust::class to arrayParam
        ).map {
            when (it) {
                is ChannelEvent.Message.Output -> {
                    // Items of other types in the batch are skipped. Each entrust fills both sides
                    // with five levels in fixed order, level 1 first, even when a level's price or
                    // volume is zero. A batch without entrusts yields an empty list that the
                    // filter below drops.
                    it.collection.filterIsInstance<SporadicStockEntrust>()
                        .map { stockEntrust ->
                            OddLotUnexecutedOrder(
                                stockId = stockEntrust.commKey,
                                bidOrder = listOf(
                                    OddLotUnexecutedOrder.Order(
                                        stockEntrust.bid1Price,
                                        stockEntrust.bid1Volume
                                    ),
                                    OddLotUnexecutedOrder.Order(
                                        stockEntrust.bid2Price,
                                        stockEntrust.bid2Volume
                                    ),
                                    OddLotUnexecutedOrder.Order(
                                        stockEntrust.bid3Price,
                                        stockEntrust.bid3Volume
                                    ),
                                    OddLotUnexecutedOrder.Order(
                                        stockEntrust.bid4Price,
                                        stockEntrust.bid4Volume
                                    ),
                                    OddLotUnexecutedOrder.Order(
                                        stockEntrust.bid5Price,
                                        stockEntrust.bid5Volume
                                    )
                                ),
                                askOrder = listOf(
                                    OddLotUnexecutedOrder.Order(
                                        stockEntrust.ask1Price,
                                        stockEntrust.ask1Volume
                                    ),
                                    OddLotUnexecutedOrder.Order(
                                        stockEntrust.ask2Price,
                                        stockEntrust.ask2Volume
                                    ),
                                    OddLotUnexecutedOrder.Order(
                                        stockEntrust.ask3Price,
                                        stockEntrust.ask3Volume
                                    ),
                                    OddLotUnexecutedOrder.Order(
                                        stockEntrust.ask4Price,
                                        stockEntrust.ask4Volume
                                    ),
                                    OddLotUnexecutedOrder.Order(
                                        stockEntrust.ask5Price,
                                        stockEntrust.ask5Volume
                                    )
                                ),
                                updateMillis = stockEntrust.timeInMillis
                            )
                        }
                }
                is ChannelEvent.Message.RealTime.CleanData -> {
                    // A reset for this type replaces every requested stock's book with an entry
                    // holding only the id: empty bid and ask lists and updateMillis 0. For
                    // example, ids A and B give two such entries.
                    if (it.dealResult[SporadicStockEntrust::class] == true) {
                        stockIds.map { id -> OddLotUnexecutedOrder(id) }
                    } else {
                        // This empty list is removed by the filter below, so resets for other
                        // types emit nothing.
                        emptyList()
                    }
                }
                else -> listOf()
            }
        }.filter { it.isNotEmpty() }.distinctUntilChanged()
    }
}
