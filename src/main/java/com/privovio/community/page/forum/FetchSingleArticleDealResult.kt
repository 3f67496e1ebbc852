/*
 * Turns a ForumViewModel into a suspend callback that forwards each forum-page Result to
 * dealResult.
 */
package com.privovio.community.page.forum

import com.privovio.community.variable.forum.CommunityForumPage

private class FetchSingleArticleDealResult(model: ForumViewModel) :
    suspend (Result<CommunityForumPage>) -> Unit by (model::dealResult)
