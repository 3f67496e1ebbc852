/*
 * Pairs a stock tag's key with its display name.
 */
package module.usecase.forum

data class MentionTag(
    val commKey: String,
    val commName: String
)
