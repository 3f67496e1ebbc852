/*
 * Common entry point for loading K-data rows for a product id.
 */
package module.usecase.productk

import io.reactivex.Single

interface ProductKDataUseCase {
    operator fun invoke(productId: String, fetchCount: Int?): Single<List<ProductKDatumUseCase>>
}
