/*
 * Folds events from one websocket channel subscription into successive snapshot lists of tick
 * records, suppressing consecutive equal snapshots.
 */
package module.repository.oddlot.minuteaverage

import com.privovio.additionalinformation.model.remote.HistoryParamSimpleImpl
import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable
import module.repository.websocket2.TickAveragePriceSporadicStockTick
import module.repository.websocket2.WebSocketManager

class OddLotMinuteAverageRepositoryImpl(private val webSocketManager: WebSocketManager) : OddLotMinuteAverageRepository {

  override fun getData(stockId: String): Flowable<List<TickAveragePriceSporadicStockTick>> {
    // Seeding scan with an empty list makes subscribers receive an empty snapshot first.
    return webSocketManager.getChannelEvent(
            TickAveragePriceSporadicStockTick::class to arrayOf(
                    HistoryParamSimpleImpl(stockId)
            )
    ).scan(listOf()) { cacheData: List<TickAveragePriceSporadicStockTick>, event: ChannelEvent ->
      when (event) {
        is ChannelEvent.Message.RealTime.CleanData -> {
          // Clears the cache only when this tick type maps to true; false or absent keeps it.
          if (event.dealResult[TickAveragePriceSporadicStockTick::class] == true) {
            listOf()
          } else {
            cacheData
          }
        }
        is ChannelEvent.Message.Output -> {
          // Output replaces the cache instead of appending, keeping this type's records sorted by
          // index.
          event.collection
                  .filterIsInstance<TickAveragePriceSporadicStockTick>()
                  .sortedBy { it.index }
        }
        else -> {
          cacheData
        }
      }
    }.distinctUntilChanged()
  }
}
