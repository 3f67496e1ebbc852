/*
 * Deal type mark record that requires stockId; every other field defaults to null.
 */
package com.privovio.capitalorder.model.data.dealtypemark

data class DealTypeMarkNullable(
    val date: String? = null,
    val stockId: String,
    val stockName: String? = null,
    val dealTypeMark: String? = null
)
