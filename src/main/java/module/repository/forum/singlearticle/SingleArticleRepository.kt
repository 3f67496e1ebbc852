/*
 * Contract for fetching one article by id, plus the name used for anonymous authors.
 */
package module.repository.forum.singlearticle

import io.reactivex.Single
import module.repository.forum.Article

/**
 * 取得單篇文章
 */
interface SingleArticleRepository {

    /**
     * Yields a list even though only one article id is requested.
     */
    fun getArticle(articleId: Long, forceFromNetwork: Boolean): Single<List<Article>>

    companion object {
        /**
         * 匿名作者名字
         */
        const val ANONYMOUS_AUTHOR_NAME = "匿名"
    }
}
