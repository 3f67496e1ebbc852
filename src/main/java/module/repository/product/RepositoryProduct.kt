package module.repository.product

import com.privovio.chipk.internal.Country

/**
 * 產品 Info
 *
 * @param id 產品 Id
 * @param name 產品名字
 * @param country 國家
 */
data class RepositoryProduct(
    val id: String,
    val name: String,
    val country: Country
)
