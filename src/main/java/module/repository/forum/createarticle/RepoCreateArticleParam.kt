/*
 * Carries the input for creating an article as a sealed pair of regular and question variants that
 * share content, stock id, mention tags, image files and video url. The repository branches on the
 * subtype, so each variant leads to exactly one backend call.
 */
package module.repository.forum.createarticle

import com.privovio.mobilebackend.mobileService.model.PostMentionTag
import java.io.File

sealed class RepoCreateArticleParam(
    /**
     * 內文
     */
    open val content: String,

    /**
     * 股票 id
     */
    open val stockId: String?,

    /**
     * 標籤
     */
    open val mentionTags: List<PostMentionTag>,

    /**
     * 圖片檔案的集合
     */
    open val images: List<File>,

    /**
     * 影片 url
     */
    open val videoUrl: String?
) {
    data class RepoCreateRegularArticleParam(
        override val content: String,
        override val stockId: String?,
        override val mentionTags: List<PostMentionTag>,
        override val images: List<File>,
        override val videoUrl: String?
    ) : RepoCreateArticleParam(content, stockId, mentionTags, images, videoUrl)

    /**
     * Question post: stockImage, askBonus and isAnonymous are all nullable and are forwarded to
     * the backend unchanged.
     */
    data class RepoCreateQuestionArticleParam(
        override val content: String,
        override val stockId: String?,
        override val mentionTags: List<PostMentionTag>,
        override val images: List<File>,
        override val videoUrl: String?,
        val stockImage: String?,
        val askBonus: Int?,
        val isAnonymous: Boolean?
    ) : RepoCreateArticleParam(content, stockId, mentionTags, images, videoUrl)
}
