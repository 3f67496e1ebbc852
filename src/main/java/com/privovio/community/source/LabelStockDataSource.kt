/*
 * Declares stock tag access: fetching tags for a user at a given time, reading cached tags, saving
 * them with two timestamps and reading tag history.
 */
package com.privovio.community.source

import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.head.StockTag
import java.util.Calendar

interface LabelStockDataSource {

    suspend fun getStockTags(
        nowTime: Calendar,
        user: User,
        block: suspend (Result<List<StockTag>>) -> Unit
    )

    /**
     * The only synchronous member here; it returns the list directly.
     */
    fun getCacheStockTags(): List<StockTag>

    suspend fun saveCacheStockTags(
        nowTime: Calendar,
        compareTime: Calendar,
        stockTags: List<StockTag>,
        block: suspend (Result<List<StockTag>>) -> Unit
    )

    suspend fun getTagHistory(block: suspend (Result<List<StockTag>>) -> Unit)
}
