/*
 * Converts a news item into OceanArticleInfo by position, so the argument order must match that
 * constructor; stock tags are reduced to their keys.
 */
@file:JvmName("UseCaseNewsKt")

package module.usecase.news

import com.privovio.mobilebackend.chipk.variable.OceanArticleInfo

fun UseCaseNews.toOceanArticleInfo() = OceanArticleInfo(
        newsId.toInt(),
        title,
        sourceUrl,
        newsCreatedTime,
        viewCount,
        sourceName,
        mentionedStockTags.map { it.commKey },
        retweetCount,
        likeCount,
        isLiked
)
