/*
 * Models forum posts as one sealed family of immutable data classes: regular posts, replies,
 * questions, answers and retweets. All five share the same core fields, and some add their own
 * extras. The helper methods never change an instance. Each one branches on the concrete subtype
 * and returns that subtype's data-class copy with only the like, bookmark or author-follow fields
 * changed. Every other field, including the subtype-only ones, carries over as it was.
 */
package module.usecase.forum

sealed class Article {
    abstract val articleId: Long
    abstract val content: String
    abstract val createTime: Long
    abstract val contentImage: List<String>
    abstract val contentVideoUrl: String
    abstract val stockTags: List<MentionTag>
    abstract val likeCount: Int
    abstract val replyCount: Int
    abstract val isLiked: Boolean
    abstract val isBookmark: Boolean
    abstract val bookmarkCount: Int
    abstract val author: Author
    abstract val isFromUser: Boolean

    /**
     * Declaring equals and hashCode abstract makes every subclass supply them, and the data
     * classes do so by comparing all their constructor properties.
     */
    abstract override fun equals(other: Any?): Boolean

    abstract override fun hashCode(): Int

    data class Regular(
        override val articleId: Long,
        override val content: String,
        override val createTime: Long,
        override val contentImage: List<String>,
        override val contentVideoUrl: String,
        override val stockTags: List<MentionTag>,
        override val likeCount: Int,
        override val replyCount: Int,
        override val isLiked: Boolean,
        override val isBookmark: Boolean,
        override val bookmarkCount: Int,
        override val author: Author,
        override val isFromUser: Boolean
    ) : Article()

    data class Reply(
        override val articleId: Long,
        override val content: String,
        override val createTime: Long,
        override val contentImage: List<String>,
        override val contentVideoUrl: String,
        override val stockTags: List<MentionTag>,
        override val likeCount: Int,
        override val replyCount: Int,
        override val isLiked: Boolean,
        override val isBookmark: Boolean,
        override val bookmarkCount: Int,
        override val author: Author,
        override val isFromUser: Boolean
    ) : Article()

    /**
     * Besides the shared fields, a question holds questionState, isAnonymous and isUnlock, which
     * none of the copy helpers below alter.
     */
    data class Question(
        override val articleId: Long,
        override val content: String,
        override val createTime: Long,
        override val contentImage: List<String>,
        override val contentVideoUrl: String,
        override val stockTags: List<MentionTag>,
        override val likeCount: Int,
        override val replyCount: Int,
        override val isLiked: Boolean,
        override val isBookmark: Boolean,
        override val bookmarkCount: Int,
        override val author: Author,
        val questionState: QuestionState,
        val isAnonymous: Boolean,
        override val isFromUser: Boolean,
        val isUnlock: Boolean,
    ) : Article()

    /**
     * An answer adds only isUnlock to the shared fields.
     */
    data class Answer(
        override val articleId: Long,
        override val content: String,
        override val createTime: Long,
        override val contentImage: List<String>,
        override val contentVideoUrl: String,
        override val stockTags: List<MentionTag>,
        override val likeCount: Int,
        override val replyCount: Int,
        override val isLiked: Boolean,
        override val isBookmark: Boolean,
        override val bookmarkCount: Int,
        override val author: Author,
        override val isFromUser: Boolean,
        val isUnlock: Boolean,
    ) : Article()

    /**
     * tweetedArticle is carried unchanged through every helper copy.
     */
    data class Retweet(
        override val articleId: Long,
        override val content: String,
        override val createTime: Long,
        override val contentImage: List<String>,
        override val contentVideoUrl: String,
        override val stockTags: List<MentionTag>,
        override val likeCount: Int,
        override val replyCount: Int,
        override val isLiked: Boolean,
        override val isBookmark: Boolean,
        override val bookmarkCount: Int,
        override val author: Author,
        val tweetedArticle: TweetedArticle,
        override val isFromUser: Boolean,
    ) : Article()

    /**
     * Stores both values exactly as passed, with no arithmetic, so the caller must supply a count
     * that agrees with the flag.
     */
    fun copyBookmarkState(
        bookmarkCount: Int,
        isBookmark: Boolean
    ): Article {
        // The base class has no copy, so each subtype branch calls its own generated copy. Because
        // the class is sealed, this when is exhaustive, and adding a subtype will not compile
        // until a branch is added here and in the other helpers.
        return when (this) {
            is Regular -> copy(isBookmark = isBookmark, bookmarkCount = bookmarkCount)
            is Reply -> copy(isBookmark = isBookmark, bookmarkCount = bookmarkCount)
            is Question -> copy(isBookmark = isBookmark, bookmarkCount = bookmarkCount)
            is Answer -> copy(isBookmark = isBookmark, bookmarkCount = bookmarkCount)
            is Retweet -> copy(isBookmark = isBookmark, bookmarkCount = bookmarkCount)
        }
    }

    /**
     * Like copyBookmarkState, this sets the count and the flag verbatim and leaves all other
     * fields as they were.
     */
    fun copyLikeState(
        likeCount: Int,
        isLiked: Boolean
    ): Article {
        return when (this) {
            is Regular -> copy(likeCount = likeCount, isLiked = isLiked)
            is Reply -> copy(likeCount = likeCount, isLiked = isLiked)
            is Question -> copy(likeCount = likeCount, isLiked = isLiked)
            is Answer -> copy(likeCount = likeCount, isLiked = isLiked)
            is Retweet -> copy(likeCount = likeCount, isLiked = isLiked)
        }
    }

    /**
     * Unlike the two helpers above, this takes only the desired flags and works out the new counts
     * from the change in state. Calling it again with the same flags leaves the counts unchanged.
     */
    fun getUpdateState(
        isFollowChannel: Boolean,
        isBookmark: Boolean,
        isLiked: Boolean,
    ): Article {
        // Follow state has no counter here, so the author is simply copied with the new flag. This
        // local shadows the author property for the branches below.
        val author = author.copy(isFollowing = isFollowChannel)
        // The count moves only when the flag actually changes. With bookmarkCount 5, going from
        // false to true gives 6 and going from true to false gives 4. If the flag stays true, the
        // count stays 5.
        val bookmarkCount = this.bookmarkCount + if (this.isBookmark != isBookmark) {
            if (isBookmark) 1 else -1
        } else {
            0
        }
        // The same rule applies to likes: with likeCount 10, going from true to false gives 9.
        val likeCount = this.likeCount + if (this.isLiked != isLiked) {
            if (isLiked) 1 else -1
        } else {
            0
        }
        // Each branch passes the same five derived values to its subtype's copy, so the receiver
        // itself is never modified.
        return when (this) {
            is Article.Regular -> copy(
                author = author,
                bookmarkCount = bookmarkCount,
                isBookmark = isBookmark,
                likeCount = likeCount,
                isLiked = isLiked
            )
            is Article.Reply -> copy(
                author = author,
                bookmarkCount = bookmarkCount,
                isBookmark = isBookmark,
                likeCount = likeCount,
                isLiked = isLiked
            )
            is Article.Question -> copy(
                author = author,
                bookmarkCount = bookmarkCount,
                isBookmark = isBookmark,
                likeCount = likeCount,
                isLiked = isLiked
            )
            is Article.Answer -> copy(
                author = author,
                bookmarkCount = bookmarkCount,
                isBookmark = isBookmark,
                likeCount = likeCount,
                isLiked = isLiked
            )
            is Article.Retweet -> copy(
                author = author,
                bookmarkCount = bookmarkCount,
                isBookmark = isBookmark,
                likeCount = likeCount,
                isLiked = isLiked
            )
        }
    }
}
