/*
 * Pairs an index with a detail string that defaults to empty.
 */
package module.repository.loginreward.data

data class GiftDetail(
    val index: Int,
    val detail: String = ""
)
