/*
 * Wraps the repository lookup and converts its records into use-case Product values.
 */
package module.usecase.product

import com.privovio.chipk.internal.ProductScope
import io.reactivex.Single
import module.repository.product.ProductRepository

class GetProductUseCaseImpl(private val productRepository: ProductRepository) : GetProductUseCase {
    override fun invoke(productScope: ProductScope): Single<List<Product>> {
        // The outer map acts on the list inside the Single and the inner map on each record, so
        // the order is kept.
        return productRepository.getProduct(productScope).map { it.map { Product(it.id, it.name, it.country) } }
    }

}
