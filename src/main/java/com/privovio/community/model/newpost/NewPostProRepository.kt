/*
 * Implements NewPostRepository by running both operations on an injectable dispatcher, IO by
 * default. Posting passes the data and the caller's callback unchanged to the remote data source.
 * Saving copies a stock tag into a history row, inserts it through the DAO and reports the outcome
 * through the callback.
 */
package com.privovio.community.model.newpost

import com.privovio.backend2.mobileocean.service.api.createarticle.responsebody.CreateArticleResponse
import com.privovio.community.source.CommunityError
import com.privovio.community.source.local.labelstock.StockTagHistory
import com.privovio.community.source.local.labelstock.TagHistoryDao
import com.privovio.community.source.remote.service.mobile.ocean.OceanDataSourceV0
import com.privovio.community.variable.forum.post.head.StockTag
import com.privovio.community.variable.newpost.NewPostNormal
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NewPostProRepository(
    private val newPostDataSource: OceanDataSourceV0,
    private val tagHistoryDao: TagHistoryDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : NewPostRepository {

    override suspend fun newPost(
        data: NewPostNormal,
        block: suspend (Result<CreateArticleResponse>) -> Unit
    ) {
        return withContext(ioDispatcher) {
            newPostDataSource.newPost(data, block)
        }
    }

    override suspend fun saveTagHistory(
        stockTag: StockTag,
        timeMillis: Long,
        block: suspend (Result<StockTag>) -> Unit
    ) {
        withContext(ioDispatcher) {
            // The stored time is the timeMillis passed by the caller, not read from a clock, and
            // bullBear is stored as its value field.
            val value = tagHistoryDao.insert(
                StockTagHistory(
                    key = stockTag.stockKey,
                    name = stockTag.stockName,
                    bullBear = stockTag.bullBear.value,
                    timeMillis = timeMillis,
                )
            )
            // Any non-negative value from insert counts as success and returns the original tag. A
            // negative value becomes a CommunityError with DB_FAILED for SAVE_LABEL_STOCK. Either
            // way the callback runs inside withContext, so it runs on ioDispatcher.
            if (value >= 0L) {
                block.invoke(Result.success(stockTag))
            } else {
                val exception = CommunityError(
                    error = CommunityError.Code.DB_FAILED,
                    api = CommunityError.API.SAVE_LABEL_STOCK,
                    origin = RuntimeException("Save label stock failed")
                )
                block.invoke(Result.failure(exception))
            }
        }
    }
}
