/*
 * Contract for streaming a stock's odd-lot per-price volume statistics.
 */
package module.usecase.oddlot.pricestatistic

import io.reactivex.Flowable

interface OddLotPriceStatisticUseCase {
    operator fun invoke(stockId: String): Flowable<List<OddLotPriceStatistic>>
}
