/*
 * Shared by every LatestArticle request to expose its base article id.
 */
package module.repository.forum.forumlist

interface ILatest {
    val baseArticleId: Long
}
