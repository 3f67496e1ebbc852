package com.privovio.community.page.forum

/**
 * Adapts the single-article result to the view model's generic dealResult handler.
 */
private class FetchSingleArticleDealResult(model: ForumViewModel) :
    suspend (Result<Any>) -> Unit by (model::dealResult)
