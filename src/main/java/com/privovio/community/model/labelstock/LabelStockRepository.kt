/*
 * Contract for stock-tag access: both methods suspend and pass results to a callback instead of
 * returning them, so an implementation can send several Results per call.
 */
package com.privovio.community.model.labelstock

import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.head.StockTag
import java.util.Calendar

interface LabelStockRepository {

    suspend fun getStockTags(
            nowTime: Calendar,
            compareTime: Calendar,
            user: User,
            block: suspend (Result<List<StockTag>>) -> Unit
    )

    suspend fun filterTags(input: String, block: suspend (Result<List<StockTag>>) -> Unit)
}
