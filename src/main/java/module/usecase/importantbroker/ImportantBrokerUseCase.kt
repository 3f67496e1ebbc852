/*
 * Declares the contract for fetching broker entries as a single-shot reactive list.
 */
package module.usecase.importantbroker

import io.reactivex.Single

interface ImportantBrokerUseCase {
    fun getData(): Single<List<UseCaseImportantBroker>>
}
