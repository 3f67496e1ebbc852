/*
 * Forwards the given page result unchanged to dealResult, so success and failure share its
 * handling.
 */
package com.privovio.community.page.forum

import com.privovio.community.variable.forum.CommunityForumPage

internal suspend fun ForumViewModel.likePostResult(likePostResult: Result<CommunityForumPage>) =
    dealResult(likePostResult)
