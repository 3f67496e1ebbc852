/*
 * Looks up the latest trade date, then fetches the repository's chip statistics for that stock,
 * date and period, and copies them into the use-case ChipStatistic. The calls run in order: the
 * repository request starts only after the trade-date Single succeeds. An error from either Single
 * ends the chain before any mapping.
 */
package module.usecase.chipstatistic

import io.reactivex.Single

import module.repository.chipstatistic.ChipStatisticRepository
import module.repository.chipstatistic.RepositoryChipStatistic
import module.usecase.tradedate.TradeDateUseCase

class ChipStatisticUseCaseImpl constructor(
    private val chipStatisticRepository: ChipStatisticRepository,
    private val tradeDateUseCase: TradeDateUseCase
) : ChipStatisticUseCase {

    override operator fun invoke(stockId: String, period: Int): Single<ChipStatistic> {
        return tradeDateUseCase.getLatestTradeDate()
            .flatMap { tradeDate ->
                chipStatisticRepository.getData(stockId, tradeDate, period)
            }.map {
                // The when is an expression with no else branch, so every value of the
                // repository's MainForce needs its own arm here; each maps to the same-named
                // use-case constant.
                val mainForce = when (it.mainForce) {
                    RepositoryChipStatistic.MainForce.LargeBuy -> MainForce.LargeBuy
                    RepositoryChipStatistic.MainForce.SmallBuy -> MainForce.SmallBuy
                    RepositoryChipStatistic.MainForce.Evenly -> MainForce.Evenly
                    RepositoryChipStatistic.MainForce.SmallSell -> MainForce.SmallSell
                    RepositoryChipStatistic.MainForce.LargeSell -> MainForce.LargeSell
                }
                ChipStatistic(
                    chipConcentration = it.chipConcentration,
                    chipConcentrationRate = it.chipConcentrationRate,
                    totalVolume = it.totalVolume,
                    chipEquityRate = it.chipEquityRate,
                    volumeEquityRate = it.volumeEquityRate,
                    mainForce = mainForce
                )
            }
    }
}
