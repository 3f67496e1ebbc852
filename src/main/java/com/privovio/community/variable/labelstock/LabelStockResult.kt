/*
 * Pairs a success flag with a StockTag as one result value.
 */
package com.privovio.community.variable.labelstock

import com.privovio.community.variable.forum.post.head.StockTag

data class LabelStockResult(
    val isSuccess: Boolean,
    val stockTag: StockTag
)
