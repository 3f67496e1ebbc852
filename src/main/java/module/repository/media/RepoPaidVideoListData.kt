/*
 * Holds one paid video entry's fields, including a BigDecimal price, an authorization flag, an
 * expiry in milliseconds and tags.
 */
package module.repository.media

import java.math.BigDecimal
import java.util.Calendar

data class RepoPaidVideoListData(
    val id: Long,
    val viewCount: Int,
    val price: BigDecimal,
    val previewImageUrl: String,
    val title: String,
    val hasAuth: Boolean,
    val expireTimeMillis: Long,
    val startTime: Calendar,
    val authorName: String,
    val tagList: List<MediaTagData>
)
