/*
 * Declares how to fetch a stock's daily securities-lending list as an RxJava Single.
 */
package module.repository.securitieslending

import io.reactivex.Single

interface SecuritiesLendingRepository {
    fun getData(stockId: String): Single<List<RepositorySecuritiesLending>>
}
