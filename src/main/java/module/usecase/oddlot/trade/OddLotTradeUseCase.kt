/*
 * Streams a stock's odd-lot trades, with loadMore asking for further pages.
 */
package module.usecase.oddlot.trade

import io.reactivex.Flowable

interface OddLotTradeUseCase {
    operator fun invoke(stockId: String): Flowable<List<OddLotTrade>>

    fun loadMore()
}
