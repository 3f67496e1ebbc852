/*
 * Source of MACD series for a stock, period and requested count.
 */
package module.repository.kchart.subchart.macd

import io.reactivex.Single

interface MacdRepository {

    fun getData(stockId: String, fetchCount: Int, macdType: RepositoryMacdType): Single<List<RepositoryMacd>>
}
