/*
 * Posts a forum article for the held user by choosing the backend call that matches the parameter
 * subtype, then turns the response into a result or an error. Both branches send the user's appId,
 * guid and authToken with the shared article fields, and the question branch also sends
 * stockImage, askBonus and isAnonymous. The response is checked in one place after either call, so
 * both kinds of post succeed or fail by the same rule.
 */
package module.repository.forum.createarticle

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.interceptor.CmoneyError
import com.privovio.mobilebackend.interceptor.CmoneyErrorException
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.createQuestionArticle
import com.privovio.mobilebackend.mobileService.createRegularArticle
import com.privovio.mobilebackend.mobileService.model.CreateArticleResponse
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * 建立文章 Repository 實作類別
 *
 * @property mobileService 最底層，負責網路連線
 * @property user 發文的使用者
 */
class CreateArticleRepositoryImpl(private val mobileService: MobileService, private val user: User) :
    CreateArticleRepository {
    override fun createArticle(repoCreateArticleParam: RepoCreateArticleParam): Single<RepoCreateArticleResult> {
        // The when needs no else branch because RepoCreateArticleParam is sealed, so adding a new
        // subtype will not compile until it gets a branch here.
        val single: Single<CreateArticleResponse> = when (repoCreateArticleParam) {
            is RepoCreateArticleParam.RepoCreateRegularArticleParam -> {
                mobileService.createRegularArticle(
                    appId = user.appId,
                    guid = user.guid,
                    authToken = user.authToken,
                    content = repoCreateArticleParam.content,
                    stockId = repoCreateArticleParam.stockId,
                    mentionTags = repoCreateArticleParam.mentionTags,
                    images = repoCreateArticleParam.images,
                    videoUrl = repoCreateArticleParam.videoUrl
                )
            }

            is RepoCreateArticleParam.RepoCreateQuestionArticleParam -> {
                mobileService.createQuestionArticle(
                    appId = user.appId,
                    guid = user.guid,
                    authToken = user.authToken,
                    content = repoCreateArticleParam.content,
                    stockId = repoCreateArticleParam.stockId,
                    mentionTags = repoCreateArticleParam.mentionTags,
                    images = repoCreateArticleParam.images,
                    videoUrl = repoCreateArticleParam.videoUrl,
                    stockImage = repoCreateArticleParam.stockImage,
                    askBonus = repoCreateArticleParam.askBonus,
                    isAnonymous = repoCreateArticleParam.isAnonymous
                )
            }
        }
        // subscribeOn moves the subscription, and so the network request, onto the io scheduler,
        // while the caller still picks where results are observed.
        return single
            .subscribeOn(Schedulers.io())
            .map {
                // isSuccess is nullable, so null counts as failure just like false; on success
                // newArticleId is passed through unchanged and may itself be null.
                if (it.isSuccess == true) {
                    RepoCreateArticleResult(it.newArticleId)
                } else {
                    // Throwing inside map makes the Single emit an error instead of a value; a
                    // missing responseCode becomes 0, so a response with isSuccess false and no
                    // code yields CmoneyError with code 0.
                    throw CmoneyErrorException(
                        CmoneyError(
                            it.responseCode ?: 0,
                            "isSuccess of CreateArticle is null or false"
                        )
                    )
                }
            }
    }
}
