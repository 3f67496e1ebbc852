/*
 * Contract that streams successive chart snapshots for a product id as a Flowable.
 */
package module.usecase.productinstantchart

import io.reactivex.Flowable

/**
 * 商品最新走勢表
 */
interface ProductInstantChartUseCase {
    operator fun invoke(productId: String): Flowable<ProductInstantChart>
}
