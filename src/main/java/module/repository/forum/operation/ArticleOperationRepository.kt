/*
 * Declares the article actions (bookmark, unbookmark, like, delete and report), each keyed by
 * article id and returning a Completable that signals when the action is done.
 */
package module.repository.forum.operation

import io.reactivex.Completable

interface ArticleOperationRepository {

    /**
     * 文章追蹤
     */
    fun bookmarkArticle(articleId: Long): Completable

    /**
     * 取消文章追蹤
     */
    fun cancelBookmarkArticle(articleId: Long): Completable

    /**
     * 按讚文章
     */
    fun likeArticle(articleId: Long): Completable

    /**
     * 刪除文章
     */
    fun deleteArticle(articleId: Long): Completable

    /**
     * 檢舉文章
     */
    fun reportArticle(articleId: Long, reason: String): Completable
}
