/*
 * Pairs a commKey with its commName; equality compares both fields.
 */
package module.repository.forum

data class MentionTag(
    val commKey: String,
    val commName: String
)
