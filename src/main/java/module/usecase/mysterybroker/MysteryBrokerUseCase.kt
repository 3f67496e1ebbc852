/*
 * Fetches broker rows as a filtered list, or one row for a stock.
 */
package module.usecase.mysterybroker

import io.reactivex.Single

interface MysteryBrokerUseCase {

    fun invoke(type: BrokerType): Single<List<MysteryBroker>>
    fun invoke(stockId: String): Single<MysteryBroker>
}
