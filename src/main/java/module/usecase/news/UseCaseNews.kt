/*
 * Holds one news item in a source-neutral form, filled by both request branches; for daily
 * headlines the tag names are empty strings.
 */
package module.usecase.news

import java.util.Calendar
import module.repository.forum.MentionTag

data class UseCaseNews(
        val newsId: Long,
        val newsCreatedTime: Calendar,
        val title: String,
        val sourceUrl: String,
        val sourceName: String,
        val mentionedStockTags: List<MentionTag>,
        val viewCount: Int,
        val retweetCount: Int,
        val likeCount: Int,
        val isLiked: Boolean
)
