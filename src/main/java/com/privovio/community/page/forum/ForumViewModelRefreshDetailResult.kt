/*
 * Forwards the given page result unchanged to dealResult, the same path the like and cache results
 * take.
 */
package com.privovio.community.page.forum

import com.privovio.community.variable.forum.CommunityForumPage

internal suspend fun ForumViewModel.refreshDetailResult(refreshDetailResult: Result<CommunityForumPage>) =
    dealResult(refreshDetailResult)
