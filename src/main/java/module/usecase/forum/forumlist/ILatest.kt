/*
 * Declares a read-only baseArticleId property for implementing types.
 */
package module.usecase.forum.forumlist

interface ILatest {
    val baseArticleId: Long
}
