/*
 * Holds one paid live listing's fields, adding a BigDecimal price and a list of MediaTagData tags.
 */
package module.repository.media

import java.math.BigDecimal
import java.util.Calendar

/**
 * Data-class equality compares tagList element by element and price with BigDecimal.equals, so
 * prices of 1.0 and 1.00 make two listings unequal.
 */
data class RepoPaidLiveListData(
        val id: Long,
        val price: BigDecimal,
        val previewImageUrl: String,
        val title: String,
        val hasAuth: Boolean,
        val startTime: Calendar,
        val endTime: Calendar,
        val authorName: String,
        val onlineCount: Int,
        val tagList: List<MediaTagData>,
        val currentState: Int
)
