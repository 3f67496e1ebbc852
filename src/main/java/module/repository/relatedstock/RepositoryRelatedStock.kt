/*
 * Related-stock record; correlation carries the fetcher's score value.
 */
package module.repository.relatedstock

data class RepositoryRelatedStock(
        val stockId: String,
        val stockName: String,
        val correlation: Double,
)
