/*
 * Converts repository forum articles into use-case Article variants, and lays locally changed
 * follow, bookmark and like flags over an already converted article. toUseCaseArticle copies the
 * shared fields and maps stock tags to MentionTag. When the author is the signed-in user, it shows
 * that user's profile name and avatar, except on anonymous questions. combinedWithModifiedData
 * runs on the converted article and passes the resolved flags to getUpdateState only when
 * ModifyData holds an entry for its author or article id.
 */
package module.usecase.forum

import module.repository.forum.ArticleType
import module.repository.usermodify.ModifyData
import module.usecase.userprofile.UserProfile

/**
 * Every variant gets isFromUser from one channel-id match. For example, profile channelId 42 and
 * author channelId 42 give isFromUser = true, and the author shown is the profile's name and
 * avatar.
 */
fun module.repository.forum.Article.toUseCaseArticle(userProfile: UserProfile): module.usecase.forum.Article {
    val selfId = userProfile.channelId
    // Ownership is decided by channel id alone; names and images are never compared.
    val isSelf = author.channelId == selfId
    // The unmodified author is kept so that the Question branch can fall back to it after the
    // self-override below.
    val baseAuthor = Author(
        channelId = author.channelId,
        channelName = author.channelName,
        image = author.image,
        currentLevel = author.currentLevel,
        isFollowing = author.isFollowing
    )
    // This is a var so the Question branch can reassign it after the self-override has been
    // applied.
    var useCaseAuthor = baseAuthor
    if (isSelf) {
        // selfId equals author.channelId here because isSelf holds, so only the name and image
        // actually change.
        useCaseAuthor = useCaseAuthor.copy(
            channelId = selfId,
            channelName = userProfile.name,
            image = userProfile.avatarImage
        )
    }
    // Because this when is an expression, it must cover every ArticleType, so any new type needs
    // its own branch here.
    return when (type) {
        ArticleType.Regular -> module.usecase.forum.Article.Regular(
            articleId = articleId,
            content = content,
            createTime = createTime,
            contentImage = contentImage,
            contentVideoUrl = contentVideoUrl,
            stockTags = stockTags.map { module.usecase.forum.MentionTag(it.commKey, it.commName) },
            likeCount = likeCount,
            replyCount = replyCount,
            isLiked = isLiked,
            isBookmark = isBookmark,
            bookmarkCount = bookmarkCount,
            author = useCaseAuthor,
            isFromUser = isSelf
        )
        ArticleType.Reply -> module.usecase.forum.Article.Reply(
            articleId = articleId,
            content = content,
            createTime = createTime,
            contentImage = contentImage,
            contentVideoUrl = contentVideoUrl,
            stockTags = stockTags.map { module.usecase.forum.MentionTag(it.commKey, it.commName) },
            likeCount = likeCount,
            replyCount = replyCount,
            isLiked = isLiked,
            isBookmark = isBookmark,
            bookmarkCount = bookmarkCount,
            author = useCaseAuthor,
            isFromUser = isSelf
        )
        ArticleType.Question -> {
            // For an anonymous question by the user, the repository name and image stay, yet
            // isFromUser is still true.
            if (isAnonymous) {
                // 匿名の質問ではプロフィールの名前と画像に置き換えない
                useCaseAuthor = baseAuthor
            }

            module.usecase.forum.Article.Question(
                articleId = articleId,
                content = content,
                createTime = createTime,
                contentImage = contentImage,
                contentVideoUrl = contentVideoUrl,
                stockTags = stockTags.map { module.usecase.forum.MentionTag(it.commKey, it.commName) },
                likeCount = likeCount,
                replyCount = replyCount,
                isLiked = isLiked,
                isBookmark = isBookmark,
                bookmarkCount = bookmarkCount,
                author = useCaseAuthor,
                questionState = QuestionState(
                    totalPoint = questionState.totalPoint,
                    bestAnswerArticleId = questionState.bestAnswerArticleId,
                    interestedCount = questionState.interestedCount
                ),
                isAnonymous = isAnonymous,
                isFromUser = isSelf,
                isUnlock = isUnlock
            )
        }
        ArticleType.Answer -> module.usecase.forum.Article.Answer(
            articleId = articleId,
            content = content,
            createTime = createTime,
            contentImage = contentImage,
            contentVideoUrl = contentVideoUrl,
            stockTags = stockTags.map { module.usecase.forum.MentionTag(it.commKey, it.commName) },
            likeCount = likeCount,
            replyCount = replyCount,
            isLiked = isLiked,
            isBookmark = isBookmark,
            bookmarkCount = bookmarkCount,
            author = useCaseAuthor,
            isFromUser = isSelf,
            isUnlock = isUnlock
        )
        // Only the outer author can be replaced by the profile. The embedded tweetedArticle keeps
        // its own channelName from the repository.
        ArticleType.Retweet -> module.usecase.forum.Article.Retweet(
            articleId = articleId,
            content = content,
            createTime = createTime,
            contentImage = contentImage,
            contentVideoUrl = contentVideoUrl,
            stockTags = stockTags.map { module.usecase.forum.MentionTag(it.commKey, it.commName) },
            likeCount = likeCount,
            replyCount = replyCount,
            isLiked = isLiked,
            isBookmark = isBookmark,
            bookmarkCount = bookmarkCount,
            author = useCaseAuthor,
            tweetedArticle = module.usecase.forum.TweetedArticle(
                articleId = tweetedArticle.articleId,
                likeCount = tweetedArticle.likeCount,
                sourceUrl = tweetedArticle.sourceUrl,
                channelName = tweetedArticle.channelName,
                content = tweetedArticle.content,
                retweetCount = tweetedArticle.retweetCount
            ),
            isFromUser = isSelf
        )
    }
}

/**
 * Follow state is looked up by author channel id, while bookmark and like state are looked up by
 * article id. A key that is absent keeps the article's current value.
 */
fun module.usecase.forum.Article.combinedWithModifiedData(modifyData: ModifyData): module.usecase.forum.Article {
    val articleId = this.articleId
    val authorId = author.channelId

    // If none of the three maps has a matching key, the same instance is returned and
    // getUpdateState is skipped.
    if (!modifyData.channelFollowState.containsKey(authorId) &&
        !modifyData.articleBookmarkState.containsKey(articleId) &&
        !modifyData.articleLikeState.containsKey(articleId)) {
        return this
    }

    // For example, channelFollowState {42: true} with author 42 and isFollowing false gives
    // isFollowing true, while isBookmark and isLiked pass through unchanged.
    val isFollowing = modifyData.channelFollowState[authorId] ?: this.author.isFollowing
    val isBookmarked = modifyData.articleBookmarkState[articleId] ?: this.isBookmark
    val isLiked = modifyData.articleLikeState[articleId] ?: this.isLiked

    return this.getUpdateState(
        isFollowing,
        isBookmarked,
        isLiked
    )
}
