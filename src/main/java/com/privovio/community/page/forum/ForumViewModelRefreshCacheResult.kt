/*
 * Forwards the given page result unchanged to dealResult, the same path the like and detail
 * results take.
 */
package com.privovio.community.page.forum

import com.privovio.community.variable.forum.CommunityForumPage

internal suspend fun ForumViewModel.refreshCacheResult(forumPageResult: Result<CommunityForumPage>) = dealResult(result = forumPageResult)
