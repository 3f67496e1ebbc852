/*
 * Subscribes to the websocket channel for SporadicStockCommodity with one parameter per requested
 * stock id, and turns each channel event into a list of OddLotCommodity. A successful clean-data
 * event yields entries that carry only the id, with a blank name and NaN prices. An output event
 * yields filled entries for the requested ids, and any other event yields nothing. Empty lists are
 * dropped and a list equal to the previous emission is suppressed, so subscribers see only
 * changes.
 */
package module.repository.oddlot.commodity

import com.privovio.additionalinformation.model.remote.HistoryParamSimpleImpl
import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable
import module.repository.websocket2.SporadicStockCommodity
import module.repository.websocket2.WebSocketManager

class OddLotCommodityRepositoryImpl(
    private val webSocketManager: WebSocketManager
) : OddLotCommodityRepository {
    override fun getData(vararg stockIds: String): Flowable<List<OddLotCommodity>> {
        val params: Array<HistoryParamSimpleImpl> = stockIds.map { stockId ->
            HistoryParamSimpleImpl(stockId)
        }.toTypedArray()
        // The binarySearch below needs ascending order: ids "2330" and "0050" become ["0050",
        // "2330"], so a record keyed "2317" gets a negative index and is skipped.
        val sortedStockIds = stockIds.sorted()

        return webSocketManager.getChannelEvent(
            SporadicStockCommodity::class to params
        ).map {
            when (it) {
                is ChannelEvent.Message.RealTime.CleanData -> {
                    // A missing channel key and a null entry in dealResult both count as failure.
                    val success = it.dealResult
                        .getOrElse(SporadicStockCommodity::class) { false }
                        ?: false
                    if (success) {
                        stockIds.map { stockId ->
                            OddLotCommodity(stockId)
                        }
                    } else {
                        emptyList()
                    }
                }
                is ChannelEvent.Message.Output -> {
                    it.collection.filterIsInstance<SporadicStockCommodity>()
                        .filter { stockCommodity ->
                            sortedStockIds.binarySearch(stockCommodity.commKey) >= 0
                        }.map { stockCommodity ->
                            OddLotCommodity(
                                stockId = stockCommodity.commKey,
                                stockName = stockCommodity.commName,
                                referencePrice = stockCommodity.refPrice,
                                limitUp = stockCommodity.limitUp,
                                limitDown = stockCommodity.limitDown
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
