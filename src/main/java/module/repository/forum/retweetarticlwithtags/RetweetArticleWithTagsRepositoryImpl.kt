/*
 * Reposts an article through the mobile service using the injected user's credentials, and turns
 * the service response into a Completable.
 */
package module.repository.forum.retweetarticlwithtags

import com.privovio.chipk.internal.RequestFailedException
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class RetweetArticleWithTagsRepositoryImpl(
    private val mobileService: MobileService,
    private val user: User
) : RetweetArticleWithTagsRepository {

    override fun retweetArticleWithTags(articleId: Long, content: String): Completable {
        // The guid, auth token and app id are read from the user on each call, and the request is
        // subscribed on the IO scheduler.
        return mobileService.retweetArticleWithTags(user.guid, user.authToken, user.appId, articleId, content)
            .subscribeOn(Schedulers.io())
            .flatMapCompletable {
                // An unsuccessful response throws, and flatMapCompletable delivers that
                // RequestFailedException as the error signal.
                if (!it.isSuccess) {
                    throw RequestFailedException("RetweetArticleWithTags fail.")
                }

                return@flatMapCompletable Completable.complete()
            }
    }
}
