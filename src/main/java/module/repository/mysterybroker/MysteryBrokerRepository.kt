/*
 * Declares one call that emits broker rows selected by a BrokerType.
 */
package module.repository.mysterybroker

import io.reactivex.Single

interface MysteryBrokerRepository {
    fun getData(type: BrokerType): Single<List<RepositoryMysteryBroker>>
}
