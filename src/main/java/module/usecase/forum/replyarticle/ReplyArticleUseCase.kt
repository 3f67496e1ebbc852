/*
 * Contract for posting a forum article reply as one asynchronous result.
 */
package module.usecase.forum.replyarticle

import io.reactivex.Single

interface ReplyArticleUseCase {

    fun replyArticle(useCaseReplyArticleParam: UseCaseReplyArticleParam): Single<UseCaseReplyArticleResult>
}
