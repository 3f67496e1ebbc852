/*
 * Loads an article with its replies by zipping five sources: repository articles, two
 * blocked-channel lists, the user profile and stored modification data. Each article is converted
 * using the profile and merged with the modification data. Blocked replies and deleted articles
 * are then dropped, and an error from any source fails the whole result.
 */
package module.usecase.forum.singlearticle

import io.reactivex.Single
import io.reactivex.functions.Function5
import io.reactivex.schedulers.Schedulers

import module.repository.forum.Article as RepoArticle
import module.repository.forum.singlearticle.SingleArticleRepository
import module.repository.usermodify.ModifyData
import module.repository.usermodify.UserModifyRepository
import module.usecase.blocklist.BlocklistUseCase
import module.usecase.forum.Article
import module.usecase.forum.combinedWithModifiedData
import module.usecase.forum.toUseCaseArticle
import module.usecase.userprofile.UserProfile
import module.usecase.userprofile.UserProfileUseCase

class SingleArticleUseCaseImpl(
    private val singleArticleRepository: SingleArticleRepository,
    private val blocklistUseCase: BlocklistUseCase,
    private val userProfileUseCase: UserProfileUseCase,
    private val userModifyRepository: UserModifyRepository
) : SingleArticleUseCase {

    override fun invoke(articleId: Long, forceFromNetwork: Boolean): Single<List<Article>> {
        // Only the first emitted profile is used, and a stream that completes without emitting
        // becomes an error; the subscription runs on the io scheduler.
        val userInfo = userProfileUseCase.getProfile()
            .firstOrError()
            .subscribeOn(Schedulers.io())

        // fromCallable defers the read until the zip subscribes, instead of running it when invoke
        // is called.
        val modifiedUserArticleData =
            Single.fromCallable { userModifyRepository.getModifyData() }

        return Single.zip(
            singleArticleRepository.getArticle(articleId, forceFromNetwork),
            blocklistUseCase.getChannelBlockByUser(),
            blocklistUseCase.getChannelBlockUser(),
            userInfo, modifiedUserArticleData,
            Function5<List<RepoArticle>, List<Long>, List<Long>, UserProfile, ModifyData, List<Article>> { repositoryArticles, blockByUser, blockUser, userProfile, userModifyData ->
                val articles = repositoryArticles.map { repoArticle ->
                    repoArticle.toUseCaseArticle(userProfile).combinedWithModifiedData(userModifyData)
                }
                // Example: articles by channels [5, 7, 5] with blockList [5] keep indices 0 and 1.
                // Next, any article whose id is in articleDeleteState is removed, including the
                // first article.
                val blockList = blockByUser + blockUser
                // The first article is always kept; replies by blocked channels are dropped
                articles.filterIndexed { index: Int, article: Article ->
                    index == 0 || !blockList.any { blockedChannelId: Long -> blockedChannelId == article.author.channelId }
                }.filter { !userModifyData.articleDeleteState.containsKey(it.articleId) }
            }
        )
    }

}
