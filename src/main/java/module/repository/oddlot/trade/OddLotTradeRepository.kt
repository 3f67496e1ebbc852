/*
 * Declares a per-stock stream of odd-lot trade ticks and a call that asks for more ticks after a
 * given tick.
 */
package module.repository.oddlot.trade

import io.reactivex.Flowable
import module.repository.websocket2.SporadicStockTick

interface OddLotTradeRepository {

    fun getData(stockId: String): Flowable<List<SporadicStockTick>>

    fun loadMore(lastTick: SporadicStockTick)
}
