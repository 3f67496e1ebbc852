package com.privovio.community.model.newpost

import com.privovio.community.variable.forum.post.head.StockTag

/**
 * Callback for when the user removes a stock tag they had attached to a post.
 */
interface ICancelLabelStock {

    /**
     * User cancel label stock
     *
     * @param stock cancel label stock
     */
    fun cancelLabelStock(stock: StockTag)
}
