/*
 * Shared by the stock and channel PopularArticle requests to expose skipCount.
 */
package module.repository.forum.forumlist

interface IPopular {
    val skipCount: Int
}
