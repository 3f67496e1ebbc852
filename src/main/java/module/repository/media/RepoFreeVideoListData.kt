/*
 * Holds one free video's listing fields, with createTime as a Long and duration as a String.
 */
package module.repository.media

data class RepoFreeVideoListData(
        val mediaId: Int,
        val title: String,
        val subtitle: String,
        val createTime: Long,
        val url: String,
        val thumbnailUrl: String,
        val viewCount: Int,
        val duration: String
)
