/*
 * Wraps each article operation repository call so that, once it completes, the matching bookmark,
 * like or delete state is recorded in the user modify repository.
 */
package module.usecase.forum.operation

import io.reactivex.Completable

import module.repository.forum.operation.ArticleOperationRepository
import module.repository.usermodify.UserModifyRepository

class ArticleOperationUseCaseImpl(
	private val articleOperationRepository: ArticleOperationRepository,
	private val userModifyRepository: UserModifyRepository,
) : ArticleOperationUseCase {

	override fun bookmarkArticle(articleId: Long): Completable =
		articleOperationRepository.bookmarkArticle(articleId)
			.doOnComplete {
				// doOnComplete fires only on success, so an error from the repository call skips
				// this update and reaches the subscriber unchanged.
				userModifyRepository.setArticleBookmarkState(articleId, true)
			}

	override fun cancelBookmarkArticle(articleId: Long): Completable =
		articleOperationRepository.cancelBookmarkArticle(articleId)
			.doOnComplete {
				userModifyRepository.setArticleBookmarkState(articleId, false)
			}

	override fun likeArticle(articleId: Long): Completable =
		articleOperationRepository.likeArticle(articleId)
			.doOnComplete {
				userModifyRepository.setArticleLikeState(articleId, true)
			}

	/**
	 * Deletion is marked locally only after the repository call completes, and nothing here
	 * reverts it.
	 */
	override fun deleteArticle(articleId: Long): Completable =
		articleOperationRepository.deleteArticle(articleId)
			.doOnComplete {
				userModifyRepository.setArticleDelete(articleId)
			}

	/**
	 * Reporting has no local state to record, so the repository Completable is returned as is.
	 */
	override fun reportArticle(articleId: Long, reason: String): Completable =
		articleOperationRepository.reportArticle(articleId, reason)
}
