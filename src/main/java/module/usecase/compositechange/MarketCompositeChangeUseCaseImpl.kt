/*
 * Turns the repository's composite-change records for a market into CompositeStat values, copying
 * each field across unchanged. The mapping sits inside the Single, so it runs only once the Single
 * is subscribed.
 */
package module.usecase.compositechange

import io.reactivex.Single
import module.repository.compositechange.MarketCompositeChangeRepository

class MarketCompositeChangeUseCaseImpl(
    private val marketCompositeChangeRepository: MarketCompositeChangeRepository
) : MarketCompositeChangeUseCase {

    override fun invoke(marketId: String): Single<List<CompositeStat>> {
        return marketCompositeChangeRepository.getData(marketId)
            .map { repositoryList ->
                repositoryList.map {
                    // Arguments are positional, so their order must match CompositeStat's
                    // constructor. All four counts are Int, so a swapped pair would still compile.
                    CompositeStat(
                        it.date,
                        it.changeHitPositiveLimitCount,
                        it.positiveChangeCount,
                        it.changeHitNegativeLimitCount,
                        it.negativeChangeCount
                    )
                }
            }
    }

}
