/*
 * Contract for asynchronously loading a stock's list of RepositoryLegalPerson records by stock id.
 */
package module.repository.legalperson

import io.reactivex.Single

interface LegalPersonRepository {
    fun getData(stockId: String): Single<List<RepositoryLegalPerson>>
}
