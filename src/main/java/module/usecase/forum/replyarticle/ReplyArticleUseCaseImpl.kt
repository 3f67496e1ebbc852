/*
 * Posts a reply by copying the use-case parameters field by field into the repository's parameter
 * type. It then delegates to the repository and maps the repository result down to just the new
 * article id.
 */
package module.usecase.forum.replyarticle

import io.reactivex.Single

import module.repository.forum.replyarticle.ReplyArticleRepository
import module.repository.forum.replyarticle.RepoReplyArticleParam

class ReplyArticleUseCaseImpl(
    private val replyArticleRepository: ReplyArticleRepository
) : ReplyArticleUseCase {

    override fun replyArticle(useCaseReplyArticleParam: UseCaseReplyArticleParam): Single<UseCaseReplyArticleResult> {
        // The arguments are positional, so their order must match the RepoReplyArticleParam
        // constructor.
        val repoReplyArticleParam = RepoReplyArticleParam(
            useCaseReplyArticleParam.stockId,
            useCaseReplyArticleParam.articleId,
            useCaseReplyArticleParam.content,
            useCaseReplyArticleParam.images,
            useCaseReplyArticleParam.isUseClubToReply
        )

        return replyArticleRepository.replyArticle(repoReplyArticleParam)
            .map { repoReplyArticleResult ->
                UseCaseReplyArticleResult(
                    newArticleId = repoReplyArticleResult.newArticleId
                )
            }
    }
}
