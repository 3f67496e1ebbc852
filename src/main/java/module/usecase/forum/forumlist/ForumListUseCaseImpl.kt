/*
 * Builds the article list for one forum request by waiting for five independent sources and
 * combining them. Only once all have produced a value do the repository articles pass through the
 * steps below: block filtering, conversion to use-case articles with the user's profile, merging
 * with local modifications, and removal of articles marked deleted.
 */
package module.usecase.forum.forumlist

import io.reactivex.Single
import io.reactivex.functions.Function5
import io.reactivex.schedulers.Schedulers

import module.repository.forum.forumlist.ForumListRepository
import module.repository.usermodify.ModifyData
import module.repository.usermodify.UserModifyRepository
import module.usecase.blocklist.BlocklistUseCase
import module.usecase.forum.Article
import module.usecase.forum.combinedWithModifiedData
import module.usecase.forum.toUseCaseArticle
import module.usecase.userprofile.UserProfile
import module.usecase.userprofile.UserProfileUseCase

class ForumListUseCaseImpl(
    private val forumListRepository: ForumListRepository,
    private val blocklistUseCase: BlocklistUseCase,
    private val userProfileUseCase: UserProfileUseCase,
    private val userModifyRepository: UserModifyRepository
) : ForumListUseCase {
    override operator fun invoke(forumRequest: ForumRequest): Single<List<Article>> {
        // Only the profile's first emission is used; an empty profile stream ends in an error.
        // This source is subscribed on the IO scheduler.
        val userProfile = userProfileUseCase.getProfile().firstOrError().subscribeOn(Schedulers.io())
        // fromCallable defers reading modify data until subscription, so each subscription gets a
        // fresh snapshot.
        val modifyData = Single.fromCallable { userModifyRepository.getModifyData() }

        // zip fails as a whole if any source fails, and emits nothing until all five succeed.
        return Single.zip(
            forumListRepository.getArticles(forumRequest.toRepositoryRequest()),
            blocklistUseCase.getChannelBlockByUser(),
            blocklistUseCase.getChannelBlockUser(),
            userProfile,
            modifyData,
            Function5 { articles: List<module.repository.forum.Article>, blockedByUserChannelIds: List<Long>, blockUserChannelIds: List<Long>, userProfile: UserProfile, modifyData: ModifyData ->
                val channelIds = blockedByUserChannelIds + blockUserChannelIds
                // An article is dropped if its author's channel is in either block list. For
                // example, with lists [3] and [7], authors in channels 3 and 7 are removed.
                val filteredArticles = articles.filter { article ->
                    article.author.channelId !in channelIds
                }
                val articleList = filteredArticles.map {
                    it.toUseCaseArticle(userProfile)
                }.map {
                    it.combinedWithModifiedData(modifyData)
                }.filterNot {
                    // containsKey removes any article with a delete-state entry, whatever the
                    // entry's value.
                    modifyData.articleDeleteState.containsKey(it.articleId)
                }
                articleList
            }
        )
    }
}
