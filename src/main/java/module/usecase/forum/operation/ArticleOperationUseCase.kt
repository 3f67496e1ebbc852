/*
 * Declares the article actions (bookmark, unbookmark, like, delete, report), each exposed as a
 * Completable that finishes or errors.
 */
package module.usecase.forum.operation

import io.reactivex.Completable

interface ArticleOperationUseCase {
	fun bookmarkArticle(articleId: Long): Completable
	fun cancelBookmarkArticle(articleId: Long): Completable
	fun likeArticle(articleId: Long): Completable
	fun deleteArticle(articleId: Long): Completable
	fun reportArticle(articleId: Long, reason: String): Completable
}
