/*
 * Immutable holder for the user's bonus points, as one integer.
 */
package module.repository.userbonus

data class RepositoryUserBonus(
    val value: Int,
)
