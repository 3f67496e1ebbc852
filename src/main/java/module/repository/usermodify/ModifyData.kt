/*
 * Snapshot of the user's recorded follow, bookmark, like and delete states, keyed by channel or
 * article id.
 */
package module.repository.usermodify

data class ModifyData(
    val channelFollowState: Map<Long, Boolean>,
    /**
     * key:articleId
     * value:isBookmarked (是否已經收藏)
     */
    val articleBookmarkState: Map<Long, Boolean>,
    val articleLikeState: Map<Long, Boolean>,
    val articleDeleteState: Map<Long, Boolean>,
)
