/*
 * Contract for fetching a stock's foundation rows, with fetchCount limiting how many.
 */
package module.repository.kchart.subchart.fundation

import io.reactivex.Single

interface FoundationRepository {

    fun getData(stockId: String, fetchCount: Int): Single<List<RepositoryFoundation>>
}
