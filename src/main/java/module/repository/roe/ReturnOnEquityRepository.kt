/*
 * Declares how to fetch a stock's quarterly return-on-equity list as an RxJava Single.
 */
package module.repository.roe

import io.reactivex.Single

interface ReturnOnEquityRepository {
    fun getReturnOnEquity(
        stockId: String
    ): Single<List<RepositoryReturnOnEquity>>
}
