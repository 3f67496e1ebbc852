/*
 * Declares a reactive lookup of the broker list for one ranking type.
 */
package module.repository.masterbroker

import io.reactivex.Single

interface MasterBrokerRepository {

    fun getData(type: RepositoryMasterBrokerType): Single<List<RepositoryMasterBroker>>

}
