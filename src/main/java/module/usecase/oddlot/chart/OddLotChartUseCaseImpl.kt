/*
 * Merges the per-minute trade stream and the per-minute average stream into chart points. Each
 * trade row is paired with the average row that has the same index. The list is rebuilt whenever
 * either source emits, and starts as an empty list.
 */
package module.usecase.oddlot.chart

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import module.repository.oddlot.minuteaverage.OddLotMinuteAverageRepository
import module.repository.oddlot.minutetrade.OddLotMinuteTradeRepository

class OddLotChartUseCaseImpl(
    private val oddLotMinuteTradeRepository: OddLotMinuteTradeRepository,
    private val oddLotMinuteAverageRepository: OddLotMinuteAverageRepository
) : OddLotChartUseCase {
    override fun invoke(stockId: String): Flowable<List<OddLotChart>> =
        Flowable.combineLatest(
            oddLotMinuteTradeRepository.getData(stockId),
            oddLotMinuteAverageRepository.getData(stockId),
            BiFunction { commodities, averages ->
                commodities.map {
                    // The binary search assumes averages are sorted by index. With no exact match
                    // it returns a negative insertion point.
                    val index = averages.binarySearchBy(it.index, selector = { it.index })
                    // A negative index gives null here, so that point's average price becomes NaN.
                    val average = averages.getOrNull(index)
                    OddLotChart(
                        it.closePrice,
                        average?.averagePrice ?: Double.NaN,
                        it.volume,
                        it.timeInMillis
                    )
                }
            }
        ).startWith(emptyList<OddLotChart>())
            .distinctUntilChanged()
}
