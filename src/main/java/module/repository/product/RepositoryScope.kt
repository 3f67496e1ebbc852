package module.repository.product

import com.privovio.chipk.internal.ProductScope

/**
 * 產品類型 & 對應的產品列表
 *
 * @param scope 產品類型
 * @param products 產品
 */
internal data class RepositoryScope(
    val scope: ProductScope,
    val products: List<RepositoryProduct>
)
