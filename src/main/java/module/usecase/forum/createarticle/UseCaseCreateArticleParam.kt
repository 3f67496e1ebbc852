/*
 * Input for article creation as a sealed hierarchy, where the chosen subtype decides which kind of
 * article is built. Both data classes share content, an optional stock id, mention tags, image
 * files and an optional video URL. The question variant also adds a nullable stock image, ask
 * bonus and anonymity flag.
 */
package module.usecase.forum.createarticle

import com.privovio.mobilebackend.mobileService.model.PostMentionTag
import java.io.File

sealed class UseCaseCreateArticleParam {
    abstract val content: String
    abstract val stockId: String?
    abstract val mentionTags: List<PostMentionTag>
    abstract val images: List<File>
    abstract val videoUrl: String?

    data class UseCaseCreateRegularArticleParam(
        override val content: String,
        override val stockId: String?,
        override val mentionTags: List<PostMentionTag>,
        override val images: List<File>,
        override val videoUrl: String?,
    ) : UseCaseCreateArticleParam()

    data class UseCaseCreateQuestionArticleParam(
        override val content: String,
        override val stockId: String?,
        override val mentionTags: List<PostMentionTag>,
        override val images: List<File>,
        override val videoUrl: String?,
        val stockImage: String?,
        val askBonus: Int?,
        val isAnonymous: Boolean?,
    ) : UseCaseCreateArticleParam()
}
