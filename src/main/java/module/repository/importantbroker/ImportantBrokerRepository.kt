/*
 * Contract that delivers important-broker records as one RxJava Single.
 */
package module.repository.importantbroker

import io.reactivex.Single

interface ImportantBrokerRepository {

    fun getData(): Single<List<RepositoryImportantBroker>>
}
