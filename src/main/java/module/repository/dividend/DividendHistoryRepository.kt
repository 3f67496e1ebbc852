/*
 * Fetches dividend history for one stock id as a Single list.
 */
package module.repository.dividend

import io.reactivex.Single

interface DividendHistoryRepository {

    fun getData(stockId: String): Single<List<RepositoryDividendHistory>>

}
