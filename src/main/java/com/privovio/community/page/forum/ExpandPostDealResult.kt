package com.privovio.community.page.forum

/**
 * Adapts the expand-post result to the view model's generic dealResult handler.
 */
private class ExpandPostDealResult(model: ForumViewModel) :
    suspend (Result<Any>) -> Unit by (model::dealResult)
