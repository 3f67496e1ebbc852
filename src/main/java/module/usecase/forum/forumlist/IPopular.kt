/*
 * Declares a read-only skipCount property for implementing types.
 */
package module.usecase.forum.forumlist

interface IPopular {
    val skipCount: Int
}
