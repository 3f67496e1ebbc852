/*
 * Contract for loading a stock's per-quarter earnings-per-share records asynchronously.
 */
package module.repository.eps

import io.reactivex.Single

interface EarningPerShareRepository {
    fun getEarningPerShare(stockId: String): Single<List<RepositoryEarningPerShare>>
}
