/*
 * Holds a product's id, name and type, all defaulting to empty strings.
 */
package com.privovio.chipk.screen.indexbargainingchip.tab.kchart.datamodels

data class ProductInfo(
    val productId: String = "",
    val productName: String = "",
    val productType: String = ""
)
