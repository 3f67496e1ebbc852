/*
 * Implements the market-closure use case by returning the repository's getMarketClose Single as
 * is, with no mapping, caching or scheduling.
 */
package module.usecase.marketclosure

import io.reactivex.Single
import module.repository.marketclosure.MarketClosureRepository

class MarketClosureUseCaseImpl(
    private val marketClosureRepository: MarketClosureRepository
) : MarketClosureUseCase {

    override operator fun invoke(): Single<Boolean> {
        return marketClosureRepository.getMarketClose()
    }
}
