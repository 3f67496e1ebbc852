/*
 * Holds one stock's id and name for the stock-list repository.
 */
package module.repository.dtnostocks

data class RepositoryStock(
        val id: String,
        val name: String
)
