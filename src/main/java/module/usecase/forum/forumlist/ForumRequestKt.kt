/*
 * Converts a use-case ForumRequest into the repository ForumRequest of the same name, copying
 * fields one to one. Stock and Channel requests carry their id lists. Popular and Bookmark
 * requests page with skipCount, while Latest requests page from baseArticleId. The
 * followed-channel request passes categories instead of articleNeedInfo. JvmName fixes the Java
 * class name to ForumRequestKt.
 */
@file:JvmName("ForumRequestKt")

package module.usecase.forum.forumlist

fun ForumRequest.toRepositoryRequest(): module.repository.forum.forumlist.ForumRequest {
    // This when expression has no else branch, so every ForumRequest subtype needs its own branch
    // here. A new subtype will not compile until one is added.
    return when(this) {
        is ForumRequest.Stock.PopularArticle -> module.repository.forum.forumlist.ForumRequest.Stock.PopularArticle(stockIds = this.stockIds,
            skipCount = this.skipCount,
            fetchCount =  this.fetchCount,
            articleNeedInfo = this.articleNeedInfo,
            skipCache =  this.skipCache)
        is ForumRequest.Stock.LatestArticle -> module.repository.forum.forumlist.ForumRequest.Stock.LatestArticle(stockIds = this.stockIds,
            baseArticleId = this.baseArticleId,
            fetchCount =  this.fetchCount,
            articleNeedInfo = this.articleNeedInfo,
            skipCache =  this.skipCache)
        is ForumRequest.Channel.PopularArticle -> module.repository.forum.forumlist.ForumRequest.Channel.PopularArticle(channelIds = this.channelIds,
            skipCount = this.skipCount,
            fetchCount =  this.fetchCount,
            articleNeedInfo = this.articleNeedInfo,
            skipCache =  this.skipCache)
        is ForumRequest.Channel.LatestArticle -> module.repository.forum.forumlist.ForumRequest.Channel.LatestArticle(channelIds = this.channelIds,
            baseArticleId = this.baseArticleId,
            fetchCount =  this.fetchCount,
            articleNeedInfo = this.articleNeedInfo,
            skipCache =  this.skipCache)
        is ForumRequest.FollowedChannel.LatestArticle -> module.repository.forum.forumlist.ForumRequest.FollowedChannel.LatestArticle(
            baseArticleId = this.baseArticleId,
            fetchCount =  this.fetchCount,
            categories = this.categories,
            skipCache =  this.skipCache)
        is ForumRequest.Bookmark -> module.repository.forum.forumlist.ForumRequest.Bookmark(
            skipCount = this.skipCount,
            fetchCount =  this.fetchCount,
            articleNeedInfo = this.articleNeedInfo,
            skipCache =  this.skipCache)
    }
}
