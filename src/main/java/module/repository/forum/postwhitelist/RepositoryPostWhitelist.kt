/*
 * Holds the single yes-or-no whitelist answer, which is also the cached value.
 */
package module.repository.forum.postwhitelist

data class RepositoryPostWhitelist(
    val isInWhitelist: Boolean
)
