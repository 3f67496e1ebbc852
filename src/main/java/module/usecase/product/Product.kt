/*
 * Immutable value holding a product's id, name and country, compared by value.
 */
package module.usecase.product

import com.privovio.chipk.internal.Country

data class Product(
    val id: String,
    val name: String,
    val country: Country,
)
