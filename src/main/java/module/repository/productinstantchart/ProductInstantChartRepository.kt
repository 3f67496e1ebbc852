/*
 * Declares how chart data for one product id is obtained, as an RxJava Flowable stream.
 */
package module.repository.productinstantchart

import io.reactivex.Flowable

interface ProductInstantChartRepository {
    fun getData(productId: String): Flowable<ProductInstantChartData>
}
