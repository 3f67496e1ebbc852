/*
 * Declares the suspend operations for forum channels: paging a channel's latest articles, listing
 * its managers, reporting, deleting and bookmarking articles, and checking club membership. Each
 * returns a Kotlin Result that wraps a response type from the ocean web service.
 */
package com.privovio.community.source.remote.service.ocean

import com.privovio.backend2.ocean.service.api.checkHasJoinedClub.HasJoinedClubComplete
import com.privovio.backend2.ocean.service.api.getchannellatestarticle.GetChannelLatestArticleResponse
import com.privovio.backend2.ocean.service.api.getmanagerlist.GetManagerList
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.backend2.ocean.service.api.variable.SuccessResult
import com.privovio.community.variable.forum.ImpeachReason

interface OceanDataSource {

    /**
     * 取得看板首頁列表
     *
     * @param channelId 看板 id
     * @param baseArticleId 每頁第一筆的 id
     * @param fetchCount 每頁筆數
     * @param needInfo 需要的資訊
     */
    suspend fun getForumPage(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        needInfo: ArticleNeedInfo
    ): Result<GetChannelLatestArticleResponse>

    /**
     * Here needInfo is a plain integer, unlike the typed ArticleNeedInfo that getForumPage takes.
     */
    suspend fun getManagerList(
        needInfo: Int,
        channelId: Long
    ): Result<GetManagerList>

    suspend fun impeachArticle(
        articleId: Long,
        reason: ImpeachReason
    ): Result<SuccessResult>

    suspend fun deleteArticle(articleId: Long): Result<SuccessResult>

    suspend fun isJoinedClub(channelId: Long): Result<HasJoinedClubComplete>

    /**
     * isBookmark gives the bookmark state to set for the article.
     */
    suspend fun updateBookmarkPost(
        articleId: Long,
        isBookmark: Boolean
    ): Result<SuccessResult>
}
