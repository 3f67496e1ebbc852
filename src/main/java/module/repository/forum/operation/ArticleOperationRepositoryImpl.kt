/*
 * Carries out each article action by running a suspending web call inside rxSingle and unwrapping
 * the call's result with getOrThrow. The response's isSuccess flag then becomes either a completed
 * or a failed Completable. Liking goes through mobileOceanWeb, while deleting, reporting and both
 * bookmark directions go through oceanWeb. The web call runs only when the returned Completable is
 * subscribed.
 */
package module.repository.forum.operation

import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.chipk.internal.RequestFailedException
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxSingle

class ArticleOperationRepositoryImpl(
    private val mobileOceanWeb: MobileOceanWeb,
    private val oceanWeb: OceanWeb
) : ArticleOperationRepository {
    override fun bookmarkArticle(articleId: Long): Completable {
        return changeArticleBookmarkState(articleId, true)
    }

    override fun cancelBookmarkArticle(articleId: Long): Completable {
        return changeArticleBookmarkState(articleId, false)
    }

    override fun likeArticle(articleId: Long): Completable {
        return rxSingle {
            // If getOrThrow throws, the subscriber receives that exception as the error, and the
            // isSuccess check below is skipped.
            mobileOceanWeb.likeArticle(articleId).getOrThrow()
        }
            .flatMapCompletable {
                // isSuccess is compared with true, so a false or a null flag both become a
                // RequestFailedException.
                if (it.isSuccess == true) {
                    Completable.complete()
                } else Completable.error(RequestFailedException())
            }
    }

    override fun deleteArticle(articleId: Long): Completable {
        return rxSingle {
            oceanWeb.deleteArticle(articleId).getOrThrow()
        }
            .flatMapCompletable {
                if (it.isSuccess == true) {
                    Completable.complete()
                } else Completable.error(RequestFailedException())
            }
    }

    override fun reportArticle(articleId: Long, reason: String): Completable {
        return rxSingle {
            oceanWeb.impeachArticle(articleId, reason).getOrThrow()
        }
            .flatMapCompletable {
                if (it.isSuccess == true) {
                    Completable.complete()
                } else Completable.error(RequestFailedException())
            }
    }

    /**
     * Shared by bookmarkArticle (true) and cancelBookmarkArticle (false); the flag is passed
     * unchanged to changeCollectArticleState as the requested state.
     */
    private fun changeArticleBookmarkState(articleId: Long, isBookmark: Boolean): Completable {
        return rxSingle {
            oceanWeb.changeCollectArticleState(articleId, isBookmark).getOrThrow()
        }.flatMapCompletable {
            if (it.isSuccess == true) {
                Completable.complete()
            } else Completable.error(RequestFailedException())
        }
    }
}
