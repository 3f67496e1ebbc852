/*
 * Reloads the cached forum page into block only when the bookmark result succeeded; a failed
 * result never reaches block.
 */
package com.privovio.community.model.forum

import com.privovio.community.variable.forum.CommunityForumPage

/**
 * 當[ForumPost]被收藏或取消書籤時，要重新reload cache，加載書籤的變動
 */
suspend fun ForumProRepository.cacheBookmarkPostResult(
    result: Result<Boolean>,
    block: suspend (Result<CommunityForumPage>) -> Unit
) {
    if(result.isSuccess){
        localDataSource.getCacheForumPage(block)
    }
}
