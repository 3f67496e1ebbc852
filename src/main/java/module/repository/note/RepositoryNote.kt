/*
 * Note data with no null fields, and defaults in place of missing service values.
 */
package module.repository.note

data class RepositoryNote(
    val noteId: Long,
    val title: String,
    val image: String,
    val authorName: String,
    val createTime: Long,
    val viewCount: Int,
    val price: Int
)
