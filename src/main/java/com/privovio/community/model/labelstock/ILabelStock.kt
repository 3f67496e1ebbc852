/*
 * Contract for applying a label to a given StockTag.
 */
package com.privovio.community.model.labelstock

import com.privovio.community.variable.forum.post.head.StockTag

interface ILabelStock {

    fun labelStock(stockTag: StockTag)
}
