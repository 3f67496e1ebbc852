/*
 * Wraps forum posting on MobileOceanWeb as RxJava Singles. Each method resolves MobileOceanWeb
 * from Koin and runs its suspending call inside rxSingle. It then unwraps the result with
 * getOrThrow, so a failed call becomes an error on the Single. The suspending call runs only when
 * the Single is subscribed.
 */
package module.chipk.messagesender

import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleAppendParam
import com.privovio.backend2.mobileocean.service.api.createarticle.responsebody.CreateArticleResponse
import com.privovio.backend2.mobileocean.service.api.replyarticle.ReplyArticleResponse
import io.reactivex.Single
import java.io.File
import kotlinx.coroutines.rx2.rxSingle
import org.koin.core.context.KoinContextHandler
import kotlin.jvm.JvmStatic

object ForumMessageSenderUtil {

    /**
     * 發送回覆訊息
     */
    @JvmStatic
    fun replyArticle(
        stockId: String,
        articleId: Long,
        content: String,
        image: File?
    ): Single<ReplyArticleResponse> {
        val mobileOceanWeb = KoinContextHandler.get().get<MobileOceanWeb>()
        return rxSingle {
            // stockId is sent as the forum groupId, and isCreateObjectId is fixed to false for
            // replies.
            mobileOceanWeb.replyArticle(
                groupId = stockId,
                articleId = articleId,
                content = content,
                isCreateObjectId = false,
                image = image
            ).getOrThrow()
        }
    }

    /**
     * 新增文章
     */
    @JvmStatic
    fun createArticle(
        articleContent: String,
        stockId: String,
        image: File?
    ): Single<CreateArticleResponse> {
        val mobileOceanWeb = KoinContextHandler.get().get<MobileOceanWeb>()
        return rxSingle {
            // The optional single image becomes a one-element list, or null when absent, for the
            // append parameters.
            val images = if (image == null) null else listOf(image)
            val articleAppendParam = ArticleAppendParam(
                groupId = stockId,
                images = images
            )
            // createDate and isCreateObjectId are left null here, unlike replyArticle, which
            // passes false.
            mobileOceanWeb.createArticle(
                content = articleContent,
                createDate = null,
                isCreateObjectId = null,
                articleAppendParam = articleAppendParam
            ).getOrThrow()
        }
    }
}
