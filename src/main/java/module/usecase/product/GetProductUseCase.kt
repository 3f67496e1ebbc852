/*
 * Contract that asynchronously yields the products belonging to a given product scope.
 */
package module.usecase.product

import com.privovio.chipk.internal.ProductScope
import io.reactivex.Single

fun interface GetProductUseCase {

    operator fun invoke(productScope: ProductScope): Single<List<Product>>
}
