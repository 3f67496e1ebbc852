/*
 * Input for a reply: target article, text, attached image files and optional flags.
 */
package module.usecase.forum.replyarticle

import java.io.File

data class UseCaseReplyArticleParam(
    val stockId: String?,
    val articleId: Long,
    val content: String,
    val images: List<File>,
    val isUseClubToReply: Boolean?
)
