/*
 * Contract for fetching a market's composite statistics as one asynchronous result.
 */
package module.usecase.compositechange

import io.reactivex.Single

interface MarketCompositeChangeUseCase {

    fun invoke(marketId: String): Single<List<CompositeStat>>
}
