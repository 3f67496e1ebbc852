/*
 * Posts a reply on behalf of the current user. The app id, guid and auth token come from User, and
 * the rest comes from the parameter object. The service call is subscribed on the IO scheduler.
 * Its response is mapped to a result, and any response that does not report success surfaces as an
 * error of the returned Single.
 */
package module.repository.forum.replyarticle

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.interceptor.CmoneyError
import com.privovio.mobilebackend.interceptor.CmoneyErrorException
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.replyArticle
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ReplyArticleRepositoryImpl(
    private val mobileService: MobileService,
    private val user: User
): ReplyArticleRepository {
    override fun replyArticle(repoReplyArticleParam: RepoReplyArticleParam): Single<RepoReplyArticleResult> {
        return mobileService.replyArticle(
            appId = user.appId,
            guid = user.guid,
            authToken = user.authToken,
            stockId = repoReplyArticleParam.stockId,
            articleId = repoReplyArticleParam.articleId,
            content = repoReplyArticleParam.content,
            images = repoReplyArticleParam.images,
            isUseClubToReply = repoReplyArticleParam.isUseClubToReply
        ).subscribeOn(Schedulers.io()).map {
            // A null isSuccess counts as failure, just like false. If responseCode is also null,
            // the error code falls back to 0, giving CmoneyError(0, ...).
            if (it.isSuccess == null || it.isSuccess == false) {
                throw CmoneyErrorException(
                    CmoneyError(
                        it.responseCode ?: 0,
                        "isSuccess of CreateArticle is null or false"))
            } else {
                // Success does not guarantee an id, so newArticleId may still be null here.
                return@map RepoReplyArticleResult(newArticleId = it.newArticleId)
            }
        }
    }
}
