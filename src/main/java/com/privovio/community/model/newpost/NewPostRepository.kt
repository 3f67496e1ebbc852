package com.privovio.community.model.newpost

import com.privovio.backend2.mobileocean.service.api.createarticle.responsebody.CreateArticleResponse
import com.privovio.community.variable.forum.post.head.StockTag
import com.privovio.community.variable.newpost.NewPostNormal

/**
 * Results come back through suspend callbacks rather than return values, so one call can report
 * success or failure.
 */
interface NewPostRepository {

    /**
     * New post
     *
     * @param data Post data
     * @param block The callback used to get new post result
     */
    suspend fun newPost(
        data: NewPostNormal,
        block:suspend (Result<CreateArticleResponse>) -> Unit
    )

    /**
     * Save user label stock history
     *
     * @param stockTag user label stock
     * @param timeMillis last used timestamp
     * @param block The callback used to get save label stock result
     */
    suspend fun saveTagHistory(
        stockTag: StockTag,
        timeMillis: Long,
        block: suspend (Result<StockTag>) -> Unit
    )
}
