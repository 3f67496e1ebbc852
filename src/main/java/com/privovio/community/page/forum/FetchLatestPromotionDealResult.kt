/*
 * Turns a ForumViewModel into a suspend callback that forwards each CommunityForumPage Result
 * unchanged to dealResult through class delegation.
 */
package com.privovio.community.page.forum

import com.privovio.community.variable.forum.CommunityForumPage

import com.privovio.community.variable.forum.promotion.ForumPageHeader

private class FetchLatestPromotionDealResult(model: ForumViewModel) :
    suspend (Result<CommunityForumPage>) -> Unit by (model::dealResult)
