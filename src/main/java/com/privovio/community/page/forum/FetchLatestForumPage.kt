/*
 * Refreshes the forum from initId for the saved community channel, fetching up to 20 articles with
 * content, author, viewer and interaction info, then passing the result to dealResult.
 */
package com.privovio.community.page.forum

import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 刷新留言板
 */
internal suspend fun ForumViewModel.fetchLatestForumPage(initId: Long) {
    val communityChannelId = sharedPreferences.communityChannelId
    val req = ArticleNeedInfo().apply {
        addArticleContentAppendInfo()
        addAuthorInfo()
        addArticleViewerInfo()
        addArticleInteractAppendInfo()
    }
    repository.getForumPage(
        channelId = communityChannelId,
        baseArticleId = initId,
        fetchCount = 20,
        needInfo = req
    ) { result ->
        val fixResult = when {
            // A failed result takes the else branch and reaches dealResult unchanged.
            result.isSuccess -> {
                val forumPage = result.getOrThrow()
                // On success only the header's profileImageUrl changes, taken from
                // user.author.profileUrl; copy keeps every other field.
                val fixForumPage = forumPage.run {
                    copy(
                        header = header.copy(
                            profileImageUrl = user.author.profileUrl
                        )
                    )
                }
                Result.success(fixForumPage)
            }
            else -> result
        }
        dealResult(fixResult)

        // LiveData values must be set on the main thread; loading is cleared after dealResult
        // whether the fetch succeeded or failed.
        withContext(Dispatchers.Main) {
            _isLoading.value = false
        }
    }
}
