package com.privovio.community.page.forum

/**
 * Adapts the bookmark toggle result to the view model's generic dealResult.
 */
private class ChangePostBookmarkDealResult(model: ForumViewModel) :
    suspend (Result<Boolean>) -> Unit by (model::dealResult)
