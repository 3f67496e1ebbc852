/*
 * Declares loading all stock profiles and filtering them by id, with an option to skip the cache.
 */
package module.usecase.stockprofile

import io.reactivex.Single

interface StockProfileUseCase {
    fun getStockProfile(skipCache : Boolean): Single<List<StockProfile>>

    fun filterStock(stockIds: List<String>, skipCache: Boolean): Single<List<StockProfile>>
}
