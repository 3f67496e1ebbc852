/*
 * Declares one operation that posts a reply to an article and emits its result.
 */
package module.repository.forum.replyarticle

import io.reactivex.Single

interface ReplyArticleRepository {
    fun replyArticle(
        repoReplyArticleParam: RepoReplyArticleParam
    ): Single<RepoReplyArticleResult>
}
