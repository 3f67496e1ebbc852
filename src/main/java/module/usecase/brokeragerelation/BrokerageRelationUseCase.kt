/*
 * Invokable contract mapping a stock id to its brokerage relations.
 */
package module.usecase.brokeragerelation

import io.reactivex.Single

interface BrokerageRelationUseCase {
    operator fun invoke(stockId: String): Single<List<BrokerageRelation>>
}
