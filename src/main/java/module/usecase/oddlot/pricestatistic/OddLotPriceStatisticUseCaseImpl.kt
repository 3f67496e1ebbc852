/*
 * Streams a stock's per-price odd-lot statistics by mapping each list the repository emits into
 * OddLotPriceStatistic values, field for field. Emission timing, errors and completion pass
 * straight through from the repository stream.
 */
package module.usecase.oddlot.pricestatistic

import io.reactivex.Flowable

import module.repository.oddlot.pricestatistic.OddLotPriceStatisticRepository

class OddLotPriceStatisticUseCaseImpl(
    private val oddLotPriceStatisticRepository: OddLotPriceStatisticRepository
) : OddLotPriceStatisticUseCase {
    override fun invoke(stockId: String): Flowable<List<OddLotPriceStatistic>> {
        return oddLotPriceStatisticRepository.getData(stockId)
            .map {
                it.map {
                    OddLotPriceStatistic(
                        price = it.price,
                        bidVolume = it.bidVolume,
                        askVolume = it.askVolume,
                        neutralVolume = it.neutralVolume
                    )
                }
            }
    }
}
