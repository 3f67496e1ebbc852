/*
 * Contract for loading importable brokers, optionally bypassing any cached copy.
 */
package module.repository.inventory.importablebrokers

import io.reactivex.Single

interface ImportableBrokersRepository {

    fun getImportableBrokers(
        forceFromNetwork: Boolean = false
    ): Single<List<RepositoryImportableBroker>>
}
