/*
 * Immutable note data, with an isRead flag that the use case fills in.
 */
package module.usecase.note

data class Note(
    val id: Long,
    val title: String,
    val image: String,
    val authorName: String,
    val createTime: Long,
    val viewCount: Int,
    val price: Int,
    val isRead: Boolean
)
