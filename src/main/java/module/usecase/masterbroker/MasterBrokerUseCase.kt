/*
 * Contract for fetching the broker list of one ranking category as a Single.
 */
package module.usecase.masterbroker

import io.reactivex.Single

interface MasterBrokerUseCase {
    fun getData(type: UseCaseMasterBrokerType): Single<List<UseCaseMasterBroker>>
}
