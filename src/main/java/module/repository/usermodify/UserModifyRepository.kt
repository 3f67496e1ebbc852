/*
 * Reads and records the user's channel follows and article bookmarks, likes and deletions.
 */
package module.repository.usermodify

interface UserModifyRepository {
    fun getModifyData(): ModifyData
    fun setChannelFollowState(
        channelId: Long,
        isFollow: Boolean
    )
    fun setArticleBookmarkState(
        articleId: Long,
        isBookmark: Boolean
    )
    fun setArticleLikeState(
        articleId: Long,
        isLike: Boolean
    )
    /**
     * There is no flag here, so through this interface a deletion can be recorded but not
     * reversed.
     */
    fun setArticleDelete(
        articleId: Long
    )
}
