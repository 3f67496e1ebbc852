/*
 * Maps each repository item for a product id into a ProductInstantChart through its constructor.
 */
package module.usecase.productinstantchart

import io.reactivex.Flowable
import module.repository.productinstantchart.ProductInstantChartRepository

class ProductInstantChartUseCaseImpl(private val productInstantChartRepository: ProductInstantChartRepository) : ProductInstantChartUseCase {
    override fun invoke(productId: String): Flowable<ProductInstantChart> {
        return when {
            // An empty id yields a stream that never emits or completes.
            productId.isEmpty() -> Flowable.never()
            else -> productInstantChartRepository.getData(productId).map(::ProductInstantChart)
        }
    }
}
