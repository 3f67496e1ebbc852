/*
 * Supplies the stock profile list, with an option to bypass caching.
 */
package module.repository.stockprofile

import io.reactivex.Single

//風雲180
interface StockProfileRepository {
    fun getData(skipCache: Boolean): Single<List<RepositoryStockProfile>>
}
