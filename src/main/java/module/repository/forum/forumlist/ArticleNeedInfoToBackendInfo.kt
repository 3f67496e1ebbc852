/*
 * Converts the forum module's requested article fields into the backend's ArticleNeedInfo, with
 * one backend field per forum field in the same order. Some distinct forum fields map to a shared
 * backend field, so the backend request can be coarser than the forum one.
 */
package module.repository.forum.forumlist

import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import module.repository.forum.ArticleNeedInfo.NeedInfo.*
import module.repository.forum.ArticleNeedInfo as ForumArticleNeedInfo

fun ForumArticleNeedInfo.toBackendInfo(): ArticleNeedInfo {
    return ArticleNeedInfo().apply {
        addAll(
            needInfo.map {
                // The when is used as an expression with no else branch, so every NeedInfo value
                // needs a case here, and adding a value without a branch fails to compile.
                when (it) {
                    Title -> ArticleNeedInfo.NeedInfo.Title
                    ContentImage -> ArticleNeedInfo.NeedInfo.ContentImage
                    ContentVideoUrl -> ArticleNeedInfo.NeedInfo.ContentVideoUrl
                    SourceUrl -> ArticleNeedInfo.NeedInfo.SourceUrl
                    ArticleFrom -> ArticleNeedInfo.NeedInfo.ArticleFrom
                    StockTags -> ArticleNeedInfo.NeedInfo.StockTags
                    TipInfo -> ArticleNeedInfo.NeedInfo.TipInfo
                    AskInfo -> ArticleNeedInfo.NeedInfo.AskInfo
                    LikeCount -> ArticleNeedInfo.NeedInfo.LikeCount
                    DislikeCount -> ArticleNeedInfo.NeedInfo.DislikeCount
                    ReplyCount -> ArticleNeedInfo.NeedInfo.ReplyCount
                    RetweetCount -> ArticleNeedInfo.NeedInfo.RetweetCount
                    ClickCount -> ArticleNeedInfo.NeedInfo.ClickCount
                    // IsLiked and IsDisliked both map to one combined backend field, so requesting
                    // both puts IsLikedAndIsDisliked into the mapped list twice.
                    IsLiked -> ArticleNeedInfo.NeedInfo.IsLikedAndIsDisliked
                    IsDisliked -> ArticleNeedInfo.NeedInfo.IsLikedAndIsDisliked
                    IsBookmark -> ArticleNeedInfo.NeedInfo.IsCollected
                    IsFollowedAuthor -> ArticleNeedInfo.NeedInfo.IsFollowedAuthor
                    // IsAnonymous is served by the backend AuthorInfo field, the same one that
                    // AuthorInfo maps to.
                    IsAnonymous -> ArticleNeedInfo.NeedInfo.AuthorInfo
                    AuthorInfo -> ArticleNeedInfo.NeedInfo.AuthorInfo
                    AuthorLevel -> ArticleNeedInfo.NeedInfo.AuthorInfoLevel
                    AutherDiamond -> ArticleNeedInfo.NeedInfo.AuthorInfoDiamond
                    LocationChannelInfo -> ArticleNeedInfo.NeedInfo.LocationChannelInfo
                    RetweetOriginalArticle -> ArticleNeedInfo.NeedInfo.RetweetOriginalArticle
                }
            }
        )
    }

}
