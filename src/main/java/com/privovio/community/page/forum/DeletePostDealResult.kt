package com.privovio.community.page.forum

/**
 * Routes delete results to dealDeletePostResult rather than the generic handler.
 */
private class DeletePostDealResult(model: ForumViewModel) :
    suspend (Result<Unit>) -> Unit by (model::dealDeletePostResult)
