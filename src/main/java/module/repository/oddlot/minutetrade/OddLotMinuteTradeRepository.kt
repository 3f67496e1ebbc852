/*
 * Declares a stream of candlestick bar lists for a given stock id.
 */
package module.repository.oddlot.minutetrade

import io.reactivex.Flowable
import module.repository.websocket2.CandlestickChartSporadicStockCommodity

interface OddLotMinuteTradeRepository {

    fun getData(stockId: String): Flowable<List<CandlestickChartSporadicStockCommodity>>
}
