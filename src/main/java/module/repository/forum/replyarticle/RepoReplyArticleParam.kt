/*
 * Carries the reply inputs; stockId and isUseClubToReply are nullable and passed to the service as
 * they are.
 */
package module.repository.forum.replyarticle

import java.io.File

data class RepoReplyArticleParam(
    val stockId: String?,
    val articleId: Long,
    val content: String,
    val images: List<File>,
    val isUseClubToReply: Boolean?
)
