/*
 * Holds one free video entry; duration is kept as text, while createTime is a plain Long.
 */
package module.usecase.media

data class UseCaseFreeVideoListData(
    val mediaId: Int,
    val title: String,
    val subtitle: String,
    val createTime: Long,
    val url: String,
    val thumbnailUrl: String,
    val viewCount: Int,
    val duration: String,
)
