package com.privovio.community.page.forum

/**
 * Adapts the older-posts page result to the view model's generic dealResult.
 */
private class FetchOldPostsDealResult(model: ForumViewModel) :
    suspend (Result<Any>) -> Unit by (model::dealResult)
