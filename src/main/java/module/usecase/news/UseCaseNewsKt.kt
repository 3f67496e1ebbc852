@file:JvmName("UseCaseNewsKt")

package module.usecase.news

import com.privovio.mobilebackend.chipk.variable.OceanArticleInfo

/**
 * newsId is a Long but articleId takes an Int; toInt keeps only the low 32 bits, so ids above
 * Int.MAX_VALUE change value.
 */
fun UseCaseNews.toOceanArticleInfo() = OceanArticleInfo(
        articleId = newsId.toInt(),
        title = title,
        link = sourceUrl,
        calendar = newsCreatedTime,
        clickCount = viewCount,
        sourceName = sourceName,
        mentionedStocks = mentionedStockTags.map { it.commKey },
        retweetCount = retweetCount,
        likeCount = likeCount,
        isLiked = isLiked
)
