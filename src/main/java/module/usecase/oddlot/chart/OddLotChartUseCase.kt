/*
 * Contract for streaming a stock's odd-lot chart points by stock id.
 */
package module.usecase.oddlot.chart

import io.reactivex.Flowable

interface OddLotChartUseCase {
    operator fun invoke(stockId: String): Flowable<List<OddLotChart>>
}
