/*
 * Defines how to fetch the stocks related to one stock id, delivered as a Single.
 */
package module.usecase.relatedstock

import io.reactivex.Single

interface RelatedStockUseCase {
    fun invoke(stockId: String): Single<List<Stock>>
}
