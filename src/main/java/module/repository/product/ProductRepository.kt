package module.repository.product

import com.privovio.chipk.internal.ProductScope

import io.reactivex.Single

/**
 * Results are filtered from one cached list covering every area.
 */
interface ProductRepository {
    /**
     * 透過 [productScope] 獲取 產品
     *
     * @param productScope 產品類型
     */
    fun getProduct(productScope: ProductScope): Single<List<RepositoryProduct>>
}
