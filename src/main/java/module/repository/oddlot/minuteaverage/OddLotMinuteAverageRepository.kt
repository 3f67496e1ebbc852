/*
 * Maps a stock id to a stream emitting lists of that stock's tick records.
 */
package module.repository.oddlot.minuteaverage

import io.reactivex.Flowable
import module.repository.websocket2.TickAveragePriceSporadicStockTick

interface OddLotMinuteAverageRepository {

  fun getData(stockId: String): Flowable<List<TickAveragePriceSporadicStockTick>>

}
