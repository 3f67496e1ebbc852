package module.usecase.media

import java.math.BigDecimal
import java.util.Calendar

import module.repository.media.MediaTagData

/**
 * 付費影片列表的 use case data
 */
data class UseCasePaidVideoListData(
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
