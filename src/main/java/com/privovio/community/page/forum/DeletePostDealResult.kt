/*
 * Turns a ForumViewModel into a suspend callback that forwards each forum-page Result to
 * dealDeletePostResult.
 */
package com.privovio.community.page.forum

import com.privovio.community.variable.forum.CommunityForumPage

private class DeletePostDealResult(model: ForumViewModel) :
    suspend (Result<CommunityForumPage>) -> Unit by (model::dealDeletePostResult)
