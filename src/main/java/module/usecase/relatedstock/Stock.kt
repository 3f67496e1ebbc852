/*
 * Minimal stock identity pair returned by the related-stock use case.
 */
package module.usecase.relatedstock

data class Stock(
    val id: String,
    val name: String
)
